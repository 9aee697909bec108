package com.vallano.pslunofficial;

import java.io.IOException;
import java.net.Socket;

// Starts the backend replacement, stubs/BackendStub.java, as its own process, and stops it
public class Backend {

    static Process process;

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
        process.destroy();
        process.waitFor();
    }
}
