/*
 * STAND-IN, not the real service. The access check (RemoteFetcher.isAllowed) asks a server of the
 * program's maker, which cannot be reached from here. This small loopback HTTP server takes its
 * place: it answers every request, whatever its path or method, with HTTP 200 and an empty JSON
 * record, the answer form BaseService reads. The record grants nothing, so the check always reads
 * as refused.
 *
 * By hand: java stubs/app/ui/AccessStubServer.java 8765
 * then start the program with -Dapp.ui.service.origin=http://127.0.0.1:8765
 */
package app.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class AccessStubServer implements AutoCloseable {
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    /**
     * Starts on the given loopback port; 0 picks a free one.
     */
    public AccessStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::refuse);
        server.start();
    }

    private void refuse(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int requestCount() {
        return requests.get();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AccessStubServer stub = new AccessStubServer(Integer.parseInt(args[0]));
        System.out.println("Access stand-in refusing every request at " + stub.origin());
    }
}
