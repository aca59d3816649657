package app.ui;

import java.io.IOException;
import java.io.InputStream;

import lombok.NonNull;

/**
 * Loading the content of the input stream into the consumer.
 */
@FunctionalInterface
public interface StreamLoader {

    /**
     * Loading the content of the input stream into the consumer instance.
     *
     * @param request the request instance
     * @param stream  the input stream to load from
     * @throws IOException if an IOexception occurred
     */
    public void load(@NonNull HttpRequest request, @NonNull InputStream stream) throws IOException;
}
