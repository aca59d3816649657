package app.ui;

/**
 * The owner half of a LookupKey.
 */
public class Identity {
}
