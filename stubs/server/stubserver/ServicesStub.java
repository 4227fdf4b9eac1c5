/*
 * Stand-in for the servers behind the app's services (they can't be had):
 *  - GET  /services/file/<name>: the bytes it was given under that name (putFile), honouring
 *    "Range: bytes=N-" with 206 and the rest of the file (documents to download, cached images);
 *    it notes each request's Range (ranges), and a whole-file answer can stop after some bytes
 *    until the test lets it go on (holdAfter, release), as a slow network would;
 *  - POST /services/feedback and /services/appfeedback: the document and the app feedback forms,
 *    stored and listed (feedbacks, appFeedbacks); an app feedback without text is refused;
 *  - POST /services/errorlog?md5=..: the zipped crash logs (multipart), stored (errorLogs);
 *  - POST /services/push (lasttime): as PageStub's /page/my_message, the messages pushed since.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServicesStub {
    private static final String FILE = "/services/file/";

    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<String, byte[]>();

    private static final Map<String, List<String>> RANGES = new ConcurrentHashMap<String, List<String>>();

    private static final Map<String, Integer> HOLD_AT = new ConcurrentHashMap<String, Integer>();

    private static final Map<String, CountDownLatch> HOLDS = new ConcurrentHashMap<String, CountDownLatch>();

    private static final List<Map<String, String>> FEEDBACKS = new CopyOnWriteArrayList<Map<String, String>>();

    private static final List<Map<String, String>> APP_FEEDBACKS = new CopyOnWriteArrayList<Map<String, String>>();

    private static final List<ErrorLog> ERROR_LOGS = new CopyOnWriteArrayList<ErrorLog>();

    /** A stored crash-log upload. */
    public static final class ErrorLog {
        public final String md5;
        public final String fileName;
        public final byte[] bytes;

        ErrorLog(String md5, String fileName, byte[] bytes) {
            this.md5 = md5;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public static void install(StubServer server) {
        server.handle(FILE, ServicesStub::serveFile);
        server.handle("/services/feedback", exchange -> store(exchange, FEEDBACKS));
        server.handle("/services/appfeedback", ServicesStub::storeAppFeedback);
        server.handle("/services/errorlog", ServicesStub::uploadErrorLog);
        // the push count: the same messages as the page's own "my messages" request
        server.handle("/services/push", PageStub::myMessage);
    }

    /** Forgets all it holds; an answer still held goes on. */
    static void clear() {
        HOLDS.values().forEach(CountDownLatch::countDown);
        for (Map<?, ?> map : Arrays.asList(FILES, RANGES, HOLD_AT, HOLDS)) {
            map.clear();
        }
        for (List<?> list : Arrays.asList(FEEDBACKS, APP_FEEDBACKS, ERROR_LOGS)) {
            list.clear();
        }
    }

    /** Holds the file under the name; returns the URL it is served at. */
    public static String putFile(String name, byte[] bytes) {
        FILES.put(name, bytes);
        return StubServer.url(FILE + name);
    }

    /** The next whole-file answer for the name sends its first bytes, then waits for release. */
    public static void holdAfter(String name, int bytes) {
        HOLD_AT.put(name, bytes);
        HOLDS.put(name, new CountDownLatch(1));
    }

    public static void release(String name) {
        CountDownLatch latch = HOLDS.get(name);
        if (latch != null) {
            latch.countDown();
        }
    }

    /** The Range header of each request for the name ("" when it had none). */
    public static List<String> ranges(String name) {
        List<String> seen = RANGES.get(name);
        return seen == null ? Collections.<String>emptyList() : Collections.unmodifiableList(seen);
    }

    public static List<Map<String, String>> feedbacks() {
        return Collections.unmodifiableList(FEEDBACKS);
    }

    public static List<Map<String, String>> appFeedbacks() {
        return Collections.unmodifiableList(APP_FEEDBACKS);
    }

    public static List<ErrorLog> errorLogs() {
        return Collections.unmodifiableList(ERROR_LOGS);
    }

    private static void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILE.length());
        byte[] bytes = FILES.get(name);
        if (bytes == null) {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        RANGES.computeIfAbsent(name, k -> new CopyOnWriteArrayList<String>()).add(range == null ? "" : range);
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            String start = range.substring("bytes=".length(), range.indexOf('-'));
            from = start.isEmpty() ? 0 : Integer.parseInt(start);
        }
        if (from >= bytes.length && bytes.length > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            StubServer.send(exchange, 416, "text/plain", new byte[0]);
        } else if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            StubServer.send(exchange, 206, "application/octet-stream", Arrays.copyOfRange(bytes, from, bytes.length));
        } else if (HOLD_AT.containsKey(name)) {
            int at = HOLD_AT.remove(name);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            java.io.OutputStream out = exchange.getResponseBody();
            out.write(bytes, 0, at);
            out.flush();
            try {
                HOLDS.get(name).await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            try {
                out.write(bytes, at, bytes.length - at);
                out.close();
            } catch (IOException e) {
                // the app hung up
            }
        } else {
            StubServer.send(exchange, 200, "application/octet-stream", bytes);
        }
    }

    private static void store(HttpExchange exchange, List<Map<String, String>> into) throws IOException {
        Map<String, String> form = StubServer.params(exchange);
        into.add(form);
        StubServer.sendJson(exchange, "{\"rcode\":0,\"id\":" + into.size() + "}");
    }

    /** The app feedback form, stored; answered in the head the app's page reads (WebIntf.sendAppFeedbackResp). */
    private static void storeAppFeedback(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.params(exchange);
        boolean complete = form.get("appcontent") != null && !form.get("appcontent").isEmpty();
        if (complete) {
            APP_FEEDBACKS.add(form);
        }
        StubServer.sendJson(exchange, "{\"head\":{\"errorcode\":" + (complete ? 0 : 1) + ",\"msg\":\""
                + (complete ? "" : "no text") + "\"},\"body\":{\"id\":" + APP_FEEDBACKS.size() + "}}");
    }

    private static void uploadErrorLog(HttpExchange exchange) throws IOException {
        String md5 = StubServer.params(exchange).get("md5");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = StubServer.body(exchange);
        String fileName = null;
        byte[] file = null;
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b >= 0) {
            // one part: its headers end with a blank line, its bytes with CRLF and the boundary
            String boundary = "--" + type.substring(b + "boundary=".length()).replace("\"", "").split(";")[0];
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int headerEnd = text.indexOf("\r\n\r\n");
            int end = text.indexOf("\r\n" + boundary, headerEnd);
            int name = text.indexOf("filename=\"");
            if (headerEnd >= 0 && end > headerEnd) {
                file = Arrays.copyOfRange(body, headerEnd + 4, end);
            }
            if (name >= 0 && name < headerEnd) {
                fileName = text.substring(name + 10, text.indexOf('"', name + 10));
            }
        }
        if (md5 == null || file == null) {
            StubServer.sendJson(exchange, "{\"head\":{\"errorcode\":\"601\"},\"body\":{}}");
            return;
        }
        ERROR_LOGS.add(new ErrorLog(md5, fileName, file));
        StubServer.sendJson(exchange, "{\"head\":{\"errorcode\":\"0\"},\"body\":{\"attachs\":[{\"attachId\":"
                + ERROR_LOGS.size() + ",\"attachUrl\":\"" + StubServer.url("/services/errorlog/" + ERROR_LOGS.size())
                + "\"}]}}");
    }
}
