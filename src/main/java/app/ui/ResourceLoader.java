/*
 * Opens a classpath resource, resolved against this class, as a stream and fails fast. A null path
 * raises NullPointerException, and a missing resource raises IllegalStateException whose message
 * wraps the path in two fixed texts. Those texts are rebuilt at run time by XORing packed longs
 * with a key and cutting the bytes to length. The caller owns the returned stream and must close
 * it.
 */
package app.ui;

import java.io.InputStream;
import java.util.Arrays;

import lombok.NonNull;

public final class ResourceLoader {
    private static String decodeTen() {
        final long[] packed = new long[2];
        packed[0] = 2583589718876974664L;
        packed[1] = 6248083716676805638L;
        return new String(Arrays.copyOf(unpackBytes(packed, 6248083716676780136L), 10));
    }
    
    // Each long, XORed with the key, yields eight bytes, lowest byte first.
    private static byte[] unpackBytes(final long[] packed, final long seed) {
        // Eight bytes per long; each caller trims the result with Arrays.copyOf to its text
        // length.
        final byte[] result = new byte[packed.length * 8];
        for (int i = 0; i < packed.length; i++) {
            int pos = i * 8;
            for (int j = 0; j < 8; j++) {
                long value = packed[i] ^ seed;
                // Shifting by j*8 selects byte j, so j = 0 takes the lowest byte.
                result[pos + j] = (byte) ((value >> (j * 8)) & 0xff);
            }
        }
        return result;
    }
    
    private static String decodeThirtyFive() {
        final long[] packed = new long[5];
        packed[0] = 8029028529801276547L;
        packed[1] = 2395875065214741632L;
        packed[2] = 8030995371533017986L;
        packed[3] = 2395858521990183055L;
        packed[4] = 5701486522869031320L;
        return new String(Arrays.copyOf(unpackBytes(packed, 5701486522866683373L), 35));
    }
    
    private static String decodeNine() {
        final long[] packed = new long[2];
        packed[0] = -1149283237707435686L;
        packed[1] = -7678744526628826072L;
        return new String(Arrays.copyOf(unpackBytes(packed, -7678744526628826104L), 9));
    }
    
    public static InputStream openResource(final @NonNull String path) {
        // This explicit check supplies the exception message for a null path.
        if (path == null) {
            throw new NullPointerException(decodeThirtyFive());
        }
        // A path without a leading slash is resolved relative to this class's package.
        final InputStream in = ResourceLoader.class.getResourceAsStream(path);
        // getResourceAsStream returns null when nothing exists at the path.
        if (in == null) {
            StringBuilder message = new StringBuilder();
            message.append(decodeNine());
            message.append(path);
            // The path sits between the two decoded texts in the message.
            message.append(decodeTen());
            throw new IllegalStateException(message.toString());
        }
        return in;
    }
}
