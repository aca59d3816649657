package app.ui;

/**
 * Turns a message into the unchecked exception a caller will throw.
 */
@FunctionalInterface
@Deprecated
public interface ExceptionFactory {
    RuntimeException create(String message);
}
