/*
 * Holds one title string that is rebuilt once, during class initialization, by XORing four words
 * with a single key and unpacking the results into bytes.
 */
package app.ui;

import java.util.Arrays;

public final class StringConstants {

    public static final String titleReport = decodeString();

    private static String decodeString() {
        long[] words = {
                4979200572178303597L,
                818240666726763637L,
                655525104482717808L,
                7653470614738965354L
        };
        // Four words unpack to 32 bytes, and only the first 26 are kept, so the last six bytes of
        // the final word are discarded.
        byte[] bytes = Arrays.copyOf(decode(words, 7653470614738992645L), 26);
        return new String(bytes, 0, 26);
    }

    // Each word is XORed with the key and unpacked into 8 bytes, lowest byte first.
    private static byte[] decode(long[] words, long key) {
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte) ((words[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

}
