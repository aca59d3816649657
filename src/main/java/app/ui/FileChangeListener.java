/*
 * Callback interface that receives the watcher, the affected file path and the watch event kind.
 */
package app.ui;

import java.nio.file.Path;
import java.nio.file.WatchEvent;

public interface FileChangeListener {
	void onFileEvent(DirectoryWatcher watcher, Path filePath, WatchEvent.Kind<?> kind);
}
