package app.ui;

import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.JLabel;

import lombok.NonNull;

public final class LoginDialog extends BaseDialog {
    private boolean done;

    // XORs each word with the key and spreads it into 8 little-endian bytes.
    private static byte[] unpackBytes(long[] words, long key) {
        byte[] result = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                // Shift binds tighter than the mask, so each byte is shifted down first and then
                // cut to 0xFF; j = 0 takes the lowest byte.
                result[i * 8 + j] = (byte) ((words[i] ^ key) >> ((j % 8) * 8) & 0xFF);
            }
        }
        return result;
    }
    private static String getParentNullMessage() {
        long[] words = new long[5];
        words[0] = -3234007473794071711L;
        words[1] = -2424238102129900958L;
        words[2] = -3005197184387331023L;
        words[3] = -3938631742157782403L;
        words[4] = -5026567677577212879L;
        // Five words unpack to 40 bytes; only the first 37 are kept, dropping the padding.
        byte[] data = Arrays.copyOf(unpackBytes(words, -5026567798164708847L), 37);
        return new String(data, 0, 37);
    }
    private static String passwordLabelText() {
        long[] words = new long[2];
        words[0] = 3665864916429915463L;
        words[1] = -8354383659563851449L;
        byte[] data = unpackBytes(words, -8354383562856736105L);
        // Two words give 16 bytes, trimmed to 13.
        data = Arrays.copyOf(data, 13);
        return new String(data, 0, 13, StandardCharsets.UTF_8);
    }
    private static String buttonText() {
        long[] words = new long[3];
        words[0] = -7599367775137766487L;
        words[1] = 4842300714648576345L;
        words[2] = 2475046394194105879L;
        byte[] data = unpackBytes(words, 2475046394194129273L);
        // Three words give 24 bytes, trimmed to 18.
        data = Arrays.copyOf(data, 18);
        return new String(data, 0, 18, StandardCharsets.UTF_8);
    }
    private final LoginField login;
    private final PasswordField password;
    private static String getEmptyText() {
        return new String();
    }

    private static String titleText() {
        long[] words = new long[7];
        words[0] = 5961186131457464645L;
        words[1] = 3950789750544266053L;
        words[2] = 6826039071235218214L;
        words[3] = 3956983278076861365L;
        words[4] = 6393693580005382955L;
        words[5] = -8643607750016644796L;
        words[6] = -1843424825409713166L;
        // Seven words give 56 bytes, trimmed to 49.
        byte[] data = Arrays.copyOf(unpackBytes(words, -1843424825409713259L), 49);
        return new String(data, 0, 49, StandardCharsets.UTF_8);
    }
    private static String usernameLabelText() {
        long[] words = new long[2];
        words[0] = 2782518524237503382L;
        words[1] = -7039744099008316010L;
        byte[] data = unpackBytes(words, -7039744099010854842L);
        // Two words give 16 bytes, trimmed to 11.
        data = Arrays.copyOf(data, 11);
        return new String(data, 0, 11, StandardCharsets.UTF_8);
    }
    public LoginDialog(@NonNull Window parent) {
        super(parent);
        // Java requires the super call first, so this check only runs after the base constructor
        // has already received parent.
        if (parent == null) throw new NullPointerException(getParentNullMessage());
        setTitle(titleText());

        final JLabel usernameLabel = new JLabel(usernameLabelText());
        usernameLabel.setFont(font.deriveFont(14f));
        usernameLabel.setForeground(Palette.textColor);
        login = new LoginField(getEmptyText());
        login.setFont(font);
        login.setPreferredSize(new java.awt.Dimension(250, 30));

        final JLabel passwordLabel = new JLabel(passwordLabelText());

        passwordLabel.setFont(font.deriveFont(14f));
        passwordLabel.setForeground(Palette.textColor);
        // The 8-pixel top inset separates the password label from the login field above it.
        passwordLabel.setBorder(new javax.swing.border.EmptyBorder(8, 0, 0, 0));
        password = new PasswordField();
        password.setFont(font);
        password.setPreferredSize(new java.awt.Dimension(250, 30));


        final ActionButton button = new ActionButton(buttonText());
        button.setFont(font);
        button.setBorder(new javax.swing.border.EmptyBorder(8, 16, 8, 16));
        button.addActionListener(
                actionEvent -> {
                    // Set before closing, so isDone reports true only when the dialog was closed
                    // through this button; any other way of closing leaves it false.
                    done = true;
                    requestClose();
                }
        );
        this.initContent(
                panel -> {
                    panel.setBorder(new javax.swing.border.EmptyBorder(16, 16, 16, 16));
                    panel.setLayout(
                            new AlignmentLayout(AlignmentLayout.Orientation.VERTICAL, AlignmentLayout.HorizontalAlignment.LEFT, AlignmentLayout.VerticalAlignment.TOP)
                    );
                    panel.add(usernameLabel);
                    panel.add(login);
                    panel.add(passwordLabel);
                    panel.add(password);
                    panel.add(Spacer.createSpacer(16));
                    panel.add(button);
                }
        );
        // The dialog is shown from inside the constructor, so every field and the content must be
        // set up before this call.
        showDialog();
    }public String getPassword() {
        return password.getText();
    }

    public String getLogin() {
        return login.getText();
    }

    public boolean isDone() {
        return done;
    }
}
