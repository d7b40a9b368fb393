/*
 * Stand-in for the maker's content server (fonts, colour swatches, templates, material JSON),
 * which can't be reached from here. A plain HTTP server on localhost (JDK com.sun.net.httpserver)
 * that answers GET /<path> with the file <root>/<path>, or else with the classpath resource
 * content-server/<path>; anything else is 404. A test starts it and puts its URL in RetouchApi's
 * content_server setting.
 */
package com.melbeno.ptu.transfer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ContentServerStandIn {

    private static final String RESOURCES = "content-server/";
    private final HttpServer server;

    private ContentServerStandIn(File root) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
                byte[] body = "GET".equals(exchange.getRequestMethod()) && !path.contains("..") ? read(root, path) : null;
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    private static byte[] read(File root, String path) throws IOException {
        File file = root == null ? null : new File(root, path);
        if (file != null && file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        try (InputStream in = ContentServerStandIn.class.getClassLoader().getResourceAsStream(RESOURCES + path)) {
            if (in == null) {
                return null;
            }
            return in.readAllBytes();
        }
    }

    /**
     * Starts a server on a free localhost port, which the caller stops with stop().
     */
    public static ContentServerStandIn create(File root) throws IOException {
        return new ContentServerStandIn(root);
    }

    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
