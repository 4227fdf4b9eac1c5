/*
 * Stand-in for the image hosts that forum posts link to (they can't be had): GET /image/<name>
 * answers the bytes it was given under that name (put), typed by their first bytes; a name it
 * does not hold gets 404.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageStub {
    private static final String PATH = "/image/";

    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<String, byte[]>();

    public static void install(StubServer server) {
        server.handle(PATH, ImageStub::serve);
    }

    static void clear() {
        IMAGES.clear();
    }

    /** Holds the image under the name; returns the URL it is served at. */
    public static String put(String name, byte[] bytes) {
        IMAGES.put(name, bytes);
        return StubServer.url(PATH + name);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] bytes = IMAGES.get(exchange.getRequestURI().getPath().substring(PATH.length()));
        if (bytes == null) {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            StubServer.send(exchange, 200, type(bytes), bytes);
        }
    }

    private static String type(byte[] bytes) {
        if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return "image/gif";
        }
        if (bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        return "image/jpeg";
    }
}
