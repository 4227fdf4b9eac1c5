/*
 * Stand-in for the app's update servers (they can't be had):
 *  - GET /update/check_update: the newest app version it was given (app), in the head/body shape
 *    UpdateChecker reads, with the address of its APK; errorcode 1 while it holds none; it counts
 *    the checks;
 *  - GET /update/check_web_version (webver): the web bundle it was given (webBundle) when that is
 *    newer than webver, with the zip's address and its SHA-256 (fileCheckCode); no body otherwise;
 *  - GET /update/app.apk and /update/web.zip: the bytes it was given; it counts each download.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class UpdateStub {
    private static String appVersion;
    private static int appVersionCode;
    private static byte[] apk;
    private static String webVersion;
    private static byte[] webZip;
    private static String webCheckCode;
    private static final AtomicInteger CHECKS = new AtomicInteger();
    private static final AtomicInteger APK_DOWNLOADS = new AtomicInteger();
    private static final AtomicInteger ZIP_DOWNLOADS = new AtomicInteger();

    public static void install(StubServer server) {
        server.handle("/update/check_update", UpdateStub::checkUpdate);
        server.handle("/update/check_web_version", UpdateStub::checkWebVersion);
        server.handle("/update/app.apk", exchange -> download(exchange, apk, APK_DOWNLOADS));
        server.handle("/update/web.zip", exchange -> download(exchange, webZip, ZIP_DOWNLOADS));
    }

    static void clear() {
        app(null, 0, null);
        webBundle(null, null, null);
        CHECKS.set(0);
        APK_DOWNLOADS.set(0);
        ZIP_DOWNLOADS.set(0);
    }

    /** The newest app the server offers (null: none). */
    public static void app(String version, int versionCode, byte[] apkBytes) {
        appVersion = version;
        appVersionCode = versionCode;
        apk = apkBytes;
    }

    /** The newest web bundle, offered with the SHA-256 of the zip. */
    public static void webBundle(String version, byte[] zip) {
        webBundle(version, zip, sha256(zip));
    }

    /** The newest web bundle, offered with the given check code (null version: none). */
    public static void webBundle(String version, byte[] zip, String fileCheckCode) {
        webVersion = version;
        webZip = zip;
        webCheckCode = fileCheckCode;
    }

    /** How many app update checks it has answered. */
    public static int checks() {
        return CHECKS.get();
    }

    public static int apkDownloads() {
        return APK_DOWNLOADS.get();
    }

    public static int zipDownloads() {
        return ZIP_DOWNLOADS.get();
    }

    private static void checkUpdate(HttpExchange exchange) throws IOException {
        CHECKS.incrementAndGet();
        if (appVersion == null) {
            StubServer.sendJson(exchange, "{\"head\":{\"errorcode\":\"1\",\"msg\":\"no version\"}}");
            return;
        }
        StubServer.sendJson(exchange, "{\"head\":{\"errorcode\":\"0\",\"msg\":\"\"},\"body\":{\"url\":\""
                + StubServer.url("/update/app.apk") + "\",\"isforceupdate\":false,\"ishasnewversion\":true,"
                + "\"version\":\"" + appVersion + "\",\"versionCode\":\"" + appVersionCode + "\"}}");
    }

    private static void checkWebVersion(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        String webver = params.get("webver");
        if (webVersion == null || compare(webVersion, webver == null ? "" : webver) <= 0) {
            StubServer.sendJson(exchange, "{\"head\":{\"errorcode\":\"0\",\"msg\":\"\"}}");
            return;
        }
        StubServer.sendJson(exchange, "{\"head\":{\"errorcode\":\"0\",\"msg\":\"\"},\"body\":{\"nativeVersion\":\""
                + params.get("nativever") + "\",\"fromWebVersion\":\"" + webver + "\",\"downloadUrl\":\""
                + StubServer.url("/update/web.zip") + "\",\"toWebVersion\":\"" + webVersion
                + "\",\"fileCheckCode\":\"" + webCheckCode + "\"}}");
    }

    private static void download(HttpExchange exchange, byte[] bytes, AtomicInteger count) throws IOException {
        if (bytes == null) {
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        count.incrementAndGet();
        StubServer.send(exchange, 200, "application/octet-stream", bytes);
    }

    /** Dotted versions compared part by part as numbers ("1.10" is newer than "1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Long.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static long number(String[] parts, int i) {
        try {
            return i < parts.length ? Long.parseLong(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b & 255));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
