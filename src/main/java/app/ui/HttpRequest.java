package app.ui;

/**
 * Declares no fields or methods, so any instance carries no state.
 */
public class HttpRequest {
}
