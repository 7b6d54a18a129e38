// Shared plumbing of the stand-in servers: each listens on the address its host name resolves to through the
// hosts file the JVM is given (stubs/hosts), so the app reaches it under its own host name.
package teldetia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Servers {
    private static final Map<String, HttpServer> started = new HashMap<>();

    private Servers() {
    }

    public static InetSocketAddress address(String host, int port) throws IOException {
        return new InetSocketAddress(InetAddress.getByName(host), port);
    }

    /**
     * An HTTP server for the host, or an HTTPS one on port 443 with the build's self-signed certificate. Host names
     * that resolve to the same address share one server (each stand-in adds its own paths to it). Requests are served
     * side by side, as the real services do.
     */
    public static synchronized HttpServer http(String host, int port) throws IOException {
        String key = address(host, port).getAddress().getHostAddress() + ":" + port;
        HttpServer server = started.get(key);
        if (server == null) {
            if (port == 443) {
                HttpsServer https = HttpsServer.create(address(host, port), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server = https;
            } else {
                server = HttpServer.create(address(host, port), 0);
            }
            server.setExecutor(Executors.newCachedThreadPool()); // requests that arrive together are served side by side
            server.start();
            started.put(key, server);
        }
        return server;
    }

    private static SSLContext sslContext() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers().getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The build's self-signed certificate and its key, for every stand-in host name. */
    static KeyManagerFactory keyManagers() throws IOException {
        try (InputStream in = new FileInputStream("target/stubs.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "changeit".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "changeit".toCharArray());
            return factory;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The query parameters of a request, decoded. */
    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    public static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        reply(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    /** A Google Cloud API's error reply: {"error":{"code","message","status"}}. */
    public static void googleError(HttpExchange exchange, int code, String status, String message) throws IOException {
        com.google.gson.JsonObject error = new com.google.gson.JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.addProperty("status", status);
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.add("error", error);
        reply(exchange, code, "application/json; charset=UTF-8", body.toString());
    }
}
