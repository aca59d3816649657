/*
 * Holds a list of strings copied from a PropertySource entry when constructed; equals and hashCode
 * depend only on that list, and toString wraps the list between two runtime-built strings. Each
 * text constant is produced by passing a long array and key to decryptBytes, then trimming the
 * bytes to the needed length.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import lombok.NonNull;

public final class StringListHolder {
	private final List<String> items;
	public static int guard = 0;

	/**
	 * One long unpacks to eight bytes, and only the first byte becomes the one-character result.
	 */
	private static String decodeChar() {
		long[] data = new long[] { 103353271125250202L };
		byte[] res = decryptBytes(data, 103353271125250227L);
		res = Arrays.copyOf(res, 1);
		return new String(res, 0, 1);
	}

	/**
	 * Keeps seven of eight bytes; the constructor uses this string as the path for both the
	 * existence check and the lookup.
	 */
	private static String decodeHeader() {
		long[] data = new long[] { -2387161250249422491L };
		byte[] res = decryptBytes(data, -2397466374194777856L);
		res = Arrays.copyOf(res, 7);
		return new String(res, 0, 7);
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		Object items = this.getItems();
		// Only items counts, with 43 for null; an empty list hashes to 1, giving 59 * 1 + 1 = 60.
		result = result * PRIME + ((items == null) ? 43 : items.hashCode());
		return result;
	}

	@Override
	public String toString() {
		StringBuilder retVal = new StringBuilder();
		retVal.append(decodeLabel());
		retVal.append(this.getItems());
		retVal.append(decodeChar());
		return retVal.toString();
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof StringListHolder)) {
			return false;
		}
		StringListHolder other = (StringListHolder) o;
		Object thisItems = this.getItems();
		Object otherItems = other.getItems();
		if (thisItems == null) {
			return otherItems == null;
		}
		return thisItems.equals(otherItems);
	}

	/**
	 * Five longs unpack to 40 bytes, trimmed to 35 for the null-argument message.
	 */
	private static String decodeMessage() {
		long[] data = new long[] { 914780807249410389L, 4819688368867584850L, 913932864736732240L, 4819676258250604381L,
				3225313371564877386L };
		byte[] res = decryptBytes(data, 3225313371559381567L);
		res = Arrays.copyOf(res, 35);
		return new String(res, 0, 35);
	}

	/**
	 * Two longs give 16 bytes, all kept.
	 */
	private static String decodeLabel() {
		long[] data = new long[] { -1354275140722999886L, -565866977851654766L };
		byte[] res = decryptBytes(data, -4233165335477074441L);
		return new String(res);
	}

	/**
	 * Returns the field itself, so callers' changes alter equals and hashCode results.
	 */
	public List<String> getItems() {
		return this.items;
	}

	// XORs each value with the key and unpacks it into eight bytes, lowest byte first.
	private static byte[] decryptBytes(long[] words, long key) {
		byte[] bytes = new byte[words.length * 8];
		for (int index = 0; index < words.length; index++) {
			for (int shift = 0; shift < 8; ++shift) {
				int bitShift = shift * 8;
				// The mask keeps one byte, so sign bits from the shift are dropped; 0x0102 unpacks
				// to 02, 01, then six zeros.
				bytes[index * 8 + shift] = (byte) (((words[index] ^ key) >> bitShift) & 0xFF);
			}
		}
		return bytes;
	}

	public StringListHolder(@NonNull final PropertySource node) {
		this.items = new ArrayList<String>();
		if (node == null) {
			throw new NullPointerException(decodeMessage());
		}
		if (node.containsPath(decodeHeader())) {
			// The raw Collection cast means element types are not checked as String here.
			this.items.addAll((Collection) node.listsOf(Object.class).get(decodeHeader()));
		}
	}
}
