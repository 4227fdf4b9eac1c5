package com.huawei.hedex.mobile.common.component.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private final List<String> received = new ArrayList<String>();

    private JsBridge bridge(WebView webView, final String reply) {
        JsBridge bridge = new JsBridge(webView);
        bridge.registerHandler("openTopic:", new JsActionHandler() {
            @Override
            public String handle(String json) {
                received.add(json);
                return reply;
            }
        });
        return bridge;
    }

    @Test
    public void actionUrlReachesItsHandlerDecoded() {
        WebView webView = new WebView(Robolectric.setupActivity(Activity.class));
        JsBridge bridge = bridge(webView, "");

        bridge.handleUrl("OPENTOPIC:%7B%22id%22%3A%221+2%22%7D");
        // a URL whose scheme has no handler is kept from loading
        assertTrue(bridge.handleUrl("unknown:x"));

        assertEquals("[{\"id\":\"1+2\"}]", received.toString());
        assertEquals("javascript:void(0)", Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void promptReachesItsHandlerAndConfirmsTheReply() {
        WebView webView = new WebView(Robolectric.setupActivity(Activity.class));
        JsChromeClient client = new JsChromeClient(bridge(webView, "{\"ok\":1}"));
        final List<String> confirmed = new ArrayList<String>();
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult done) {
                confirmed.add(((JsPromptResult) done).getStringResult());
            }
        });

        assertTrue(client.onJsPrompt(webView, "file:///x", "", "nativeJS:{\"actionId\":\"openTopic\",\"dataOpt\":{\"id\":7}}", result));

        assertEquals("[{\"id\":7}]", received.toString());
        assertEquals("[{\"ok\":1}]", confirmed.toString());
    }
}
