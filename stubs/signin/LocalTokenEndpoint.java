// Stands in for the sign-in service's OAuth token endpoint in runs: a plain HTTP endpoint on
// 127.0.0.1 that answers a form POST with fresh tokens, or 400 when code or code_verifier is
// missing. PkceAuthManager.tokenEndpoint is pointed at url().
package signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public final class LocalTokenEndpoint implements HttpHandler, AutoCloseable {
    public final HttpServer server;

    public LocalTokenEndpoint() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/token", this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/token";
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        HashMap<String, String> form = new HashMap<>();
        // The body is read whatever the HTTP method or Content-Type is, where OAuth requires a
        // form-encoded POST.
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String body;
        int status;
        // Any non-empty code and code_verifier pass, where a PKCE token endpoint checks the
        // verifier against the code's code_challenge and answers invalid_grant on a mismatch.
        if (form.getOrDefault("code", "").isEmpty() || form.getOrDefault("code_verifier", "").isEmpty()) {
            status = 400;
            body = "{\"error\":\"invalid_request\"}";
        } else {
            status = 200;
            body = "{\"access_token\":\"" + UUID.randomUUID() + "\",\"id_token\":\"" + UUID.randomUUID()
                    + "\",\"refresh_token\":\"" + UUID.randomUUID() + "\",\"token_type\":\"Bearer\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
