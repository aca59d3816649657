/*
 * Transparent panel that lays out the given action button in a horizontal row, aligned left and
 * filling vertically, while keeping a reference to the owning launcher window.
 */
package app.ui;

import javax.swing.JPanel;

public class ButtonRowPanel extends JPanel {

    public ButtonRowPanel(LauncherWindow outer, ActionButton microsoftButton) {
        this.outer = outer;
        this.microsoftButton = microsoftButton;
        // Not opaque, so the parent's background shows through around the button.
        setOpaque(false);
        setLayout(new AlignmentLayout(AlignmentLayout.Orientation.HORIZONTAL,
                AlignmentLayout.HorizontalAlignment.LEFT, AlignmentLayout.VerticalAlignment.FILL));

        add(microsoftButton);

    }

    private final LauncherWindow outer;
    private final ActionButton microsoftButton;

}
