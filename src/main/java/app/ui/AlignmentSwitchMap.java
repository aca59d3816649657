/*
 * Builds two tables, indexed by enum ordinal, that turn HorizontalAlignment and VerticalAlignment
 * constants into case numbers 1 to 3. Both are filled once in the static initializer, and other
 * switch code can index them by ordinal.
 */
package app.ui;

// Maps the constants of AlignmentLayout's alignment enums to switch case numbers.
public class AlignmentSwitchMap {
    /**
     * Sized from values(), so every ordinal of the loaded enum has a slot; any constant not
     * assigned below keeps the default case number 0.
     */
    public static final int[] horizontalCases = new int[AlignmentLayout.HorizontalAlignment.values().length];
    public static final int[] verticalCases;

    static {
        // a constant missing from the loaded enum is skipped
        try {
            horizontalCases[AlignmentLayout.HorizontalAlignment.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            horizontalCases[AlignmentLayout.HorizontalAlignment.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            horizontalCases[AlignmentLayout.HorizontalAlignment.FILL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Assigned inside the static block because a final static field must be set exactly once
        // before the class finishes initializing.
        verticalCases = new int[AlignmentLayout.VerticalAlignment.values().length];
        try {
            verticalCases[AlignmentLayout.VerticalAlignment.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            verticalCases[AlignmentLayout.VerticalAlignment.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            verticalCases[AlignmentLayout.VerticalAlignment.FILL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
