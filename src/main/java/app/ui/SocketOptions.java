package app.ui;

/**
 * No fields or methods, so instances hold no settings.
 */
public class SocketOptions {
}
