/*
 * Stand-in for the forum (BBS) server (it can't be had): categories, topics and their replies,
 * likes, favourites, uploaded attachments and members' forum profiles, kept in memory. It answers
 * in the shapes the forum's own parsers read: {"head":{"errorcode","msg"},"body":{...}}, with the
 * body keys categorys, topicList, topic, topics (each with myPostList) and attachs, and the
 * entities' field names; an error is a head errorcode with an empty body. The signed-in user is the "uid" cookie of a LoginStub session; writes
 * without one answer errorcode 201. Text the app sends URL-encoded (titles, contents) is decoded.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForumStub {
    /** A category: level 1 (root), 2 (child of a root) or 3 (topic category of a level-2 one). */
    public static class Category {
        public final int id;
        public final String name;
        public final int parentId;

        Category(int id, String name, int parentId) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
        }
    }

    public static class Reply {
        public final int postId;
        public final String authorId;
        public final String content;
        public final long createTime;
        public final int replyReplyId;
        public final int quoteReplyId;

        Reply(int postId, String authorId, String content, int replyReplyId, int quoteReplyId) {
            this.postId = postId;
            this.authorId = authorId;
            this.content = content;
            this.createTime = now();
            this.replyReplyId = replyReplyId;
            this.quoteReplyId = quoteReplyId;
        }
    }

    public static class Topic {
        public final int topicId;
        public final String authorId;
        public final String title;
        public final String content;
        public final int tclass1;
        public final int tclass2;
        public final int tclass;
        public final long createTime;
        public long lastUpdateTime;
        public boolean dist;
        public boolean lock;
        public int viewCount;
        public final List<Integer> attachIds = new ArrayList<Integer>();
        public final List<Reply> replies = new ArrayList<Reply>();
        public final Set<String> likedBy = new LinkedHashSet<String>();

        Topic(int topicId, String authorId, String title, String content, int tclass1, int tclass2, int tclass) {
            this.topicId = topicId;
            this.authorId = authorId;
            this.title = title;
            this.content = content;
            this.tclass1 = tclass1;
            this.tclass2 = tclass2;
            this.tclass = tclass;
            this.createTime = now();
            this.lastUpdateTime = createTime;
        }
    }

    /** A member's forum profile (what get_userinfo gives). */
    public static class Member {
        public final String uid;
        public String nickname;
        public String honor = "";
        public String introduce = "";
        public int score;
        public int exp;
        public int prestige;

        Member(String uid, String nickname) {
            this.uid = uid;
            this.nickname = nickname;
        }
    }

    public static class Attachment {
        public final int id;
        public final String name;
        public final byte[] data;

        Attachment(int id, String name, byte[] data) {
            this.id = id;
            this.name = name;
            this.data = data;
        }
    }

    private static final Map<Integer, Category> categories = new LinkedHashMap<Integer, Category>();
    private static final Map<Integer, Topic> topics = new LinkedHashMap<Integer, Topic>();
    private static final Map<String, Member> members = new LinkedHashMap<String, Member>();
    private static final Map<Integer, Attachment> attachments = new LinkedHashMap<Integer, Attachment>();
    /** Favourite topic ids by uid, most recent first. */
    private static final Map<String, List<Integer>> favourites = new LinkedHashMap<String, List<Integer>>();
    private static int nextId = 1;
    private static long clock;

    public static void install(StubServer s) {
        s.handle("/bbs/getrootcategory", ForumStub::rootCategories);
        s.handle("/bbs/gettopiccategory", ForumStub::topicCategories);
        s.handle("/bbs/gettopiclist", ForumStub::topicList);
        s.handle("/bbs/get_topic_info", ForumStub::topicInfo);
        s.handle("/bbs/topic_add_favorite", ForumStub::addFavourite);
        s.handle("/bbs/topic_add_good", ForumStub::addGood);
        s.handle("/bbs/reply_topic", ForumStub::reply);
        s.handle("/bbs/uploadattach", ForumStub::upload);
        s.handle("/bbs/attach/", ForumStub::attachment);
        s.handle("/bbs/posttopic", ForumStub::postTopic);
        s.handle("/bbs/mytopic", ForumStub::myTopics);
        s.handle("/bbs/mytopic_delfav", ForumStub::deleteFavourites);
        s.handle("/bbs/get_userinfo", ForumStub::userInfo);
    }

    /** Forgets everything the forum holds. */
    public static synchronized void clear() {
        categories.clear();
        topics.clear();
        members.clear();
        attachments.clear();
        favourites.clear();
    }

    /** Gives the forum a category under parentId (0 for a root category). */
    public static synchronized Category addCategory(int id, String name, int parentId) {
        Category category = new Category(id, name, parentId);
        categories.put(id, category);
        return category;
    }

    public static synchronized Member addMember(String uid, String nickname) {
        Member member = new Member(uid, nickname);
        members.put(uid, member);
        return member;
    }

    /** Gives the forum a topic of the category path tclass1 / tclass2 / tclass (0: none). */
    public static synchronized Topic addTopic(String authorId, String title, String content, int tclass1, int tclass2,
            int tclass) {
        Topic topic = new Topic(nextId++, authorId, title, content, tclass1, tclass2, tclass);
        topics.put(topic.topicId, topic);
        return topic;
    }

    /** Adds a reply by authorId to the topic, as the reply endpoint does. */
    public static synchronized Reply addReply(Topic topic, String authorId, String content) {
        Reply reply = new Reply(nextId++, authorId, content, 0, 0);
        topic.replies.add(reply);
        topic.lastUpdateTime = reply.createTime;
        return reply;
    }

    public static synchronized Topic topic(int topicId) {
        return topics.get(topicId);
    }

    /** The topics of a level-2 category, newest first. */
    public static synchronized List<Topic> topics(int tclass2) {
        List<Topic> result = new ArrayList<Topic>();
        for (Topic topic : sortedBy(topics.values(), true)) {
            if (topic.tclass2 == tclass2) {
                result.add(topic);
            }
        }
        return result;
    }

    public static synchronized List<Integer> favourites(String uid) {
        List<Integer> ids = favourites.get(uid);
        return ids == null ? new ArrayList<Integer>() : new ArrayList<Integer>(ids);
    }

    public static synchronized Attachment attachment(int id) {
        return attachments.get(id);
    }

    public static synchronized void addFavourite(String uid, int topicId) {
        List<Integer> ids = favourites.get(uid);
        if (ids == null) {
            ids = new ArrayList<Integer>();
            favourites.put(uid, ids);
        }
        ids.add(0, topicId);
    }

    private static synchronized long now() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    // ---- endpoints

    private static synchronized void rootCategories(HttpExchange ex) throws IOException {
        JsonArray roots = new JsonArray();
        for (Category root : categories.values()) {
            if (root.parentId != 0) {
                continue;
            }
            JsonArray children = new JsonArray();
            for (Category child : categories.values()) {
                if (child.parentId == root.id) {
                    JsonObject c = new JsonObject();
                    c.addProperty("categoryLevel", 2);
                    c.addProperty("firstCategoryId", root.id);
                    c.addProperty("firstCategoryName", root.name);
                    c.addProperty("secondCategoryId", child.id);
                    c.addProperty("secondCategoryName", child.name);
                    children.add(c);
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("forumCategoryName", root.name);
            r.add("childCategorys", children);
            roots.add(r);
        }
        JsonObject body = new JsonObject();
        body.add("categorys", roots);
        ok(ex, body);
    }

    private static synchronized void topicCategories(HttpExchange ex) throws IOException {
        int tagId = number(StubServer.params(ex).get("tagId"));
        JsonArray items = new JsonArray();
        for (Category category : categories.values()) {
            if (category.parentId == tagId && tagId != 0) {
                JsonObject c = new JsonObject();
                c.addProperty("categoryId", category.id);
                c.addProperty("categoryName", category.name);
                items.add(c);
            }
        }
        JsonObject body = new JsonObject();
        body.add("categorys", items);
        ok(ex, body);
    }

    /** Newest update first, a page of "size" older than lastUpdateTime when that is given. */
    private static synchronized void topicList(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        int tclass2 = number(p.get("tclass2"));
        String tclass = p.get("tclass");
        boolean dist = "true".equals(p.get("dist"));
        long before = p.containsKey("lastUpdateTime") ? Long.parseLong(p.get("lastUpdateTime")) : Long.MAX_VALUE;
        int size = p.containsKey("size") ? number(p.get("size")) : 20;
        String viewer = viewer(ex);
        JsonArray list = new JsonArray();
        for (Topic topic : sortedBy(topics.values(), true)) {
            if (topic.tclass2 == tclass2 && (tclass == null || topic.tclass == number(tclass))
                    && (!dist || topic.dist) && topic.lastUpdateTime < before && list.size() < size) {
                list.add(topicJson(topic, viewer));
            }
        }
        JsonObject body = new JsonObject();
        body.add("topicList", list);
        ok(ex, body);
    }

    /** The topic and a page of its replies: "start" counts from 1 (0 is the first page too). */
    private static synchronized void topicInfo(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        Topic topic = topics.get(number(p.get("topicId")));
        if (topic == null) {
            fail(ex, "302", "not found data");
            return;
        }
        int start = Math.max(number(p.get("start")), 1);
        int size = p.containsKey("size") ? number(p.get("size")) : 10;
        if (number(p.get("start")) == 0) {
            topic.viewCount++;
        }
        String viewer = viewer(ex);
        JsonArray replies = new JsonArray();
        for (int i = start - 1; i < topic.replies.size() && replies.size() < size; i++) {
            Reply reply = topic.replies.get(i);
            JsonObject r = new JsonObject();
            r.addProperty("postId", reply.postId);
            r.addProperty("topicId", topic.topicId);
            r.addProperty("floor", i + 1);
            r.addProperty("authorId", reply.authorId);
            r.addProperty("authorName", name(reply.authorId));
            r.addProperty("authorImgUrl", "");
            r.addProperty("content", reply.content);
            r.addProperty("createTime", reply.createTime);
            r.addProperty("replyReplyId", reply.replyReplyId);
            r.addProperty("quoteReplyId", reply.quoteReplyId);
            r.add("attachs", new JsonArray());
            replies.add(r);
        }
        JsonObject body = new JsonObject();
        body.add("topic", topicJson(topic, viewer));
        body.add("topicList", replies);
        ok(ex, body);
    }

    private static synchronized void addFavourite(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String uid = viewer(ex);
        Topic topic = topics.get(number(p.get("favoriteReferId")));
        if (uid == null) {
            fail(ex, "201", "not signed in");
        } else if (topic == null) {
            fail(ex, "302", "not found data");
        } else if (favourites(uid).contains(topic.topicId)) {
            fail(ex, "502", "you have already collect it");
        } else {
            addFavourite(uid, topic.topicId);
            ok(ex, new JsonObject());
        }
    }

    private static synchronized void addGood(HttpExchange ex) throws IOException {
        String uid = viewer(ex);
        Topic topic = topics.get(number(StubServer.params(ex).get("topicId")));
        if (uid == null) {
            fail(ex, "201", "not signed in");
        } else if (topic == null) {
            fail(ex, "302", "not found data");
        } else if (uid.equalsIgnoreCase(topic.authorId)) {
            fail(ex, "501", "you can not dig yourself");
        } else if (!topic.likedBy.add(uid)) {
            fail(ex, "503", "you can not repeat to dig the topic");
        } else {
            ok(ex, new JsonObject());
        }
    }

    private static synchronized void reply(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String uid = viewer(ex);
        Topic topic = topics.get(number(p.get("replyTopicId")));
        String content = decode(p.get("replyContent"));
        if (uid == null) {
            fail(ex, "201", "not signed in");
        } else if (topic == null) {
            fail(ex, "302", "not found data");
        } else if (topic.lock) {
            fail(ex, "602", "topic is locked");
        } else if (content.trim().isEmpty()) {
            fail(ex, "105", "illegal params");
        } else {
            Reply reply = new Reply(nextId++, uid, content, number(p.get("replyReplyId")),
                    number(p.get("quoteReplyId")));
            topic.replies.add(reply);
            topic.lastUpdateTime = reply.createTime;
            JsonObject body = new JsonObject();
            body.addProperty("postId", reply.postId);
            ok(ex, body);
        }
    }

    /** One multipart file per request; answers its id and the address it is served at. */
    private static void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = StubServer.body(ex);
        synchronized (ForumStub.class) {
            if (viewer(ex) == null) {
                fail(ex, "201", "not signed in");
                return;
            }
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int headerEnd = text.indexOf("\r\n\r\n");
            if (!boundary.find() || headerEnd < 0) {
                fail(ex, "701", "no file");
                return;
            }
            int end = text.indexOf("\r\n--" + boundary.group(1), headerEnd);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text.substring(0, headerEnd));
            Attachment attachment = new Attachment(nextId++, name.find() ? name.group(1) : "",
                    Arrays.copyOfRange(body, headerEnd + 4, end < 0 ? body.length : end));
            attachments.put(attachment.id, attachment);
            JsonObject a = new JsonObject();
            a.addProperty("attachId", attachment.id);
            a.addProperty("attachUrl", attachmentUrl(attachment.id));
            JsonArray list = new JsonArray();
            list.add(a);
            JsonObject answer = new JsonObject();
            answer.add("attachs", list);
            ok(ex, answer);
        }
    }

    private static void attachment(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Attachment attachment = attachment(number(path.substring(path.lastIndexOf('/') + 1)));
        if (attachment == null) {
            StubServer.send(ex, 404, "text/plain", new byte[0]);
        } else {
            StubServer.send(ex, 200, "image/jpeg", attachment.data);
        }
    }

    private static synchronized void postTopic(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String uid = viewer(ex);
        String title = decode(p.get("title"));
        if (uid == null) {
            fail(ex, "201", "not signed in");
            return;
        }
        if (title.trim().isEmpty()) {
            fail(ex, "702", "title is empty");
            return;
        }
        Topic topic = addTopic(uid, title, decode(p.get("content")), number(p.get("tclass1")),
                number(p.get("tclass2")), number(p.get("tclass")));
        if (p.get("attachList") != null) {
            for (JsonElement a : JsonParser.parseString(p.get("attachList")).getAsJsonArray()) {
                topic.attachIds.add(a.getAsJsonObject().get("attachId").getAsInt());
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("topicId", topic.topicId);
        ok(ex, body);
    }

    /**
     * The user's topics (type 3), the topics the user replied to (type 0, with the user's replies
     * in myPostList) or favourites (type 2); newest first, older than "time" when given.
     */
    private static synchronized void myTopics(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String uid = p.get("userid");
        if (uid == null || uid.isEmpty()) {
            uid = viewer(ex);
        }
        if (uid == null) {
            fail(ex, "201", "not signed in");
            return;
        }
        int type = number(p.get("type"));
        long before = p.containsKey("time") ? Long.parseLong(p.get("time")) : Long.MAX_VALUE;
        int size = p.containsKey("size") ? number(p.get("size")) : 20;
        List<Topic> chosen = new ArrayList<Topic>();
        if (type == 2) {
            for (int id : favourites(uid)) {
                if (topics.containsKey(id)) {
                    chosen.add(topics.get(id));
                }
            }
        } else {
            for (Topic topic : topics.values()) {
                if (type == 3 ? uid.equals(topic.authorId) : !myReplies(topic, uid).isEmpty()) {
                    chosen.add(topic);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Topic topic : type == 2 ? chosen : sortedBy(chosen, false)) {
            long key = type == 0 ? lastReplyTime(topic, uid) : topic.createTime;
            if (key < before && list.size() < size) {
                JsonObject t = topicJson(topic, uid);
                JsonArray posts = new JsonArray();
                for (Reply reply : myReplies(topic, uid)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("cTime", reply.createTime);
                    r.addProperty("content", reply.content);
                    posts.add(r);
                }
                t.add("myPostList", posts);
                t.addProperty("myReplyCount", posts.size());
                t.addProperty("replyTime", lastReplyTime(topic, uid));
                list.add(t);
            }
        }
        JsonObject body = new JsonObject();
        body.add("topics", list);
        ok(ex, body);
    }

    private static synchronized void deleteFavourites(HttpExchange ex) throws IOException {
        String ids = StubServer.params(ex).get("delaimid");
        String uid = viewer(ex);
        if (uid == null) {
            fail(ex, "201", "not signed in");
        } else if (ids == null || ids.isEmpty()) {
            fail(ex, "105", "illegal params");
        } else {
            List<Integer> mine = favourites.get(uid);
            for (String id : ids.split(",")) {
                if (mine != null) {
                    mine.remove(Integer.valueOf(number(id)));
                }
            }
            ok(ex, new JsonObject());
        }
    }

    /** The member named by userid, else the signed-in user. */
    private static synchronized void userInfo(HttpExchange ex) throws IOException {
        String uid = StubServer.params(ex).get("userid");
        if (uid == null || uid.isEmpty()) {
            uid = viewer(ex);
            if (uid == null) {
                fail(ex, "201", "not signed in");
                return;
            }
        }
        Member member = members.get(uid);
        if (member == null) {
            fail(ex, "302", "not found data");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("userId", member.uid);
        body.addProperty("userAccount", member.uid);
        body.addProperty("nickname", member.nickname);
        body.addProperty("photoUrl", "");
        body.addProperty("honor", member.honor);
        body.addProperty("introduce", member.introduce);
        body.addProperty("score", member.score);
        body.addProperty("exp", member.exp);
        body.addProperty("prestige", member.prestige);
        ok(ex, body);
    }

    // ---- helpers

    /** The signed-in user: the uid cookie, if LoginStub holds a session for it. */
    private static String viewer(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("uid") && LoginStub.signedIn(kv[1])) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static JsonObject topicJson(Topic topic, String viewer) {
        JsonObject t = new JsonObject();
        t.addProperty("topicId", topic.topicId);
        t.addProperty("topicTitle", topic.title);
        t.addProperty("content", topic.content);
        t.addProperty("authorId", topic.authorId);
        t.addProperty("authorName", name(topic.authorId));
        t.addProperty("authorImgUrl", "");
        t.addProperty("createTime", topic.createTime);
        t.addProperty("lastUpdateTime", topic.lastUpdateTime);
        t.addProperty("replyCount", topic.replies.size());
        t.addProperty("viewCount", topic.viewCount);
        t.addProperty("goodCount", topic.likedBy.size());
        int favouriteCount = 0;
        for (List<Integer> ids : favourites.values()) {
            favouriteCount += ids.contains(topic.topicId) ? 1 : 0;
        }
        t.addProperty("favoriteCount", favouriteCount);
        t.addProperty("isDist", topic.dist);
        t.addProperty("isLock", topic.lock);
        t.addProperty("isGood", viewer != null && topic.likedBy.contains(viewer));
        t.addProperty("isConnect", viewer != null && favourites(viewer).contains(topic.topicId));
        t.addProperty("isAttach", !topic.attachIds.isEmpty());
        JsonArray attachs = new JsonArray();
        for (int id : topic.attachIds) {
            JsonObject a = new JsonObject();
            a.addProperty("attachId", id);
            a.addProperty("url", attachmentUrl(id));
            attachs.add(a);
        }
        t.add("attachs", attachs);
        return t;
    }

    private static List<Reply> myReplies(Topic topic, String uid) {
        List<Reply> mine = new ArrayList<Reply>();
        for (Reply reply : topic.replies) {
            if (uid.equals(reply.authorId)) {
                mine.add(reply);
            }
        }
        return mine;
    }

    private static long lastReplyTime(Topic topic, String uid) {
        List<Reply> mine = myReplies(topic, uid);
        return mine.isEmpty() ? 0 : mine.get(mine.size() - 1).createTime;
    }

    /** Newest first, by last update (true) or by creation (false). */
    private static List<Topic> sortedBy(java.util.Collection<Topic> all, final boolean byUpdate) {
        List<Topic> sorted = new ArrayList<Topic>(all);
        Collections.sort(sorted, (a, b) -> Long.compare(byUpdate ? b.lastUpdateTime : b.createTime,
                byUpdate ? a.lastUpdateTime : a.createTime));
        return sorted;
    }

    private static String name(String uid) {
        Member member = members.get(uid);
        return member == null ? uid : member.nickname;
    }

    private static String attachmentUrl(int id) {
        return StubServer.url("/bbs/attach/" + id);
    }

    private static int number(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String decode(String text) {
        try {
            return text == null ? "" : URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static void ok(HttpExchange ex, JsonObject body) throws IOException {
        JsonObject head = new JsonObject();
        head.addProperty("errorcode", "0");
        head.addProperty("msg", "");
        JsonObject answer = new JsonObject();
        answer.add("head", head);
        answer.add("body", body);
        StubServer.sendJson(ex, new Gson().toJson(answer));
    }

    private static void fail(HttpExchange ex, String code, String msg) throws IOException {
        JsonObject head = new JsonObject();
        head.addProperty("errorcode", code);
        head.addProperty("msg", msg);
        JsonObject answer = new JsonObject();
        answer.add("head", head);
        // the app's converter reports the head's errorcode only when a body comes with it
        answer.add("body", new JsonObject());
        StubServer.sendJson(ex, new Gson().toJson(answer));
    }
}
