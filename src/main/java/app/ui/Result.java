package app.ui;

/**
 * Empty interface with no methods of its own.
 */
public interface Result {
}
