package app.ui;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;

public final class Launcher {
    /**
     * Sets up the log file, then shows the main window on the Swing event thread.
     */
    public static void main(String[] args) {
        // Logging is configured before the first log line.
        try {
            LogAppenderSetup.configureFileAppender();
        } catch (IOException e) {
            // If that setup fails, start-up stops with an unchecked exception.
            throw new UncheckedIOException(e);
        }
        LogManager.getLogger(Launcher.class).info("Starting");
        // Swing components are built and shown only on the event thread.
        SwingUtilities.invokeLater(() -> new LauncherWindow().setVisible(true));
    }
}
