package app.ui;

import java.net.Socket;

/**
 * A connected socket.
 */
public class Connection {
    private final Socket socket;

    public Connection(Socket socket) {
        this.socket = socket;
    }

    public Socket getSocket() {
        return socket;
    }
}
