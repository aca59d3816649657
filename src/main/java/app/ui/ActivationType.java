package app.ui;

import java.util.Locale;

/**
 * The platforms a rule can name.
 */
public enum ActivationType {
    WINDOWS, OSX, LINUX;

    /**
     * The platform this program runs on, or null where os.name names none of them.
     */
    public static final ActivationType ENABLED = detect(System.getProperty("os.name", ""));

    static ActivationType detect(String osName) {
        String name = osName.toLowerCase(Locale.ROOT);
        if (name.startsWith("windows")) {
            return WINDOWS;
        }
        if (name.startsWith("mac") || name.startsWith("darwin")) {
            return OSX;
        }
        if (name.contains("linux") || name.contains("unix") || name.contains("bsd")) {
            return LINUX;
        }
        return null;
    }
}
