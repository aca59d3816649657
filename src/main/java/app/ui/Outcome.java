package app.ui;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import lombok.NonNull;

/**
 * Holds either a value with its source or an IOException, plus metadata that is present in both
 * cases.
 */
public final class Outcome<T> {

	private final IOException exception;
	private final PropertySource source;
	private final T value;
	private final Map<String, String> metadata;
	public static int guard;

	private static String decodeHint() {
		final long[] keys = new long[5];
		keys[0] = -9171944549629343257L;
		keys[1] = -3189691891120580958L;
		keys[2] = -6938956195589827348L;
		keys[3] = -3193900594099889758L;
		keys[4] = -873815473196806420L;
		int q = 36;
		byte[] buf = Arrays.copyOf(unpackBytes(keys, -873815474608981118L), q);
		return new String(buf, 0, q);
	}

	private static String decodeLabel() {
		final long[] keys = new long[5];
		keys[0] = -8042529718643166192L;
		keys[1] = -7033990573505611710L;
		keys[2] = -7260592232840596217L;
		keys[3] = -3070281937401709289L;
		keys[4] = -757673672640863733L;
		int q = 39;
		byte[] buf = Arrays.copyOf(unpackBytes(keys, -788024680430497438L), q);
		return new String(buf, 0, q);
	}

	private static String decodeMessage() {
		final long[] keys = new long[5];
		keys[0] = -2602750224957513677L;
		keys[1] = -7660023522902412481L;
		keys[2] = -2594591114562569155L;
		keys[3] = -7660000382574794960L;
		keys[4] = -319116389373837785L;
		int q = 35;
		byte[] buf = Arrays.copyOf(unpackBytes(keys, -319116389376748974L), q);
		return new String(buf, 0, q);
	}

	private static String decodeDetail() {
		final long[] keys = new long[5];
		keys[0] = -6816009099934659426L;
		keys[1] = -1208188924349477737L;
		keys[2] = -6811784033378663531L;
		keys[3] = -1208176776991172456L;
		keys[4] = -9143500254521818737L;
		int q = 35;
		byte[] buf = Arrays.copyOf(unpackBytes(keys, -9143500254515761670L), q);
		return new String(buf, 0, q);
	}

	public IOException getException() {
		return this.exception;
	}
	
	public T getValue() {
		return this.value;
	}
	
	/**
	 * Returns the value when no exception was stored and guard is 0, and otherwise throws the
	 * stored exception.
	 */
	public T getOrThrow() throws IOException {
		IOException error = this.exception;
		while (true) {
			if (error == null) {
				try {
					if (guard == 0) {
						return this.value;
					}
				} catch (java.lang.InternalError e) {
					e.printStackTrace();
					return null;
				}
			}
			error = this.exception;
			try {
				if (guard + 1 != 0) {
					break;
				}
			} catch (java.lang.VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		}
		throw error;
	}
	
	/**
	 * Success constructor: metadata, source and value must all be non-null, and exception is then
	 * always null.
	 */
	public Outcome(@NonNull Map<String, String> metadata, @NonNull PropertySource source, @NonNull T value) {
		if (metadata == null) {
			// The null checks are explicit, so they run even when Lombok's @NonNull processing is
			// absent.
			throw new java.lang.NullPointerException(decodeMessage());
		}
		if (source == null) {
			throw new java.lang.NullPointerException(decodeLabel());
		}
		if (value == null) {
			throw new java.lang.NullPointerException(decodeDetail());
		}
		this.metadata = metadata;
		this.source = source;
		this.value = value;
		this.exception = null;
	}

	/**
	 * Failure constructor: source and value are always null in this form.
	 */
	public Outcome(@NonNull Map<String, String> metadata, @NonNull IOException exception) {
		if (metadata == null) {
			throw new java.lang.NullPointerException(decodeMessage());
		}
		if (exception == null) {
			throw new java.lang.NullPointerException(decodeHint());
		}
		this.metadata = metadata;
		this.source = null;
		this.value = null;
		this.exception = exception;
	}
	
	public PropertySource getSource() {
		return this.source;
	}
	
	public Map<String, String> getMetadata() {
		return this.metadata;
	}

	// Expands each long, XORed with the key, into eight bytes, lowest byte first.
	private static byte[] unpackBytes(long[] state, long key) {
		// Each long yields 8 bytes, so five keys give 40 bytes; callers truncate the result to
		// their own length with Arrays.copyOf.
		int byteLength = state.length * 8;
		byte[] buf = new byte[byteLength];
		int idx = 0;
		for (int i = 0; i < state.length; i++) {
			for (int j = 0; j < 8; j++) {
				buf[idx++] = (byte) ((state[i] ^ key) >> (j * 8) & 0xFFL);
				try {
					if (guard + 1 == 0) return null;
				} catch (java.lang.VirtualMachineError e) {
					e.printStackTrace();
					return null;
				}
			}
			try {
				if (guard + 1 == 0) return null;
			} catch (java.lang.VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		}
		return buf;
	}
}
