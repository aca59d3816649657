package app.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/**
 * Collects the log events of the root logger while open.
 */
final class LogCapture extends AbstractAppender implements AutoCloseable {
    /**
     * Copy-on-write so events can be appended from logging threads while the test reads them.
     */
    final List<LogEvent> events = new CopyOnWriteArrayList<>();

    LogCapture() {
        // Null filter and layout; true makes append failures be ignored rather than passed on.
        super("capture", null, null, true, Property.EMPTY_ARRAY);
        // Started before being attached, so no event reaches a stopped appender.
        start();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        context.getConfiguration().getRootLogger().addAppender(this, null, null);
        // updateLoggers makes the new appender reach loggers that already exist.
        context.updateLoggers();
    }

    @Override
    public void append(LogEvent event) {
        // Kept as an immutable copy, because log4j may reuse the event object.
        events.add(event.toImmutable());
    }

    @Override
    public void close() {
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        // Detaches by name; without close, it stays on the root logger.
        context.getConfiguration().getRootLogger().removeAppender(getName());
        context.updateLoggers();
    }
}
