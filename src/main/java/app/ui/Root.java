package app.ui;

/**
 * Declares nothing; it exists only to be a type.
 */
public interface Root {
}
