package app.ui;

/**
 * Declares no methods; it serves only as a type.
 */
public interface Options {
}
