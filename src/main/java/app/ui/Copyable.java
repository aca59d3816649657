package app.ui;

/**
 * Deprecated; T is the implementing type itself, so copy returns that same type.
 */
@Deprecated
public interface Copyable<T extends Copyable<T>> {
    /**
     * Creates a copy of this object.
     *
     * @return the copy
     */
    T copy();
}
