package app.ui;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.swing.border.MatteBorder;

/**
 * Text field drawn transparent with only a bottom line, like UnderlinedComboBox.
 */
public class LoginField extends JTextField {
    public LoginField(String text) {
        super(text);
        underline(this);
    }

    /**
     * Shared with PasswordField so both look the same: transparent, with only a 2-pixel bottom
     * line.
     */
    static void underline(JTextComponent field) {
        field.setOpaque(false);
        field.setForeground(Palette.lightText);
        field.setCaretColor(Palette.lightText);
        field.setBorder(new MatteBorder(0, 0, 2, 0, Palette.disabledColor));
    }
}
