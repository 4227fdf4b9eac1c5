/*
 * Checks how JsBridge.handleUrl routes an action URL. The scheme is matched to a registered
 * handler whatever its case, the rest is percent-decoded and passed to that handler, and a URL
 * with no handler is reported as handled.
 */
package com.huawei.hedex.mobile.common.component.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** JsBridge's rules for action URLs (the app's pages use them all: PageBridgeTest). */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void actionUrlReachesItsHandlerDecoded() {
        WebView webView = new WebView(Robolectric.setupActivity(Activity.class));
        List<String> received = new ArrayList<String>();
        JsBridge bridge = new JsBridge(webView);
        bridge.registerHandler("openTopic:", json -> {
            received.add(json);
            return "";
        });

        // the scheme in any case; the argument decoded, a "+" kept
        bridge.handleUrl("OPENTOPIC:%7B%22id%22%3A%221+2%22%7D");
        // a URL whose scheme has no handler is kept from loading
        assertTrue(bridge.handleUrl("unknown:x"));

        // Exactly one call reached the handler, so the upper-case OPENTOPIC matched the handler
        // registered as openTopic:.
        assertEquals("[{\"id\":\"1+2\"}]", received.toString());
        // The view's last load after both calls is expected to be javascript:void(0).
        assertEquals("javascript:void(0)", Shadows.shadowOf(webView).getLastLoadedUrl());
    }
}
