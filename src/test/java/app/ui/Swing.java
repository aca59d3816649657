package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

/**
 * Test helpers: run on the Swing event thread, wait for a condition, find a component.
 */
final class Swing {
    /**
     * Runs the task on the event thread and waits for it. Any Exception it throws is rethrown here
     * itself, not wrapped by invokeAndWait. It must not be called from the event thread, where
     * invokeAndWait throws.
     */
    static <T> T call(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    static void run(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /**
     * Polls on the event thread every 50 ms for up to 10 s. Null and Boolean.FALSE mean not yet;
     * any other value is returned.
     */
    static <T> T await(Supplier<T> probe) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            T value = call(probe::get);
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Returns null when no window of that type is showing, so await keeps polling.
     */
    static <T extends Window> T showing(Class<T> type) {
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                return type.cast(window);
            }
        }
        return null;
    }

    /**
     * index counts matches in depth-first order, and 0 is the first. Returns null when there are
     * fewer matches.
     */
    static <T extends Component> T find(Container root, Class<T> type, int index) {
        int[] left = {index};
        return type.cast(search(root, type, left));
    }

    private static Component search(Container root, Class<?> type, int[] left) {
        for (Component child : root.getComponents()) {
            // The counter drops only on a match. With index 1, the first match turns 1 into 0 and
            // is skipped, and the second match is returned.
            if (type.isInstance(child) && left[0]-- == 0) {
                return child;
            }
            if (child instanceof Container) {
                Component found = search((Container) child, type, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
