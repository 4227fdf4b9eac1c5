/*
 * Checks how ExternalSystemActivity's WebViewClient routes links. The activity loads the index
 * from the stub server at start, and the box page and deeper index pages load in the WebView. The
 * login link goes to LoginActivity for a result. Any outside link first asks in a dialog, then is
 * handed to another app with ACTION_VIEW.
 */
package com.huawei.support.mobile.enterprise.module.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.module.web.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExternalSystemActivityTest {

    @Test
    public void loadsTheIndexSendsLoginToTheLoginScreenAndAsksBeforeLeavingTheApp() {
        // The stub server is obtained before the activity is built, since the activity loads its
        // index as soon as it is set up.
        StubServer.get();
        ExternalSystemActivity activity = Robolectric.buildActivity(ExternalSystemActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webView);
        assertEquals(StubServer.url("/iknow/index"), shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // the page's own box link and the index's deeper pages load in place
        assertFalse(client.shouldOverrideUrlLoading(web, StubServer.url("/iknow/box")));
        assertFalse(client.shouldOverrideUrlLoading(web, StubServer.url("/iknow/index/topic?id=7")));

        // the page's login link opens the login screen
        assertTrue(client.shouldOverrideUrlLoading(web, StubServer.url("/iknow/login?service=index")));
        // The main looper runs a full second of pending work, so a delayed start of the login
        // screen has happened before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);

        // an outside link asks first, then leaves the app
        assertTrue(client.shouldOverrideUrlLoading(web, "http://example.com/manual.html"));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("This link opens outside the app. Continue?",
                ((TextView) dialog.getWindow().findViewById(R.id.mes)).getText().toString());
        // The started activity is read after the confirm button is clicked, and it carries the
        // outside URL unchanged as its data.
        dialog.getWindow().findViewById(R.id.sure_button).performClick();
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://example.com/manual.html", outside.getDataString());
    }
}
