package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.RollingRandomAccessFileAppender;
import org.apache.logging.log4j.core.appender.rolling.CompositeTriggeringPolicy;
import org.apache.logging.log4j.core.appender.rolling.OnStartupTriggeringPolicy;
import org.apache.logging.log4j.core.appender.rolling.TimeBasedTriggeringPolicy;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.ixsaria.launcher.MainWrapper;

class LauncherTest {

    @Test
    void startsWithSignInRowAndLogFileThenClosesThroughItsClosePath() throws Exception {
        // Starts through MainWrapper as a real launch does, then waits for the window on the Swing
        // thread.
        MainWrapper.main(new String[0]);

        LauncherWindow window = Swing.await(() -> Swing.showing(LauncherWindow.class));
        assertEquals(ConstantKeys.keyOne, window.getTitle());
        ButtonRowPanel row = Swing.find(window.getContentPane(), ButtonRowPanel.class, 0);
        assertEquals(1, row.getComponentCount());
        assertTrue(row.getComponent(0) instanceof ActionButton);

        Path dataDir = DataDirLocator.getDataDir().toPath().toAbsolutePath();
        // The run must keep its data directory under target.
        assertTrue(dataDir.startsWith(new File("target").getAbsoluteFile().toPath()), dataDir.toString());
        try (Stream<Path> files = Files.walk(dataDir)) {
            // At least one regular file lies two levels below the data directory.
            assertTrue(files.anyMatch(p -> Files.isRegularFile(p) && p.getParent().getParent().equals(dataDir)));
        }
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        RollingRandomAccessFileAppender file = context.getRootLogger().getAppenders().values().stream()
                .filter(RollingRandomAccessFileAppender.class::isInstance).map(RollingRandomAccessFileAppender.class::cast)
                .findFirst().orElseThrow();
        // The log file rolls both on a time schedule and at each start.
        CompositeTriggeringPolicy policy = assertInstanceOf(CompositeTriggeringPolicy.class, file.getManager().getTriggeringPolicy());
        assertTrue(Arrays.stream(policy.getTriggeringPolicies()).anyMatch(TimeBasedTriggeringPolicy.class::isInstance));
        assertTrue(Arrays.stream(policy.getTriggeringPolicies()).anyMatch(OnStartupTriggeringPolicy.class::isInstance));

        // A window-closing event goes through CloseListener, and the window must end up disposed.
        Swing.run(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        assertFalse(window.isDisplayable());
    }

    @Test
    void ensureDirectoryCreatesParentsAndRefusesAFile(@TempDir Path dir) throws IOException {
        File nested = dir.resolve("a/b/c").toFile();
        FileUtils.ensureDirectory(nested);
        assertTrue(nested.isDirectory());

        File file = Files.createFile(dir.resolve("plain")).toFile();
        // An existing plain file is refused with IOException, not replaced.
        assertThrows(IOException.class, () -> FileUtils.ensureDirectory(file));
    }
}
