package app.ui;

import javax.swing.JPasswordField;

/**
 * Password field drawn like LoginField.
 */
public class PasswordField extends JPasswordField {
    /**
     * Starts with no text, unlike LoginField; only the styling is shared.
     */
    public PasswordField() {
        LoginField.underline(this);
    }
}
