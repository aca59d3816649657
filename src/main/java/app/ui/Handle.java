package app.ui;

/**
 * Empty marker type; a ProcessException returns one from getCollector and refuses null.
 */
public interface Handle {
}
