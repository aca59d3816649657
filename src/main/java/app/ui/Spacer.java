package app.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

import javax.swing.JPanel;

import lombok.NonNull;

/**
 * Factory methods for small UI components.
 */
public final class Spacer {

    /**
     * Create image view action button.
     *
     * @param image the image
     * @return the action button
     */
    public static ActionButton createImageView(@NonNull final Image image) {
        // Empty text, so the button shows only the tinted icon.
        final ActionButton holder = new ActionButton(emptyText());
        holder.setBackgroundColor(Palette.dimOverlay);
        holder.setIconImage(ImageTinter.tint(image, Palette.panelColor));
        return holder;
    }

    /**
     * Create spacer j panel.
     *
     * @param size the size
     * @return the j panel
     */
    public static JPanel createSpacer(final int size) {
        // An anonymous subclass, so the initializer block can configure the panel before it is
        // returned.
        return new JPanel() {
            {
                // Not opaque, so the parent's background shows through. It only reserves a square
                // of size by size.
                setOpaque(false);
                setPreferredSize(new Dimension(size, size));
            }
        };
    }

    /**
     * Create styled text action button.
     *
     * @param text the text
     * @param font the font
     * @return the action button
     */
    public static ActionButton createStyledText(@NonNull final String text, @NonNull final Font font) {
        final ActionButton holder = new ActionButton(text);
        // deriveFont returns a new 18pt font; the caller's font is unchanged.
        holder.setFont(font.deriveFont(18F));
        holder.setBackgroundColor(Palette.dimOverlay);
        holder.setForeground(Palette.panelColor);
        return holder;
    }

    private static String emptyText() {
        return new String();
    }
}
