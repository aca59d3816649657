/*
 * Holds one of two results: a value paired with the property source it came from, or an
 * IOException. A metadata map is kept in both cases. The two constructors each fill one side and
 * leave the other null, so a null exception marks success. Null arguments are rejected with a
 * NullPointerException whose message text is rebuilt at runtime by the decode methods through
 * unpackBytes. getOrThrow unwraps the result by returning the value or throwing the stored
 * exception.
 */
package app.ui;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import lombok.NonNull;

public final class Outcome<T> {

	/**
	 * Set only by the failure constructor; getOrThrow rethrows this exact instance.
	 */
	private final IOException exception;
	private final PropertySource source;
	private final T value;
	private final Map<String, String> metadata;
	/**
	 * Static and shared by every Outcome; getOrThrow and unpackBytes compare it with 0 and -1, and
	 * at its default of 0 both run their normal path.
	 */
	public static int guard;

	/**
	 * Builds a message for the null checks by unpacking five longs under one key into 40 bytes,
	 * then keeping the first 36 as a String in the platform default charset.
	 */
	private static String decodeHint() {
		final long[] words = new long[5];
		words[0] = -9171944549629343257L;
		words[1] = -3189691891120580958L;
		words[2] = -6938956195589827348L;
		words[3] = -3193900594099889758L;
		words[4] = -873815473196806420L;
		int length = 36;
		// The requested length is shorter than the 40 unpacked bytes, so copyOf truncates rather
		// than pads.
		byte[] buf = Arrays.copyOf(unpackBytes(words, -873815474608981118L), length);
		return new String(buf, 0, length);
	}

	private static String decodeLabel() {
		final long[] words = new long[5];
		words[0] = -8042529718643166192L;
		words[1] = -7033990573505611710L;
		words[2] = -7260592232840596217L;
		words[3] = -3070281937401709289L;
		words[4] = -757673672640863733L;
		int length = 39;
		byte[] buf = Arrays.copyOf(unpackBytes(words, -788024680430497438L), length);
		return new String(buf, 0, length);
	}

	private static String decodeMessage() {
		final long[] words = new long[5];
		words[0] = -2602750224957513677L;
		words[1] = -7660023522902412481L;
		words[2] = -2594591114562569155L;
		words[3] = -7660000382574794960L;
		words[4] = -319116389373837785L;
		int length = 35;
		byte[] buf = Arrays.copyOf(unpackBytes(words, -319116389376748974L), length);
		return new String(buf, 0, length);
	}

	private static String decodeDetail() {
		final long[] words = new long[5];
		words[0] = -6816009099934659426L;
		words[1] = -1208188924349477737L;
		words[2] = -6811784033378663531L;
		words[3] = -1208176776991172456L;
		words[4] = -9143500254521818737L;
		int length = 35;
		byte[] buf = Arrays.copyOf(unpackBytes(words, -9143500254515761670L), length);
		return new String(buf, 0, length);
	}

	public IOException getException() {
		return this.exception;
	}
	
	public T getValue() {
		return this.value;
	}
	
	/**
	 * With guard at 0, returns the value when no exception was stored, and otherwise leaves the
	 * loop and throws the stored IOException.
	 */
	public T getOrThrow() throws IOException {
		IOException error = this.exception;
		while (true) {
			if (error == null) {
				try {
					if (guard == 0) {
						return this.value;
					}
				} catch (InternalError e) {
					e.printStackTrace();
					return null;
				}
			}
			error = this.exception;
			try {
				if (guard + 1 != 0) {
					break;
				}
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		}
		throw error;
	}
	
	/**
	 * Success form: the metadata, source and value must all be non-null, and the exception stays
	 * null.
	 */
	public Outcome(@NonNull Map<String, String> metadata, @NonNull PropertySource source, @NonNull T value) {
		if (metadata == null) {
			throw new NullPointerException(decodeMessage());
		}
		if (source == null) {
			throw new NullPointerException(decodeLabel());
		}
		if (value == null) {
			throw new NullPointerException(decodeDetail());
		}
		this.metadata = metadata;
		this.source = source;
		this.value = value;
		this.exception = null;
	}

	/**
	 * Failure form: the source and value are left null, so getValue returns null here and callers
	 * should check getException or use getOrThrow.
	 */
	public Outcome(@NonNull Map<String, String> metadata, @NonNull IOException exception) {
		if (metadata == null) {
			throw new NullPointerException(decodeMessage());
		}
		if (exception == null) {
			throw new NullPointerException(decodeHint());
		}
		this.metadata = metadata;
		this.source = null;
		this.value = null;
		this.exception = exception;
	}
	
	public PropertySource getSource() {
		return this.source;
	}
	
	/**
	 * Returns the same map instance that was passed to the constructor.
	 */
	public Map<String, String> getMetadata() {
		return this.metadata;
	}

	// Expands each long, XORed with the key, into eight bytes, lowest byte first.
	private static byte[] unpackBytes(long[] words, long key) {
		// Each long yields 8 bytes, so five words give 40 bytes; callers truncate the result to
		// their own length with Arrays.copyOf.
		int byteLength = words.length * 8;
		byte[] buf = new byte[byteLength];
		int idx = 0;
		for (int i = 0; i < words.length; i++) {
			for (int j = 0; j < 8; j++) {
				// Byte j holds bits 8j to 8j+7 of word XOR key, and the mask strips sign bits from
				// the arithmetic shift; for example, an XOR result of 0x0102 yields bytes 0x02,
				// 0x01, then six zeros.
				buf[idx++] = (byte) ((words[i] ^ key) >> (j * 8) & 0xFFL);
				try {
					if (guard + 1 == 0) return null;
				} catch (VirtualMachineError e) {
					e.printStackTrace();
					return null;
				}
			}
			try {
				if (guard + 1 == 0) return null;
			} catch (VirtualMachineError e) {
				e.printStackTrace();
				return null;
			}
		}
		return buf;
	}
}
