package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * The main window: the sign-in row at the top.
 */
public final class LauncherWindow extends JFrame implements Owner {
    /**
     * Read once from the look and feel; dialogs take it through getBaseFont.
     */
    private final Font baseFont = UIManager.getFont("Label.font");

    public LauncherWindow() {
        super(ConstantKeys.keyOne);
        // Closing does nothing by itself; CloseListener decides, and the window ends up disposed.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new CloseListener(this));
        getContentPane().setBackground(Palette.darkColor);

        ActionButton signIn = Spacer.createImageView(ImageLoader.loadImage("sign-in.png"));
        signIn.setPreferredSize(new Dimension(48, 48));
        // Each click builds a new LoginDialog.
        signIn.addActionListener(e -> new LoginDialog(this));
        add(new ButtonRowPanel(this, signIn), BorderLayout.NORTH);

        setSize(800, 480);
        // A null argument centres the window on the screen.
        setLocationRelativeTo(null);
    }

    @Override
    public Font getBaseFont() {
        return baseFont;
    }
}
