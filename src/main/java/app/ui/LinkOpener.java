package app.ui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LinkOpener {
    private static final Logger logger = LogManager.getLogger(LinkOpener.class);

    /**
     * Opens the address in the desktop's browser, or logs why it cannot.
     */
    public static void open(String address) {
        // Where there is no desktop or no browse action, a warning is logged instead of an
        // exception.
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            logger.warn("No browser can be opened here for {}", address);
            return;
        }
        try {
            Desktop.getDesktop().browse(URI.create(address));
        } catch (IOException | IllegalArgumentException e) {
            logger.warn("Could not open {}", address, e);
        }
    }
}
