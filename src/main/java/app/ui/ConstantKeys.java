/*
 * Holds four string constants rebuilt at class initialization by XOR-decoding pairs of longs. Each
 * decodeKey method passes its words and key to decodeWords, trims the bytes and wraps them in a
 * String using the platform default charset. Field initializers run in source order (keyOne,
 * keyThree, keyTwo, keyFour), and every decoder needs tableGuard to be zero at that moment.
 */
package app.ui;

import java.util.Arrays;

public final class ConstantKeys {
    // Checked by the string decoders; unexpected values make them spin or return null
    public static int tableGuard;
    private static String decodeKeyTwo() {
        long[] words = {-1084648216948060006L, -7944750924411384641L};
        for (; tableGuard != 0; ) ;
        // Two words decode to 16 bytes; only the first 14 form the string and the last two are
        // dropped.
        byte[] bytes = Arrays.copyOf(decodeWords(words, -7944665002107755830L), 14);
        return new String(bytes, 0, 14);
    }
    private static String decodeKeyThree() {
        long[] words = {-4033522639475616793L, -5015492710995048458L};
        for (; tableGuard != 0; ) ;
        byte[] bytes = Arrays.copyOf(decodeWords(words, -5015492710990077545L), 11);
        return new String(bytes, 0, 11);
    }
    private static String decodeKeyOne() {
        long[] words = {4809972522690959660L, 2427159778346551408L};
        for (; tableGuard != 0; ) ;
        byte[] bytes = Arrays.copyOf(decodeWords(words, 2427159776527919362L), 12);
        return new String(bytes, 0, 12);
    }
    public static final String keyOne = decodeKeyOne();
    /**
     * Each long is XORed with the key and split into eight bytes, lowest-order first, so word x
     * fills bytes x*8 to x*8+7; returns null if tableGuard reads -1.
     */
    private static byte[] decodeWords(long[] words, long key) {
        byte[] bytes = new byte[words.length * 8];
        for (int x = 0; x < words.length; x++) {
            for (int y = 0; y < 8; y++) {
                bytes[x * 8 + y] = (byte) ((words[x] ^ key) >> (y * 8) & 0xff);
                if (tableGuard + 1 == 0) {
                    return null;
                }
            }
            if (tableGuard + 1 == 0) {
                return null;
            }
        }
        return bytes;
    }
    private static String decodeKeyFour() {
        long[] words = {6937628106977554915L, 84289732018023910L};
        for (; tableGuard != 0; ) ;
        byte[] bytes = Arrays.copyOf(decodeWords(words, 84169221009228691L), 14);
        return new String(bytes, 0, 14);
    }
    public static final String keyThree = decodeKeyThree();
    public static final String keyTwo = decodeKeyTwo();
    public static final String keyFour = decodeKeyFour();
}
