/*
 * Stand-in for the product-registration service (it can't be had): the users' registration
 * applications, the devices it can look up by ESN and the region list, kept in memory. It answers in
 * the shapes module.product reads: {"head":{"errorcode","msg"},"body":{...}}; the list's body holds
 * applyList (productName, applyId, applyTime, contractNo, esn, state), the lookup's SN and
 * pdmInfo.product, the region list's firstLevelList. The signed-in user is the "uid" cookie of a
 * LoginStub session; without one the list and the registration answer errorcode 401.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProductStub {
    /** A region and its sub-regions, in the fields of ZoneInfoEntity / SecondZoneInfoEntity. */
    public static class Zone {
        public final String termId;
        public final String zhName;
        public final String enName;
        public final List<Zone> secLevelList = new ArrayList<Zone>();

        Zone(String termId, String zhName, String enName) {
            this.termId = termId;
            this.zhName = zhName;
            this.enName = enName;
        }

        public Zone addSecond(String termId, String zhName, String enName) {
            secLevelList.add(new Zone(termId, zhName, enName));
            return this;
        }
    }

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /** Applications: the fields posted with the registration, plus uid, applyId, applyTime, state. */
    private static final List<Map<String, String>> applications = new ArrayList<Map<String, String>>();
    /** Product names by ESN. */
    private static final Map<String, String> devices = new LinkedHashMap<String, String>();
    private static final List<Zone> zones = new ArrayList<Zone>();
    private static int lastApplyId = 100000;

    public static void install(StubServer s) {
        s.handle("/product/list", ProductStub::list);
        s.handle("/product/scan", ProductStub::scan);
        s.handle("/product/zoneinfo", ProductStub::zoneInfo);
        s.handle("/product/register", ProductStub::register);
    }

    static synchronized void clear() {
        applications.clear();
        devices.clear();
        zones.clear();
    }

    /** Gives the service a device it can find by ESN. */
    public static synchronized void addDevice(String esn, String productName) {
        devices.put(esn, productName);
    }

    /** Gives the service a region (returned to add its sub-regions). */
    public static synchronized Zone addZone(String termId, String zhName, String enName) {
        Zone zone = new Zone(termId, zhName, enName);
        zones.add(zone);
        return zone;
    }

    /** Gives the user an application made at the time given ("yyyy-MM-dd HH:mm:ss"); state 1, 2 or 3. */
    public static synchronized Map<String, String> addApplication(String uid, String productName, String esn,
            String contractNo, String applyTime, int state) {
        Map<String, String> application = new LinkedHashMap<String, String>();
        application.put("productName", productName);
        application.put("esnNo", esn);
        application.put("contractNo", contractNo);
        return store(uid, application, applyTime, state);
    }

    /** The user's applications, newest first. */
    public static synchronized List<Map<String, String>> applications(String uid) {
        List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
        for (Map<String, String> application : applications) {
            if (application.get("uid").equals(uid)) {
                mine.add(application);
            }
        }
        mine.sort((a, b) -> key(b).compareTo(key(a)));
        return mine;
    }

    private static Map<String, String> store(String uid, Map<String, String> application, String applyTime, int state) {
        application.put("uid", uid);
        application.put("applyId", String.valueOf(++lastApplyId));
        application.put("applyTime", applyTime);
        application.put("state", String.valueOf(state));
        applications.add(application);
        return application;
    }

    /** The paging order: time, then id (ids grow, all of one length). */
    private static String key(Map<String, String> application) {
        return application.get("applyTime") + "/" + application.get("applyId");
    }

    /** The page after the cursor (applyTime, applyId; both empty for the first page), limit long. */
    private static void list(HttpExchange ex) throws IOException {
        Map<String, String> params = StubServer.params(ex);
        String uid = signedInUid(ex);
        if (uid == null) {
            answer(ex, "401", "not signed in", null);
            return;
        }
        String time = params.getOrDefault("applyTime", "");
        String id = params.getOrDefault("applyId", "");
        int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        synchronized (ProductStub.class) {
            for (Map<String, String> application : applications(uid)) {
                if (page.size() == limit) {
                    break;
                }
                if (id.isEmpty() || key(application).compareTo(time + "/" + id) < 0) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    row.put("productName", application.get("productName"));
                    row.put("applyId", application.get("applyId"));
                    row.put("applyTime", application.get("applyTime"));
                    row.put("contractNo", application.get("contractNo"));
                    row.put("esn", application.get("esnNo"));
                    row.put("state", application.get("state"));
                    page.add(row);
                }
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("applyList", page);
        answer(ex, "0", "", body);
    }

    private static void scan(HttpExchange ex) throws IOException {
        String sn = StubServer.params(ex).get("sn");
        String product;
        synchronized (ProductStub.class) {
            product = sn == null ? null : devices.get(sn);
        }
        if (product == null) {
            answer(ex, "404", "no product with this ESN", null);
            return;
        }
        Map<String, Object> pdmInfo = new LinkedHashMap<String, Object>();
        pdmInfo.put("product", product);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("SN", sn);
        body.put("pdmInfo", pdmInfo);
        answer(ex, "0", "", body);
    }

    private static void zoneInfo(HttpExchange ex) throws IOException {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        synchronized (ProductStub.class) {
            body.put("firstLevelList", new ArrayList<Zone>(zones));
            answer(ex, "0", "", body);
        }
    }

    /** Stores the application of the signed-in user; a product name and an ESN or contract are needed. */
    private static void register(HttpExchange ex) throws IOException {
        Map<String, String> params = StubServer.params(ex);
        String uid = signedInUid(ex);
        if (uid == null) {
            answer(ex, "401", "not signed in", null);
            return;
        }
        if (blank(params.get("productName")) || (blank(params.get("esnNo")) && blank(params.get("contractNo")))) {
            answer(ex, "400", "product name and ESN or contract number needed", null);
            return;
        }
        synchronized (ProductStub.class) {
            store(uid, new LinkedHashMap<String, String>(params), TIME.format(new Date()), 1);
        }
        answer(ex, "0", "", null);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }

    /** The uid cookie, if LoginStub holds a session for it. */
    private static String signedInUid(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("uid") && LoginStub.signedIn(kv[1])) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static void answer(HttpExchange ex, String errorcode, String msg, Object body) throws IOException {
        Map<String, Object> head = new LinkedHashMap<String, Object>();
        head.put("errorcode", errorcode);
        head.put("msg", msg);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("head", head);
        answer.put("body", body == null ? new LinkedHashMap<String, Object>() : body);
        StubServer.sendJson(ex, new Gson().toJson(answer));
    }
}
