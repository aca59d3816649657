package app.ui;

/**
 * The character that separates path segments, and its escaped form that keeps it inside one
 * segment.
 */
public final class PathSyntax {
    public final char separator;
    public final String separatorText;
    public final String escapedSeparator;

    public PathSyntax(char separator) {
        this.separator = separator;
        this.separatorText = String.valueOf(separator);
        // For '.', this is backslash-dot, as in the path dotted\.key naming one key that contains
        // a dot.
        this.escapedSeparator = "\\" + separator;
    }

    @Override
    public String toString() {
        return "separator '" + separatorText + "', escaped as '" + escapedSeparator + "'";
    }
}
