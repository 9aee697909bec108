package com.vallano.pslunofficial;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

// Starts the backend replacement, stubs/BackendStub.java, as its own process, and stops it
public class Backend {

    static Process process;

    /**
     * Polls port 80 every 100 ms, up to 300 times (about 30 s), because the process starts
     * listening some time after start returns. A refused connection means it is not listening yet.
     */
    public static void start(String dataFolder) throws Exception {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/BackendStub.java", dataFolder)
                .inheritIO().start();
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.1", 80)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the backend stub did not start");
    }

    public static void stop() throws Exception {
        // Waits for the process to exit so that port 80 is free before the next test binds it.
        process.destroy();
        process.waitFor();
    }

    // A server in the backend's place that answers every request with this body, as a broken backend would
    public static HttpServer answer(String body) throws IOException {
        // Binds the same address and port as the process, so only one of the two can run at a
        // time.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }
}
