/*
 * Stand-in for the sign-in service (a sign-in server can't be had): login, check_login, logout and
 * get_userinfo over the users it has been given (addUser), sessions kept in memory. It answers in
 * the shapes the app's own code reads: LoginManager takes the Set-Cookie fields (logFlag, uid,
 * failLoginCount) and, after a failed login, the 8-digit code behind "Uniportal=" in the body;
 * UserInfoLoader reads head.errorcode and body.user, the forum's UserInfoController head.errorcode
 * and body. (The JDK server writes the header name as "Set-cookie"; LoginManager matches it
 * regardless of case.)
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LoginStub {
    /** The code LoginManager knows as ERRORCODE_ACCOUNT_OR_PD_ERROR. */
    public static final String WRONG_ACCOUNT_OR_PASSWORD = "10000000";

    private static final String SESSION = "hwsso_session";

    /** A user of the service; the fields other than uid and password are what get_userinfo gives. */
    public static class User {
        public final String uid;
        public String password;
        public String name = "";
        public String email = "";
        public String telephone = "";
        public String sex = "";
        public String userType = "";
        /** Successful logins. */
        public int logins;

        User(String uid, String password) {
            this.uid = uid;
            this.password = password;
        }
    }

    /** Users by lower-case uid (the app sends the account name in lower case). */
    private static final Map<String, User> users = new ConcurrentHashMap<String, User>();
    /** Session token to uid. */
    private static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    /** Failed logins since the last success, by lower-case account name, known or not. */
    private static final Map<String, Integer> failures = new ConcurrentHashMap<String, Integer>();

    public static void install(StubServer s) {
        s.handle("/login/login", LoginStub::login);
        s.handle("/login/check_login", LoginStub::checkLogin);
        s.handle("/login/logout", LoginStub::logout);
        s.handle("/login/get_userinfo", LoginStub::userInfo);
    }

    static void clear() {
        users.clear();
        sessions.clear();
        failures.clear();
    }

    /** Gives the service a user, replacing one with the same uid and ending that one's sessions. */
    public static User addUser(String uid, String password) {
        User user = new User(uid, password);
        users.put(uid.toLowerCase(Locale.ENGLISH), user);
        sessions.values().removeIf(uid::equals);
        failures.remove(uid.toLowerCase(Locale.ENGLISH));
        return user;
    }

    /** Whether the user holds a session: signed in and not signed out since. */
    public static boolean signedIn(String uid) {
        return sessions.containsValue(uid);
    }

    /** Failed logins of the account since its last success. */
    public static int failures(String uid) {
        Integer count = failures.get(uid.toLowerCase(Locale.ENGLISH));
        return count == null ? 0 : count;
    }

    private static void login(HttpExchange ex) throws IOException {
        Map<String, String> params = StubServer.params(ex);
        String uid = params.get("uid") == null ? "" : params.get("uid").toLowerCase(Locale.ENGLISH);
        User user = users.get(uid);
        if (user != null && user.password.equals(params.get("password"))) {
            String token = UUID.randomUUID().toString();
            sessions.put(token, user.uid);
            user.logins++;
            failures.remove(uid);
            cookie(ex, SESSION, token);
            cookie(ex, "logFlag", "in");
            cookie(ex, "uid", user.uid);
            StubServer.send(ex, 200, "text/html; charset=UTF-8", bytes("<html><body>signed in</body></html>"));
            return;
        }
        int count = failures(uid) + 1;
        failures.put(uid, count);
        cookie(ex, "failLoginCount", String.valueOf(count));
        StubServer.send(ex, 200, "text/html; charset=UTF-8",
                bytes("<html><body>Uniportal=" + WRONG_ACCOUNT_OR_PASSWORD + "&msg=wrong account or password</body></html>"));
    }

    private static void checkLogin(HttpExchange ex) throws IOException {
        String uid = sessionUid(ex);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("logFlag", uid == null ? "out" : "in");
        answer.put("uid", uid == null ? "" : uid);
        StubServer.sendJson(ex, new Gson().toJson(answer));
    }

    private static void logout(HttpExchange ex) throws IOException {
        String token = cookieValue(ex, SESSION);
        if (token != null) {
            sessions.remove(token);
        }
        cookie(ex, "logFlag", "out");
        StubServer.send(ex, 200, "text/html; charset=UTF-8", bytes("<html><body>signed out</body></html>"));
    }

    /** The user named by the userid parameter (else the session's), if that user is signed in. */
    private static void userInfo(HttpExchange ex) throws IOException {
        String uid = StubServer.params(ex).get("userid");
        if (uid == null || uid.isEmpty()) {
            uid = sessionUid(ex);
        }
        User user = uid == null ? null : users.get(uid.toLowerCase(Locale.ENGLISH));
        Map<String, Object> head = new LinkedHashMap<String, Object>();
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("head", head);
        if (user == null || !signedIn(user.uid)) {
            head.put("errorcode", "201");
            head.put("msg", "not signed in");
        } else {
            head.put("errorcode", "0");
            head.put("msg", "");
            Map<String, Object> shellUser = new LinkedHashMap<String, Object>();
            shellUser.put("telephone", user.telephone);
            shellUser.put("email", user.email);
            shellUser.put("CH_Name", user.name);
            shellUser.put("EN_Name", user.name);
            shellUser.put("sex", user.sex);
            shellUser.put("userType", user.userType);
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("user", shellUser);
            body.put("userId", user.uid);
            body.put("userAccount", user.uid);
            body.put("nickname", user.name);
            body.put("email", user.email);
            body.put("phone", user.telephone);
            answer.put("body", body);
        }
        StubServer.sendJson(ex, new Gson().toJson(answer));
    }

    private static String sessionUid(HttpExchange ex) {
        String token = cookieValue(ex, SESSION);
        return token == null ? null : sessions.get(token);
    }

    private static String cookieValue(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String pair : header.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    private static void cookie(HttpExchange ex, String name, String value) {
        ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
