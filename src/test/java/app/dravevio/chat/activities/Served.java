/*
 * Starts a loopback HTTP server that serves a fixed map of paths to bytes and counts every request
 * per path. It also builds stand-alone `WebResourceRequest` objects and polls a condition while
 * running pending main-looper work. Tests create it with the files to serve and build addresses
 * with `url`. They wait on `hits` or on UI state with `await` and stop the server through `close`,
 * typically in try-with-resources.
 */
package app.dravevio.chat.activities;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Test helpers: a local HTTP server that counts its hits, requests, and waiting for the UI. */
final class Served implements AutoCloseable {
    final HttpServer server;
    final Map<String, Integer> hits = new ConcurrentHashMap<>();

    Served(Map<String, byte[]> files) throws IOException {
        // Port 0 lets the system pick a free port, so parallel tests do not collide; `url` reads
        // the chosen port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Counts before the lookup, so paths that answer 404 are counted too; `merge` starts
            // at 1 and adds from there.
            hits.merge(path, 1, Integer::sum);
            byte[] body = files.get(path);
            // A length of -1 sends no body, which the 404 needs; a 200 declares the exact byte
            // count it writes next.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    static WebResourceRequest request(String url) {
        Uri uri = Uri.parse(url);
        return new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /**
     * Checks the condition, then sleeps 20 ms and idles the main looper so work the server thread
     * posted to the UI can run. It gives up with an `AssertionError` after about ten seconds.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
