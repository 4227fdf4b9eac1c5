package com.huawei.support.mobile.enterprise.module.push.jsintf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.StorageMountedApplication;
import com.huawei.support.mobile.enterprise.ServicesHost;
import com.huawei.support.mobile.enterprise.module.push.biz.PushCountInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.ServicesStub;

/**
 * The message inbox's actions (addNewPush:, queryNewPush:, getNewPushCount:, updateNewPush:,
 * deleteNewPush:, addLastTime:, getLastTime:) as PushMessageJSInterface and PushCountInterface run
 * them for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StorageMountedApplication.class)
public class PushMessageJSInterfaceTest {
    @After
    public void tearDown() {
        ServicesHost.reset();
    }


    private static String message(String pushid, String name, String time) {
        return "{\"pushid\":\"" + pushid + "\",\"documentname\":\"" + name + "\",\"documentid\":\"D" + pushid
                + "\",\"createtime\":\"" + time + "\",\"mid\":\"m1\",\"pbiid\":\"p1\",\"pname\":\"Routers\"}";
    }

    /** The argument of the page function the last loaded URL calls. */
    private static JSONObject call(WebView webView, String function) {
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:" + function + "(";
        assertEquals(prefix, url.substring(0, prefix.length()));
        try {
            return new JSONObject(url.substring(prefix.length(), url.lastIndexOf(')')));
        } catch (Exception e) {
            throw new AssertionError(url, e);
        }
    }

    @Test
    public void messagesAreSavedListedCountedMarkedAndDeleted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServicesHost.signIn(activity.getApplication(), "push-user");
        PushMessageJSInterface push = new PushMessageJSInterface(activity);
        WebView webView = new WebView(activity);
        String user = push.getCurrentUserId();

        String notes = "[" + message("p1", "Router guide", "2024-05-01 09:00:00") + ","
                + message("p2", "Switch manual", "2024-05-02 09:00:00") + ","
                + message("p3", "Firewall notes", "2024-05-03 09:00:00") + "]";
        push.saveMessages("{\"note\":\"" + URLEncoder.encode(notes, "UTF-8") + "\"}");
        // the same message again is kept once
        push.saveMessages("{\"note\":\"" + URLEncoder.encode("[" + message("p1", "Router guide", "2024-05-01 09:00:00") + "]", "UTF-8") + "\"}");

        push.sendMessagesToWeb("{\"offset\":\"1\",\"count\":\"2\"}", user, webView);
        JSONObject page = call(webView, "HW.myMessage.getData");
        assertEquals(3, page.getInt("count"));
        JSONArray note = page.getJSONArray("note");
        assertEquals(2, note.length());
        assertEquals("p3", note.getJSONObject(0).getString("pushid"));
        assertEquals("Switch manual", note.getJSONObject(1).getString("documentname"));
        push.sendMessagesToWeb("{\"offset\":\"3\",\"count\":\"2\"}", user, webView);
        assertEquals("p1", call(webView, "HW.myMessage.getData").getJSONArray("note").getJSONObject(0).getString("pushid"));

        push.sendCountToWeb(user, webView);
        assertEquals(3, call(webView, "HW.Index.getCount").getInt("count"));

        push.updatePushMessages("{\"pushid\":[\"p1\",\"p2\"]}", user);
        push.sendCountToWeb(user, webView);
        assertEquals(1, call(webView, "HW.Index.getCount").getInt("count"));

        push.deletePushMessages("{\"pushid\":[\"p3\"]}", user);
        push.sendCountToWeb(user, webView);
        assertEquals(0, call(webView, "HW.Index.getCount").getInt("count"));
        push.sendMessagesToWeb("{\"offset\":\"0\",\"count\":\"10\"}", user, webView);
        assertEquals(2, call(webView, "HW.myMessage.getData").getInt("count"));

        // another user sees none of them
        push.sendMessagesToWeb("{\"offset\":\"0\",\"count\":\"10\"}", "someone-else", webView);
        assertEquals(0, call(webView, "HW.myMessage.getData").getInt("count"));

        // the last time the page got messages, stored and read back
        PushCountInterface pushCount = new PushCountInterface(activity);
        pushCount.reload(webView);
        assertEquals("0", call(webView, "HW.myMessage.getLastTime").getString("lasttime"));
        pushCount.loadContent("{\"lasttime\":\"2024-05-03 09:00:00\"}");
        pushCount.loadContent("{\"lasttime\":\"2024-05-04 09:00:00\"}");
        pushCount.reload(webView);
        assertEquals("2024-05-04 09:00:00", call(webView, "HW.myMessage.getLastTime").getString("lasttime"));
    }

    private static Map<String, String> pushed(String pushid, String time) {
        Map<String, String> message = new LinkedHashMap<String, String>();
        message.put("pushid", pushid);
        message.put("pushtime", time);
        message.put("documentid", "D" + pushid);
        message.put("documentname", "Doc " + pushid);
        message.put("mid", "m1");
        message.put("pbiid", "p1");
        message.put("pname", "Routers");
        return message;
    }

    @Test
    public void theServerGivesTheMessagesSinceTheLastTime() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServicesHost.signIn(activity.getApplication(), "push-server-user");
        WebView webView = new WebView(activity);
        PushCountInterface pushCount = new PushCountInterface(activity);
        pushCount.loadContent("{\"lasttime\":\"2031-06-01 00:00:00\"}");
        ServicesStub.addPush(pushed("s1", "2031-05-31 10:00:00"));
        ServicesStub.addPush(pushed("s2", "2031-06-02 10:00:00"));
        ServicesStub.addPush(pushed("s3", "2031-06-03 10:00:00"));

        pushCount.sendPushCount(webView, true);
        Await.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(2, call(webView, "HW.Index.getCount").getInt("count"));
        pushCount.reload(webView);
        assertEquals("2031-06-03 10:00:00", call(webView, "HW.myMessage.getLastTime").getString("lasttime"));

        // nothing new since then
        WebView later = new WebView(activity);
        pushCount.sendPushCount(later, true);
        Await.until(() -> shadowOf(later).getLastLoadedUrl() != null);
        assertEquals(2, call(later, "HW.Index.getCount").getInt("count"));
    }
}
