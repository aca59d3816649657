package app.ui;

/**
 * Who asks: the platform and runtime a request is made from.
 */
public final class Context {
    private static final Context CURRENT = new Context(ActivationType.ENABLED + "; "
            + System.getProperty("os.arch") + "; Java " + System.getProperty("java.version"));

    private final String description;

    private Context(String description) {
        this.description = description;
    }

    public static Context current() {
        return CURRENT;
    }

    @Override
    public String toString() {
        return description;
    }
}
