/*
 * Checks the push count that PushCountInterface gives a page after the last-seen time has been
 * loaded and the page server holds three messages. The count and the last time reach the page as
 * JavaScript URLs loaded into a WebView. The call helper turns the last of those URLs back into
 * the JSON argument of a named page function. The pushed helper builds one message record for the
 * server.
 */
package com.huawei.support.mobile.enterprise.module.push.jsintf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.ServicesHost;
import com.huawei.support.mobile.enterprise.module.push.biz.PushCountInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.PageStub;

/**
 * The push count asked of the server (PushCountInterface, refresh): the messages since the last
 * time. The inbox's page actions: PageBridgeTest.pushInbox.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageJSInterfaceTest {
    /** The argument of the page function the last loaded URL calls. */
    private static JSONObject call(WebView webView, String function) {
        // The URL is read through the Robolectric shadow, so the test sees exactly what the
        // interface passed to the WebView.
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:" + function + "(";
        assertEquals(prefix, url.substring(0, prefix.length()));
        try {
            // For javascript:HW.Index.getCount({"count":2}) the prefix is
            // javascript:HW.Index.getCount( and the JSON is everything from there up to the last
            // closing parenthesis, here {"count":2}.
            return new JSONObject(url.substring(prefix.length(), url.lastIndexOf(')')));
        } catch (Exception e) {
            // An argument that is not valid JSON fails the test with the whole URL in the message.
            throw new AssertionError(url, e);
        }
    }

    private static Map<String, String> pushed(String pushid, String time) {
        Map<String, String> message = new LinkedHashMap<String, String>();
        message.put("pushid", pushid);
        message.put("pushtime", time);
        // The document fields come from pushid, so s1 gives documentid Ds1 and documentname Doc
        // s1. The other fields are the same for every message.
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
        // One message is older than the loaded last time and two are newer, so the expected count
        // is 2.
        PageStub.addMessage(pushed("s1", "2031-05-31 10:00:00"));
        PageStub.addMessage(pushed("s2", "2031-06-02 10:00:00"));
        PageStub.addMessage(pushed("s3", "2031-06-03 10:00:00"));

        pushCount.sendPushCount(webView, true);
        Await.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(2, call(webView, "HW.Index.getCount").getInt("count"));
        pushCount.reload(webView);
        // This read comes straight after reload with no wait, so it needs reload to have loaded
        // the page before returning. The expected last time is the newest push time of the three
        // messages.
        assertEquals("2031-06-03 10:00:00", call(webView, "HW.myMessage.getLastTime").getString("lasttime"));

        // nothing new since then
        WebView later = new WebView(activity);
        // A fresh WebView is used because the first one already has a loaded URL, and the wait
        // below would end at once.
        pushCount.sendPushCount(later, true);
        Await.until(() -> shadowOf(later).getLastLoadedUrl() != null);
        assertEquals(2, call(later, "HW.Index.getCount").getInt("count"));
    }
}
