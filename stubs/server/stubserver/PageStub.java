/*
 * Stand-in for the servers the web pages' own requests reach through the app (they can't be had),
 * state in memory:
 *  - POST /page/send_email (the send_email setting; toemail, emailContent, sender, phone,
 *    useremail): the mail is stored (mails); an address without "@" or an empty text is refused;
 *  - POST /page/banner (lastupdatetime, productid, lang): the banners given (addBanner) of that
 *    language and product ("" for the home page), bannerType 1 (home page) or 2 (product line),
 *    with the newest time; errorcode 801 (unchanged) when none is newer than lastupdatetime;
 *  - POST /page/bulletin (lang): the bulletins given (addBulletin) of the language, with the
 *    newest publish time as lastupdatetime;
 *  - POST /page/my_message (lasttime): the messages given (addMessage) pushed after lasttime, as
 *    pushDocList, with the newest push time as the new lasttime;
 *  - POST /page/order_search and /page/warning_search (productid, commandname or alarmname,
 *    offset, limit): the commands / alarms given (addCommand, addAlarm) of the product whose name
 *    holds the text, one page of them, with the total.
 * The pages name these addresses themselves, all but send_email.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PageStub {
    private static final List<Map<String, String>> MAILS = new CopyOnWriteArrayList<Map<String, String>>();

    /** productid, lang, imageurl, resourceid, resourcetype, resourcename, publishtime, lastupdatetime. */
    private static final List<Map<String, String>> BANNERS = new CopyOnWriteArrayList<Map<String, String>>();

    /** lang, newsid, newstitle, imgPath, type, typeName, publishtime. */
    private static final List<Map<String, String>> BULLETINS = new CopyOnWriteArrayList<Map<String, String>>();

    /** pushid, pushtime ("yyyy-MM-dd HH:mm:ss"), documentid, documentname, mid, pbiid, pname. */
    private static final List<Map<String, String>> MESSAGES = new CopyOnWriteArrayList<Map<String, String>>();

    /** productid, commandname (or alarmname), description. */
    private static final List<Map<String, String>> COMMANDS = new CopyOnWriteArrayList<Map<String, String>>();

    private static final List<Map<String, String>> ALARMS = new CopyOnWriteArrayList<Map<String, String>>();

    public static void install(StubServer s) {
        s.handle("/page/send_email", PageStub::sendEmail);
        s.handle("/page/banner", PageStub::banner);
        s.handle("/page/bulletin", PageStub::bulletin);
        s.handle("/page/my_message", PageStub::myMessage);
        s.handle("/page/order_search", exchange -> search(exchange, COMMANDS, "commandname"));
        s.handle("/page/warning_search", exchange -> search(exchange, ALARMS, "alarmname"));
    }

    static void clear() {
        for (List<?> list : Arrays.asList(MAILS, BANNERS, BULLETINS, MESSAGES, COMMANDS, ALARMS)) {
            list.clear();
        }
    }

    public static List<Map<String, String>> mails() {
        return Collections.unmodifiableList(MAILS);
    }

    public static void addBanner(Map<String, String> banner) {
        BANNERS.add(banner);
    }

    public static void addBulletin(Map<String, String> bulletin) {
        BULLETINS.add(bulletin);
    }

    public static void addMessage(Map<String, String> message) {
        MESSAGES.add(message);
    }

    public static void addCommand(Map<String, String> command) {
        COMMANDS.add(command);
    }

    public static void addAlarm(Map<String, String> alarm) {
        ALARMS.add(alarm);
    }

    private static void sendEmail(HttpExchange exchange) throws IOException {
        Map<String, String> mail = StubServer.params(exchange);
        String to = mail.get("toemail");
        String text = mail.get("emailContent");
        if (to == null || !to.contains("@") || text == null || text.trim().isEmpty()) {
            answer(exchange, "1", null);
            return;
        }
        MAILS.add(mail);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("id", MAILS.size());
        answer(exchange, "0", body);
    }

    private static void banner(HttpExchange exchange) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        String product = value(params, "productid");
        String since = value(params, "lastupdatetime");
        List<Map<String, Object>> banners = new ArrayList<Map<String, Object>>();
        String newest = "";
        for (Map<String, String> banner : BANNERS) {
            if (value(banner, "productid").equals(product) && value(banner, "lang").equals(value(params, "lang"))) {
                Map<String, Object> item = new LinkedHashMap<String, Object>(banner);
                item.put("language", item.remove("lang"));
                banners.add(item);
                newest = value(banner, "lastupdatetime").compareTo(newest) > 0 ? value(banner, "lastupdatetime") : newest;
            }
        }
        if (!since.isEmpty() && !"0".equals(since) && newest.compareTo(since) <= 0) {
            answer(exchange, "801", null);
            return;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("bannerType", product.isEmpty() ? "1" : "2");
        body.put("name", product);
        body.put("lastupdatetime", newest);
        body.put("banners", banners);
        answer(exchange, "0", body);
    }

    private static void bulletin(HttpExchange exchange) throws IOException {
        String lang = value(StubServer.params(exchange), "lang");
        List<Map<String, String>> news = new ArrayList<Map<String, String>>();
        String newest = "";
        for (Map<String, String> bulletin : BULLETINS) {
            if (value(bulletin, "lang").equals(lang)) {
                news.add(bulletin);
                newest = value(bulletin, "publishtime").compareTo(newest) > 0 ? value(bulletin, "publishtime") : newest;
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("news", news);
        body.put("lastupdatetime", newest);
        answer(exchange, "0", body);
    }

    static void myMessage(HttpExchange exchange) throws IOException {
        String since = value(StubServer.params(exchange), "lasttime");
        List<Map<String, String>> pushed = new ArrayList<Map<String, String>>();
        String newest = "0".equals(since) ? "" : since;
        for (Map<String, String> message : MESSAGES) {
            if (value(message, "pushtime").compareTo("0".equals(since) ? "" : since) > 0) {
                pushed.add(message);
                newest = value(message, "pushtime").compareTo(newest) > 0 ? value(message, "pushtime") : newest;
            }
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("lasttime", newest.isEmpty() ? "0" : newest);
        body.put("pushDocList", pushed);
        answer(exchange, "0", body);
    }

    private static void search(HttpExchange exchange, List<Map<String, String>> records, String nameKey) throws IOException {
        Map<String, String> params = StubServer.params(exchange);
        String text = value(params, nameKey).toLowerCase(Locale.ENGLISH);
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> record : records) {
            if (value(record, "productid").equals(value(params, "productid"))
                    && value(record, nameKey).toLowerCase(Locale.ENGLISH).contains(text)) {
                found.add(record);
            }
        }
        int offset = number(params.get("offset"), 0);
        int limit = number(params.get("limit"), 20);
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("total", found.size());
        body.put("list", found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size())));
        answer(exchange, "0", body);
    }

    private static void answer(HttpExchange exchange, String errorcode, Map<String, Object> body) throws IOException {
        Map<String, Object> head = new LinkedHashMap<String, Object>();
        head.put("errorcode", errorcode);
        head.put("msg", "0".equals(errorcode) ? "" : "refused");
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("head", head);
        if (body != null) {
            answer.put("body", body);
        }
        StubServer.sendJson(exchange, new Gson().toJson(answer));
    }

    private static String value(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
