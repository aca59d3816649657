package app.ui;

import java.io.ByteArrayOutputStream;

/**
 * An in-memory byte buffer that refuses to grow past the size it is built with.
 */
public class BoundedBuffer extends ByteArrayOutputStream {
    private final long limit;

    public BoundedBuffer(long limit) {
        this.limit = limit;
    }

    @Override
    public synchronized void write(int b) {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        if (count + (long) len > limit) {
            throw new IllegalStateException("Buffer limit of " + limit + " bytes exceeded");
        }
        super.write(b, off, len);
    }

    @Override
    public void close() {
        // Nothing to release: the bytes stay readable after closing.
    }
}
