/*
 * Base for dialogs that have a dark content panel, an 18-point font and an icon. Subclasses call
 * initContent to fill and size the content, then showDialog to center the dialog, show it and run
 * the before and after hooks, each with a freshly loaded image. Error messages and the image path
 * are rebuilt at run time from packed long values by decodeBytes.
 */
package app.ui;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JPanel;

import lombok.NonNull;

public abstract class BaseDialog extends JDialog {
    private final Window parent;

    protected final Font font;

    protected final void initContent(@NonNull Consumer<JPanel> opt)
    {
        if (opt == null)
            throw new NullPointerException(consumerNullMessage());

        JPanel content = new JPanel();

        // Set before the consumer runs, so the consumer can still replace the background.
        content.setBackground(Palette.darkColor);

        opt.accept(content);

        setContentPane(content);

        // Packing after the pane is set sizes the dialog to the filled panel.
        pack();
    }

    public final void requestClose()
    {
        // Runs the usual closing path; the event's source is the parent window.
        dispatchEvent(new WindowEvent(parent, WindowEvent.WINDOW_CLOSING));
    }

    private static String imagePath()
    {
        long[] words = new long[] {
                3409152620322040195L
        };

        byte[] decoded = decodeBytes(words,
                5197662015376345834L
        );
        return new String(decoded);
    }

    public final void showDialog()
    {
        setLocationRelativeTo(null);

        Image imageIcon = ImageLoader.loadImage(imagePath());
        GraphicsHelper.beforeShow(this, imageIcon);

        // When the dialog is modal, this blocks until it is hidden, so afterShow runs only after
        // the user closes it.
        setVisible(true);

        imageIcon = ImageLoader.loadImage(imagePath());
        GraphicsHelper.afterShow(this, imageIcon);
    }

    public BaseDialog(@NonNull Window parent)
    {
        // Only a Frame parent becomes the owner, and only then is the dialog modal; any other
        // window gives an unowned, modeless dialog.
        super((parent instanceof Frame) ? ((Frame)parent) : null, parent instanceof Frame);

        // A null parent still reaches super as an unowned, modeless dialog before this check
        // throws.
        if (parent == null)
            throw new NullPointerException(parentNullMessage());

        this.parent = parent;

        float defaultSize = 18.0F;

        font = (parent instanceof Owner) ?
                (((Owner)parent).getBaseFont().deriveFont(defaultSize)) : (
                getFont().deriveFont(defaultSize));
    }

    private static String consumerNullMessage()
    {
        long[] words = new long[] {
                -438853608078711756L,
                -169743740543766745L,
                -6014350496892868L,
                -962382792567118029L,
                -1879511851245961688L,
                -8033153317528345039L };

        byte[] decoded = Arrays.copyOf(
                decodeBytes(words, -8033153317528368547L), 42
        );
        return new String(decoded, 0, 42);
    }

    private static String parentNullMessage()
    {
        long[] words = new long[] {
                -1637988448914772755L,
                -2017140722991190546L,
                -1436181623553858627L,
                -932836431612760591L,
                -9195006641849048131L
        };

        byte[] decoded = Arrays.copyOf(
                decodeBytes(words, -9195006555612803683L),
                37
        );
        return new String(decoded, 0, 37);
    }

    // Each value is XORed with the key and split into its bytes, lowest byte first.
    private static byte[] decodeBytes(long[] words, long key)
    {
        byte[] bytes = new byte[words.length * 8];

        for (int i = 0; i < words.length; i++)
        {
            for (int j = 0; j < 8; j++)
            {
                // The mask keeps one byte after the shift, which drops the sign bits from the
                // arithmetic shift; for example, j = 1 takes bits 8 to 15.
                bytes[i * 8 + j] = (byte) ((words[i] ^ key) >> j * 8 & 0xFFL);
            }
        }

        return bytes;
    }
}
