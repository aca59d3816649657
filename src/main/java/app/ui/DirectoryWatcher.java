package app.ui;

public class DirectoryWatcher {
}
