package app.ui;

// Maps the constants of AlignmentLayout's alignment enums to switch case numbers.
public class AlignmentSwitchMap {
    /**
     * Sized from values().length so every ordinal of the loaded enum is a valid index.
     */
    public static final int[] $SwitchMap$app$ui$AlignmentLayout$HorizontalAlignment = new int[AlignmentLayout.HorizontalAlignment.values().length];
    public static final int[] $SwitchMap$app$ui$AlignmentLayout$VerticalAlignment;

    static {
        // a constant missing from the loaded enum is skipped
        try {
            // Case numbers start at 1; an entry never assigned stays 0 and so matches no numbered
            // case.
            $SwitchMap$app$ui$AlignmentLayout$HorizontalAlignment[AlignmentLayout.HorizontalAlignment.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ui$AlignmentLayout$HorizontalAlignment[AlignmentLayout.HorizontalAlignment.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ui$AlignmentLayout$HorizontalAlignment[AlignmentLayout.HorizontalAlignment.FILL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$ui$AlignmentLayout$VerticalAlignment = new int[AlignmentLayout.VerticalAlignment.values().length];
        try {
            $SwitchMap$app$ui$AlignmentLayout$VerticalAlignment[AlignmentLayout.VerticalAlignment.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ui$AlignmentLayout$VerticalAlignment[AlignmentLayout.VerticalAlignment.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$ui$AlignmentLayout$VerticalAlignment[AlignmentLayout.VerticalAlignment.FILL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
