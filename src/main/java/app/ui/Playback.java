package app.ui;

/**
 * Declares no methods; it is used only as a type.
 */
public interface Playback {
}
