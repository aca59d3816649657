package app.ui;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileUtils {
    /**
     * Creates the folder with its parents; IOException where it cannot be a folder.
     */
    public static void ensureDirectory(File dir) throws IOException {
        Files.createDirectories(dir.toPath());
    }
}
