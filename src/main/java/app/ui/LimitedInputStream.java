package app.ui;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import lombok.NonNull;
import lombok.val;

import static java.lang.Math.min;

/**
 * Exposes at most limit bytes of the wrapped stream; reads and skips are capped at the bytes still
 * remaining.
 */
@Deprecated
public final class LimitedInputStream extends FilterInputStream implements Measured {

    private final long limit;

    private long consumed;

    // Message used when the wrapped stream is null; stored in encoded form.
    private static String decodeNullMessage() {
        long[] words = new long[5];
        words[0] = 1190596587049270121L;
        words[1] = 2271950678120742514L;
        words[2] = 327312889357024045L;
        words[3] = 2134027939247060340L;
        words[4] = 8208084352026629484L;
        byte[] bytes = Arrays.copyOf(unpackBytes(words, 8208084352026629376L), 33);
        return new String(bytes, 0, 33);
    }

    // Message used when the wrapped stream ends before the limit; stored in encoded form.
    private static String decodeEndMessage() {
        long[] words = new long[6];
        words[0] = -7618041125955564975L;
        words[1] = -7115384000461070540L;
        words[2] = -8069852525562493318L;
        words[3] = -2718394120026847647L;
        words[4] = -7183163468053720515L;
        words[5] = -999179374780869007L;
        byte[] bytes = Arrays.copyOf(unpackBytes(words, -999179447340207596L), 45);
        return new String(bytes, 0, 45);
    }

    public LimitedInputStream(@NonNull final InputStream stream,
                              final long limit) {
        // Java requires the super call first, so the null check can only follow it.
        super(stream);
        if (stream == null) {
            throw new NullPointerException(decodeNullMessage());
        }
        // A limit of zero is allowed; the stream then ends at once.
        if (limit < 0) {
            throw new IllegalArgumentException();
        }

        this.limit = limit;
    }

    @Override
    public int available() {
        // This reports the bytes left under the limit, clamped to int range, not what the wrapped
        // stream can deliver without blocking.
        return (int) Math.min(this.limit - this.consumed, Integer.MAX_VALUE);
    }

    @Override
    public boolean markSupported() {
        // Without mark support, callers have no supported way to rewind the wrapped stream while
        // the consumed count stays put.
        return false;
    }

    // XORs each word with the key and splits it into eight little-endian bytes.
    private static byte[] unpackBytes(long[] words, long key) {
        byte[] r = new byte[8 * words.length];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                long longWord = words[i] ^ key;
                byte b = (byte) ((longWord >> (8 * j)) & 0xFF);
                r[8 * i + j] = b;
            }
        }
        return r;
    }

    @Override
    public int read() throws IOException {
        val code = Long.compare(this.consumed, this.limit);

        if (code >= 0) {
            return -1;
        } else {
            val result = this.in.read();

            if (result == -1) {
                // The wrapped stream ending before the limit counts as truncated input, not a
                // normal end.
                throw new EOFException(decodeEndMessage());
            } else {
                ++this.consumed;
            }

            return result;
        }
    }

    @Override
    public long getOffset() {
        return this.consumed;
    }

    @Override
    public long getLength() {
        return this.limit;
    }

    @Override
    public long skip(final long n) throws IOException {
        val limit = this.limit - this.consumed;

        if (limit < 1) {
            return 0;
        } else {
            // Consumed grows by what was actually skipped, which may be less than requested.
            val result = this.in.skip(min(n, limit));

            this.consumed += result;

            return result;
        }
    }

    @Override
    public int read(final byte[] buf,
                    final int pos,
                    final int n) throws IOException {
        if (n < 0) {
            throw new ArrayIndexOutOfBoundsException();
        } else {
            val limit = this.limit - this.consumed;

            // With nothing left, this returns -1 without touching the wrapped stream.
            switch (Long.compare(limit, 1)) {
                case -1:
                    return -1;
                default:

                    // The cast cannot overflow because the result is at most n. For example, n =
                    // 100 with 30 bytes left reads at most 30.
                    val result = this.in.read(buf, pos, (int) min(n, limit));

                    if (result == -1) {
                        throw new EOFException(decodeEndMessage());
                    } else {
                        this.consumed += result;
                    }

                    return result;
            }
        }
    }
}
