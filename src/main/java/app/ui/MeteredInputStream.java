/*
 * Wraps a stream that itself implements Measured and sends offset and length queries and close
 * straight to it, while reads use FilterInputStream's forwarding.
 */
package app.ui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import lombok.NonNull;

@Deprecated
public final class MeteredInputStream
        extends FilterInputStream
        implements Measured {

    public MeteredInputStream(@NonNull InputStream in) {
        super(in);
        if (in == null) {
            throw new NullPointerException(message());
        }
    }

    @Override
    public long getLength() {
        // Throws ClassCastException unless the wrapped stream implements Measured.
        return ((Measured) in).getLength();
    }

    @Override
    public long getOffset() {
        return ((Measured) in).getOffset();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }

    private static String message() {
        // The five masked longs unpack to 40 bytes, and only the first 33 form the message, read
        // with the platform default charset.
        byte[] b = Arrays.copyOf(decode(LONGS, -8987919232923882268L), 33);
        return new String(b, 0, 33);
    }

    // Unpacks each masked long into eight bytes, lowest byte first.
    private static byte[] decode(long[] longs, long key) {
        byte[] b = new byte[longs.length * 8];
        for (int i = 0; i < longs.length; i++) {
            for (int j = 0; j < 8; j++) {
                // The XOR removes the key mask before the shift, and shift binds tighter than the
                // AND, so j=2 takes bits 16 to 23.
                b[i * 8 + j] = (byte) ((longs[i] ^ key) >> 8 * j
                        & 0xFF
                );
            }
        }
        return b;
    }

    private static final long[] LONGS = new long[]{
            -2150082478846786931L,
            -1356971949702592618L,
            -709774889785048375L,
            -1211167911616279408L,
            -8987919232923882360L
    };
}
