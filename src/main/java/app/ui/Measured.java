/*
 * Reports a position and a total length, both as longs.
 */
package app.ui;

public interface Measured {
    long getOffset();
    long getLength();
}
