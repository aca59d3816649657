package app.ui;

/**
 * ANSI colour escape codes for terminal output.
 */
public final class Ansi {
    public static final String GRN = "\u001B[32m";
    public static final String CYAN = "\u001B[36m";
    public static final String MGTA = "\u001B[35m";
    public static final String RST = "\u001B[0m";
}
