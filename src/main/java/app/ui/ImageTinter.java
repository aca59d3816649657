package app.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/**
 * Static helpers for reading images and recolouring them.
 */
public final class ImageTinter {
    /**
     * Reads the named image resource; null where it cannot be decoded.
     */
    public static Image readImage(String name) {
        try (InputStream in = ResourceLoader.openResource(name)) {
            // ImageIO.read also gives null when no installed reader knows the format.
            return ImageIO.read(in);
        } catch (IOException e) {
            // Read failures give null as well, so callers check for a single failure value.
            return null;
        }
    }

    /**
     * The image's shape in the given colour, its alpha kept.
     */
    public static Image tint(Image image, Color color) {
        // The image must already be loaded: getWidth(null) is -1 otherwise, and this constructor
        // refuses it. ARGB keeps the alpha.
        BufferedImage tinted = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = tinted.createGraphics();
        g.drawImage(image, 0, 0, null);
        // SrcIn keeps each pixel's alpha and replaces its colour, so the fill lands only where the
        // image drew.
        g.setComposite(AlphaComposite.SrcIn);
        g.setColor(color);
        g.fillRect(0, 0, tinted.getWidth(), tinted.getHeight());
        g.dispose();
        return tinted;
    }
}
