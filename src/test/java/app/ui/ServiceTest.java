package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServiceTest {

    @AfterEach
    void useTheProgramsOwnAddressAgain() {
        // System properties are shared by the whole JVM, so an origin left set here would send
        // later tests' requests to a server that is already closed.
        System.clearProperty(BaseService.ORIGIN_PROPERTY);
    }

    @Test
    void accessCheckAgainstTheStandInIsRefusedAfterARealRequest() {
        try (AccessStubServer stub = new AccessStubServer(0)) {
            // The property is set before the fetcher is built, so this fetcher talks to the local
            // stub.
            System.setProperty(BaseService.ORIGIN_PROPERTY, stub.origin());
            assertFalse(new RemoteFetcher().isAllowed());
            // Exactly one request shows the refusal came from the stub's answer, not from a check
            // made before any request.
            assertEquals(1, stub.requestCount());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void accessCheckWithNothingListeningFailsWithItsMessageAndCause() throws IOException {
        int port;
        // Binding and then closing a loopback socket gives a port with nothing listening, so the
        // connect below is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        System.setProperty(BaseService.ORIGIN_PROPERTY, "http://127.0.0.1:" + port);
        RuntimeException failure = assertThrows(RuntimeException.class, () -> new RemoteFetcher().isAllowed());
        assertNotNull(failure.getMessage());
        // The connect failure is wrapped in an unchecked exception, with the ConnectException kept
        // as its cause.
        assertInstanceOf(ConnectException.class, failure.getCause());
    }

    @Test
    void errorAnswerGivesAnHttpExceptionWithTheAnswersRecord() throws IOException {
        // Port 0 takes any free port, and a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\": 12, \"reason\": \"banned\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("X-Trace", "t1");
            // The body length is fixed up front, so the body written below must match it exactly.
            exchange.sendResponseHeaders(403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // The request goes to this local server even though the service was given a name that
            // cannot be reached, so the origin property takes precedence over that base.
            System.setProperty(BaseService.ORIGIN_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
            BaseService service = new BaseService("https://unreachable.invalid/api") {
            };
            // An error status comes back inside the outcome rather than being thrown, and the
            // mapper is not needed to build the error.
            Outcome<Boolean> outcome = service.request(false, "/check", Context.current(), data -> true);
            HttpException error = assertInstanceOf(HttpException.class, outcome.getException());
            assertEquals(403, error.getHttpCode());
            assertEquals(12, error.getCode());
            assertEquals("banned", error.getData().getString("reason"));
            // The server's Headers class sends the name as X-trace, with the first letter upper
            // case and the rest lower, so this lookup uses that spelling.
            assertEquals("t1", outcome.getMetadata().get("X-trace"));
            // getOrThrow rethrows the stored exception itself, not a copy or a wrapper.
            assertSame(error, assertThrows(HttpException.class, outcome::getOrThrow));
        } finally {
            server.stop(0);
        }
    }

    @Test
    void httpExceptionAndOutcomeKeepTheirValues() throws IOException {
        PropertySource data = PropertySource.of("reason", "maintenance");
        HttpException error = new HttpException(503, 42, "Unavailable", data);
        assertEquals(503, error.getHttpCode());
        assertEquals(42, error.getCode());
        assertSame(data, error.getData());
        String message = error.getMessage();
        // The message is laid out as the HTTP code, then the code and text, and ends with the
        // data's toString.
        assertTrue(message.startsWith("503"), message);
        assertTrue(message.contains("42") && message.contains("Unavailable"), message);
        assertTrue(message.endsWith(data.toString()), message);

        // The three-argument form is a success: metadata, source and value.
        Outcome<String> success = new Outcome<>(Map.of("h", "v"), data, "value");
        assertEquals("value", success.getOrThrow());
        assertSame(data, success.getSource());
        assertEquals(Map.of("h", "v"), success.getMetadata());
        // The two-argument form is a failure; it holds no value, so getValue is null.
        Outcome<String> failure = new Outcome<>(Map.of(), error);
        assertSame(error, assertThrows(HttpException.class, failure::getOrThrow));
        assertEquals(null, failure.getValue());
    }

    @Test
    void connectorReachesALoopbackServerPlainAndWithTls(@TempDir Path dir) throws Exception {
        // With a backlog of 1, the kernel completes the connect before accept is called, so the
        // connector returns while nothing has been accepted yet.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TlsSocketConnector connector = new TlsSocketConnector();
            Connection plain = connector.connect(new InetSocketAddress("127.0.0.1", server.getLocalPort()), false, 1500, 2000);
            try (Socket accepted = server.accept()) {
                assertTrue(plain.getSocket().isConnected());
                assertFalse(plain.getSocket() instanceof SSLSocket);
                // The first timeout argument becomes the socket's read timeout.
                assertEquals(1500, plain.getSocket().getSoTimeout());
                connector.release(plain);
                assertTrue(plain.getSocket().isClosed());
                // After release the peer reads end of stream, so the socket was really closed and
                // not only marked as free.
                assertEquals(-1, accepted.getInputStream().read());
            }
            // A plain Socket refuses an unresolved address, so a successful connect shows the
            // connector resolves the name itself. Timeouts of -1 leave the read timeout at 0,
            // which means no limit.
            Connection unresolved = connector.connect(InetSocketAddress.createUnresolved("localhost", server.getLocalPort()), false, -1, -1);
            // Takes the pending connection so the backlog of 1 does not fill up.
            server.accept().close();
            assertEquals(0, unresolved.getSocket().getSoTimeout());
            connector.release(unresolved);
            connector.close();
        }

        char[] password = "changeit".toCharArray();
        Path store = dir.resolve("test.p12");
        // This uses keytool from the running JDK and makes a self-signed RSA key for CN=localhost.
        // The password must match the one above.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "test", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        // waitFor returns false on timeout; exitValue would throw while the process still runs, so
        // these two checks must stay in this order.
        assertTrue(keytool.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, keytool.exitValue());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store.toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as the trust store, so both ends accept the single self-signed
        // certificate.
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TlsSocketConnector connector = new TlsSocketConnector(context.getSocketFactory());
            // getLoopbackAddress carries the name localhost, which matches the certificate's CN.
            Connection tls = connector.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort()), true, 5000, 5000);
            SSLSocket socket = assertInstanceOf(SSLSocket.class, tls.getSocket());
            try (Socket plain = server.accept();
                 Socket layer = context.getSocketFactory().createSocket(plain, null, false)) {
                // The client's first write drives the handshake, which cannot finish until the
                // server side reads, so the write runs on another thread.
                CompletableFuture<Void> sent = CompletableFuture.runAsync(() -> {
                    try {
                        socket.getOutputStream().write(7);
                        socket.getOutputStream().flush();
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
                assertEquals(7, layer.getInputStream().read());
                // Waits for the write to finish and surfaces its failure, with a bound so a stuck
                // handshake fails the test instead of hanging it.
                sent.get(10, TimeUnit.SECONDS);
                assertNotNull(socket.getSession().getProtocol());
                connector.release(tls);
                assertTrue(socket.isClosed());
                // The TLS layer reads the close, then the TCP connection under it has ended too.
                plain.setSoTimeout(2000);
                assertEquals(-1, layer.getInputStream().read());
                assertEquals(-1, plain.getInputStream().read());
            }
        }

        // The certificate names localhost, so a connection made to the bare address fails the host check.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TlsSocketConnector connector = new TlsSocketConnector(context.getSocketFactory());
            InetAddress address = InetAddress.getByAddress("127.0.0.1", InetAddress.getLoopbackAddress().getAddress());
            Connection tls = connector.connect(new InetSocketAddress(address, server.getLocalPort()), true, 5000, 5000);
            try (Socket plain = server.accept();
                 Socket layer = context.getSocketFactory().createSocket(plain, null, false)) {
                // The server side has to take part in the handshake, or startHandshake would block
                // waiting for it.
                CompletableFuture.runAsync(() -> {
                    try {
                        layer.getInputStream().read();
                    } catch (IOException refused) {
                        // The client's alert ends the server's side of the handshake.
                    }
                });
                // Connect returned before any handshake, so the host check fails only here.
                assertThrows(SSLHandshakeException.class, ((SSLSocket) tls.getSocket())::startHandshake);
                connector.release(tls);
            }
        }
    }

    @Test
    void timedSocketKeepsItsSocketAndOptions() throws IOException {
        Socket socket = new Socket();
        SocketOptions options = new SocketOptions();
        long before = System.currentTimeMillis();
        TimedSocket timed = new TimedSocket(socket, options);
        assertSame(socket, timed.getSocket());
        assertSame(options, timed.options);
        // createdAt is wall-clock milliseconds taken during construction.
        assertTrue(timed.createdAt >= before && timed.createdAt <= System.currentTimeMillis());
        assertThrows(NullPointerException.class, () -> new TimedSocket(socket, null));
        assertThrows(NullPointerException.class, () -> new TlsSocketConnector(null));
    }
}
