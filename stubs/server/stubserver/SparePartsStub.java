/*
 * Stand-in for the spare-parts / RMA / logistics service and the iKnow site (they can't be had).
 * get_verifycode makes a 4-digit code per user (the "userid" parameter), remembers it and answers a
 * PNG that shows it; check_verifycode takes one attempt at it (errorCode 0 right, 107 wrong, 106 when
 * no code is out). The lookups search the records the tests give it (addRma, addOverseasRma,
 * addShipment) and answer in the shapes module.spareparts reads: {"head":{"errorCode","msg"},
 * "body":{...}} with findSparesInfoList, findSparesDetailInfo, getOverseasSparesInfo or
 * findLogisticsInfo and remark. /iknow/* serves plain pages (a title and links).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class SparePartsStub {
    /** An RMA in the fields of SparePartEntity (the search list) and SparePartRMAEntity (the detail). */
    public static class Rma {
        public String rmaCode;
        public String applicationNO;
        public String problemNO;
        public String badPartsCode;
        public String status;
        public String applicationTime;
        public String deliveryTime;
        public String expectArrivalTime;
        public String carrier;
        public String logisticsNumber;
        public String requireItem;
        public String requireItemDesc;
        public int requireQty;
        public String confirmItem;
        public String confirmItemDesc;
        public int confirmQty;
    }

    /** An overseas RMA in the fields of RMAInfo. */
    public static class OverseasRma {
        public String rma_CODE;
        public String service_TYPE;
        public String status;
        public String creation_DATE;
        public String good_PARTS_DELIVERY_DATE;
        public String customer_SIGN_IN_DATE;
        public String require_ITEM;
        public String require_ITEM_DESC;
        public String require_QTY;
        public String confirm_ITEM;
        public String confirm_ITEM_DESC;
        public String confirm_QTY;
    }

    /** A tracking step in the fields of SparePartLogisticsEntity. */
    public static class Track {
        public String trackTime;
        public String event;
        public String details;
        public String institution;
        public String operatePoint;
    }

    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    /** Segments a..g of each digit, bit 0 = a (top), clockwise, bit 6 = g (middle). */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private static final List<Rma> rmas = new ArrayList<Rma>();
    private static final List<OverseasRma> overseas = new ArrayList<OverseasRma>();
    private static final Map<String, String> remarks = new ConcurrentHashMap<String, String>();
    private static final Map<String, List<Track>> tracks = new ConcurrentHashMap<String, List<Track>>();

    public static void install(StubServer s) {
        s.handle("/spareparts/get_verifycode", SparePartsStub::verifyImage);
        s.handle("/spareparts/check_verifycode", SparePartsStub::checkCode);
        s.handle("/spareparts/request_spareparts", SparePartsStub::search);
        s.handle("/spareparts/request_rma_detail", SparePartsStub::detail);
        s.handle("/spareparts/rma_info_en", SparePartsStub::overseasDetail);
        s.handle("/spareparts/request_logistics", SparePartsStub::logistics);
        s.handle("/iknow/", SparePartsStub::iknowPage);
    }

    static synchronized void clear() {
        codes.clear();
        rmas.clear();
        overseas.clear();
        remarks.clear();
        tracks.clear();
    }

    /** Gives the service an RMA (returned for the caller to fill). */
    public static synchronized Rma addRma(String rmaCode) {
        Rma rma = new Rma();
        rma.rmaCode = rmaCode;
        rmas.add(rma);
        return rma;
    }

    /** Gives the overseas service an RMA (returned for the caller to fill). */
    public static synchronized OverseasRma addOverseasRma(String rmaCode) {
        OverseasRma rma = new OverseasRma();
        rma.rma_CODE = rmaCode;
        overseas.add(rma);
        return rma;
    }

    /** Gives the carrier a shipment with its remark; add its steps with addTrack. */
    public static void addShipment(String logisticsNumber, String remark) {
        remarks.put(logisticsNumber, remark);
        tracks.put(logisticsNumber, new ArrayList<Track>());
    }

    /** Records a tracking step of the shipment ("yyyy-MM-dd HH:mm:ss"). */
    public static synchronized void addTrack(String logisticsNumber, String trackTime, String details, String institution) {
        Track track = new Track();
        track.trackTime = trackTime;
        track.details = details;
        track.institution = institution;
        tracks.get(logisticsNumber).add(track);
    }

    /** The code the user's last captcha image shows (what the user reads off the screen). */
    public static String shownCode(String userid) {
        return codes.get(userid);
    }

    private static void verifyImage(HttpExchange exchange) throws IOException {
        String user = String.valueOf(StubServer.params(exchange).get("userid"));
        String code = String.format("%04d", RANDOM.nextInt(10000));
        codes.put(user, code);
        StubServer.send(exchange, 200, "image/png", drawCode(code));
    }

    private static void checkCode(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        String expected = codes.remove(String.valueOf(params.get("userid")));
        int errorCode = expected == null ? 106 : expected.equalsIgnoreCase(params.get("validateCode")) ? 0 : 107;
        reply(exchange, errorCode, new JsonObject());
    }

    private static synchronized void search(HttpExchange exchange) throws IOException {
        String param = StubServer.params(exchange).get("param");
        List<Rma> found = new ArrayList<Rma>();
        for (Rma rma : rmas) {
            if (param != null && (param.equalsIgnoreCase(rma.rmaCode) || param.equalsIgnoreCase(rma.applicationNO)
                    || param.equalsIgnoreCase(rma.problemNO) || param.equalsIgnoreCase(rma.badPartsCode))) {
                found.add(rma);
            }
        }
        JsonObject body = new JsonObject();
        body.add("findSparesInfoList", GSON.toJsonTree(found));
        reply(exchange, 0, body);
    }

    private static synchronized void detail(HttpExchange exchange) throws IOException {
        String code = StubServer.params(exchange).get("rmaCode");
        JsonObject body = new JsonObject();
        for (Rma rma : rmas) {
            if (rma.rmaCode.equalsIgnoreCase(code)) {
                body.add("findSparesDetailInfo", GSON.toJsonTree(rma));
            }
        }
        reply(exchange, 0, body);
    }

    private static synchronized void overseasDetail(HttpExchange exchange) throws IOException {
        String code = StubServer.params(exchange).get("rmaCode");
        List<OverseasRma> found = new ArrayList<OverseasRma>();
        for (OverseasRma rma : overseas) {
            if (rma.rma_CODE.equalsIgnoreCase(code)) {
                found.add(rma);
            }
        }
        JsonObject body = new JsonObject();
        body.add("getOverseasSparesInfo", GSON.toJsonTree(found));
        reply(exchange, 0, body);
    }

    private static synchronized void logistics(HttpExchange exchange) throws IOException {
        String number = StubServer.params(exchange).get("logisticsNumber");
        JsonObject body = new JsonObject();
        body.add("findLogisticsInfo", GSON.toJsonTree(number == null || !tracks.containsKey(number)
                ? new ArrayList<Track>() : tracks.get(number)));
        body.addProperty("remark", number == null ? null : remarks.get(number));
        reply(exchange, 0, body);
    }

    private static void iknowPage(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/iknow/".length());
        String html = "<html><head><title>iKnow " + page + "</title></head><body><h1>iKnow " + page + "</h1>"
                + "<p><a href=\"" + StubServer.url("/iknow/box") + "\">box</a></p>"
                + "<p><a href=\"" + StubServer.url("/iknow/login") + "\">login</a></p>"
                + "<p><a href=\"" + StubServer.url("/iknow/logout") + "\">logout</a></p></body></html>";
        StubServer.send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int errorCode, JsonElement body) throws IOException {
        JsonObject head = new JsonObject();
        head.addProperty("errorCode", errorCode);
        head.addProperty("msg", errorCode == 0 ? "success" : "error " + errorCode);
        JsonObject reply = new JsonObject();
        reply.add("head", head);
        reply.add("body", body);
        StubServer.sendJson(exchange, reply.toString());
    }

    /** The code as seven-segment digits, dark on light. */
    private static byte[] drawCode(String code) throws IOException {
        BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF4F1E0));
        g.fillRect(0, 0, 96, 40);
        g.setColor(new Color(0x1A2A6C));
        for (int i = 0; i < code.length(); i++) {
            int bits = SEGMENTS[code.charAt(i) - '0'];
            int x = 8 + i * 22;
            int[][] rects = {{x, 6, 14, 3}, {x + 12, 6, 3, 14}, {x + 12, 19, 3, 15}, {x, 31, 14, 3},
                {x, 19, 3, 15}, {x, 6, 3, 14}, {x, 18, 14, 3}};
            for (int s = 0; s < 7; s++) {
                if ((bits & (1 << s)) != 0) {
                    g.fillRect(rects[s][0], rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
