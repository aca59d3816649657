package app.ui;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A slice of a byte array that can be written to a stream.
 */
public final class StreamableContent {
    /**
     * The array is kept, not copied, so later changes to it show in writes.
     */
    private final byte[] bytes;
    private final int offset;
    private final int length;

    public StreamableContent(byte[] bytes, int offset, int length) {
        this.bytes = bytes;
        this.offset = offset;
        this.length = length;
    }

    public int size() {
        return length;
    }

    /**
     * Writes only the slice from offset to offset+length-1, never the whole array.
     */
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes, offset, length);
    }
}
