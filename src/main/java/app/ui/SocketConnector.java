package app.ui;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Opens and releases connections; -1 leaves a timeout at its default.
 */
public interface SocketConnector {
    /**
     * Passing -1 for either timeout keeps its default.
     */
    Connection connect(InetSocketAddress endpoint, boolean configureSocket, int readTimeout, int connectTimeout) throws IOException;

    /**
     * Release acts on one connection, while close acts on the connector.
     */
    void release(Connection connection);

    void close();
}
