/*
 * Stand-in for the barcode lookup service (bom_url; the real server can't be had): a POST with
 * actionFlag=getBarcodeInfo and an "sn" or "bom" code is looked up among the records it has been
 * given (addRecord) and answered as {head, body} in the fields BomActivity reads: SN, bom, bomType,
 * hasHtml, type, docName, docId, partNo, refBoardId, proTime, REVISION and pdmInfo. An unknown code
 * gets hasHtml "0" (not found).
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class BarcodeStub {
    /** Record fields that are answered at the top level; every other field goes in pdmInfo. */
    private static final Set<String> TOP_LEVEL = new HashSet<String>(Arrays.asList(
            "SN", "bom", "bomType", "type", "docName", "docId", "partNo", "refBoardId", "proTime", "REVISION"));

    private static final List<Map<String, String>> records = new CopyOnWriteArrayList<Map<String, String>>();

    public static void install(StubServer s) {
        s.handle("/barcode/bom", BarcodeStub::lookup);
    }

    /**
     * Gives the service a board or part: its SN and/or bom code, its document (docId or
     * refBoardId), its manufacture data (proTime as YYMM, REVISION) and product data (product,
     * english_Name, IBA_Name, model_Number, ...).
     */
    public static void addRecord(Map<String, String> record) {
        records.add(new LinkedHashMap<String, String>(record));
    }

    public static void clear() {
        records.clear();
    }

    private static void lookup(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        Map<String, Object> head = new LinkedHashMap<String, Object>();
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        if (!"getBarcodeInfo".equals(params.get("actionFlag"))) {
            head.put("errorcode", "1");
            head.put("msg", "unknown actionFlag");
        } else {
            head.put("errorcode", "0");
            Map<String, String> record = find(params.get("sn"), params.get("bom"));
            body = record == null ? body : answer(record);
            body.putIfAbsent("hasHtml", "0");
        }
        Map<String, Object> response = new LinkedHashMap<String, Object>();
        response.put("head", head);
        response.put("body", body);
        StubServer.sendJson(exchange, new Gson().toJson(response));
    }

    private static Map<String, String> find(String sn, String bom) {
        for (Map<String, String> record : records) {
            if ((sn != null && sn.equals(record.get("SN"))) || (bom != null && bom.equals(record.get("bom")))) {
                return record;
            }
        }
        return null;
    }

    /** hasHtml: 1 product data and a document, 2 product data only, 3 a document only. */
    private static Map<String, Object> answer(Map<String, String> record) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        Map<String, String> pdmInfo = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> field : record.entrySet()) {
            if (TOP_LEVEL.contains(field.getKey())) {
                body.put(field.getKey(), field.getValue());
            } else {
                pdmInfo.put(field.getKey(), field.getValue());
            }
        }
        boolean hasDocument = record.containsKey("docId") || record.containsKey("refBoardId");
        if (!pdmInfo.isEmpty()) {
            body.put("pdmInfo", pdmInfo);
            body.put("hasHtml", hasDocument ? "1" : "2");
        } else {
            body.put("hasHtml", hasDocument ? "3" : "0");
        }
        return body;
    }
}
