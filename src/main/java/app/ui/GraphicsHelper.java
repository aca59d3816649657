package app.ui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Window;

public final class GraphicsHelper {
    public static void enableAntialiasing(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /**
     * Gives the window its icon before it is shown.
     */
    public static void beforeShow(Window window, Image icon) {
        window.setIconImage(icon);
    }

    /**
     * Once setVisible has returned: a window still showing keeps the icon, a closed one is
     * disposed.
     */
    public static void afterShow(Window window, Image icon) {
        if (window.isVisible()) {
            window.setIconImage(icon);
        } else {
            window.dispose();
        }
    }
}
