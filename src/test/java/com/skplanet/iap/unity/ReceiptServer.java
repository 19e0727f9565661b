package com.skplanet.iap.unity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * The receipt server on this machine: every https URL of the JVM is routed to it, so no test
 * reaches the confirm URL's outside host. It answers with the system property "receipt.reply" and
 * keeps the last request's body in "receipt.request" (system properties, since Robolectric loads
 * test classes in more than one class loader).
 */
final class ReceiptServer {
    private ReceiptServer() {
    }

    static synchronized void start() throws IOException {
        if (System.getProperty("receipt.port") != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            System.setProperty("receipt.request",
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = System.getProperty("receipt.reply", "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.setProperty("receipt.port", String.valueOf(server.getAddress().getPort()));
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return new URL("http", "127.0.0.1", Integer.getInteger("receipt.port"), url.getFile()).openConnection();
            }
        });
    }
}
