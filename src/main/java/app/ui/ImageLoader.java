/*
 * Caches images by file name in a shared concurrent map, so repeated loadImage calls with the same
 * string reuse the first result instead of reading again through ImageTinter.readImage. A null
 * name is rejected with a decoded message.
 */
package app.ui;

import java.awt.Image;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.NonNull;

public final class ImageLoader {
    private static final Map<String, Image> imageCache = new ConcurrentHashMap<>();
    // Checked by the string decoders; unexpected values make them spin or return null
    public static int loaderGuard;
    private static String decodeNullMessage() {
        long[] words = {-3705319929358989709L, -9023240704651442578L, -3707858379688326804L, -9023219763280489887L, -1376018978480469130L};
        for (; loaderGuard != 0; ) ;
        byte[] b = Arrays.copyOf(decodeBytes(words, -1376018978487032061L), 35);
        return new String(b, 0, 35);
    }

    public static Image loadImage(@NonNull String fileName) {
        if (fileName == null) {
            throw new NullPointerException(decodeNullMessage());
        }
        // computeIfAbsent runs the reader atomically per key; if it returns null nothing is stored
        // and null is returned, so the next call reads again. Keys compare as strings, so two
        // different paths to one file get separate entries.
        return imageCache.computeIfAbsent(fileName, ImageTinter::readImage);
    }

    private static byte[] decodeBytes(long[] words, long key) {
        byte[] bytes = new byte[words.length * 8];
        for (int x = 0; x < words.length; x++) {
            for (int y = 0; y < 8; y++) {
                bytes[x * 8 + y] = (byte) ((words[x] ^ key) >> (y * 8) & 0xff);
                if (loaderGuard + 1 == 0) {
                    return null;
                }
            }
            if (loaderGuard + 1 == 0) {
                return null;
            }
        }
        return bytes;
    }
}
