/*
 * Each instance creates a BoundedBuffer with argument 20000 in an instance initializer, and
 * close() closes it.
 */
package app.ui;

public abstract class ResourceHolder {
    protected final BoundedBuffer stream;

    public void close() {
        stream.close();
    }

    {
        stream = new BoundedBuffer(20000L);
    }
}
