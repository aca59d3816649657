package app.ui;

import java.util.Objects;

public final class ObjectHelper {
    /**
     * Null-safe equality.
     */
    public static boolean isEqual(Object a, Object b) {
        // True when both are null, false when only one is.
        return Objects.equals(a, b);
    }
}
