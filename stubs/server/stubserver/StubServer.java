/*
 * Stand-in for the app's servers (they can't be had): one small HTTP server on 127.0.0.1, started
 * in-process by the tests and by the start run. Its port is the setting stub.port (default 18080),
 * the port the app's assets name. Each area adds its endpoints; state is kept in memory.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int PORT = Integer.getInteger("stub.port", 18080);

    private static StubServer instance;

    private final HttpServer server;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // each area's endpoints (one install line per area)
        LoginStub.install(this);
        ForumStub.install(this);
        BarcodeStub.install(this);
        ProductStub.install(this);
        SparePartsStub.install(this);
        ImageStub.install(this);
        ServicesStub.install(this);
        PageStub.install(this);
        UpdateStub.install(this);
    }

    /** The one server of this process, started on first use. */
    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stub server: port " + PORT, e);
            }
        }
        return instance;
    }

    public static String url(String path) {
        return "http://127.0.0.1:" + PORT + path;
    }

    /** Every area forgets what it holds, as a server started afresh (one line per area). */
    public static void clear() {
        LoginStub.clear();
        ForumStub.clear();
        BarcodeStub.clear();
        ProductStub.clear();
        SparePartsStub.clear();
        ImageStub.clear();
        ServicesStub.clear();
        PageStub.clear();
        UpdateStub.clear();
    }

    /** Serves the path (and everything under it) with the handler, replacing an earlier one. */
    public StubServer handle(String path, HttpHandler handler) {
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException e) {
            // no earlier handler
        }
        server.createContext(path, handler);
        return this;
    }

    public static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The query and, for a form post, the body's fields. */
    public static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> result = new LinkedHashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), result);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body(exchange), StandardCharsets.UTF_8), result);
        }
        return result;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
