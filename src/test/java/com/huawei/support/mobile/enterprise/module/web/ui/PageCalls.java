/*
 * Records every javascript: URL the app loads into any WebView in one shared list, and plays the
 * page by handing action URLs to the WebView's client and idling the main looper so that answers
 * posted there get recorded. Tests clear CALLS first and navigate with go. They then take the
 * answers with await or json, which wait until a matching call appears and remove it, so the next
 * wait sees a later call. text pulls the first argument out of a recorded call.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.Await;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The page's side of the bridge: every javascript: call the app makes to a WebView is recorded
 * (Robolectric's WebView keeps only the last), and the page navigates to an action URL.
 */
@Implements(WebView.class)
public class PageCalls extends ShadowWebView {
    /**
     * Static and shared by every WebView, so it has to be cleared before each test; copy-on-write
     * lets await scan it while the main looper adds to it.
     */
    static final List<String> CALLS = new CopyOnWriteArrayList<String>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        // Only javascript: calls are recorded; page loads pass straight to the parent, which still
        // keeps the last URL for getLastLoadedUrl.
        if (url != null && url.startsWith("javascript:")) {
            CALLS.add(url);
        }
        super.loadUrl(url);
    }

    /** The page navigates to "action:argument" (the argument encoded as encodeURIComponent does). */
    static void go(WebView view, String action, String argument) throws Exception {
        // URLEncoder writes a space as '+', which is turned into %20: go(view, "postReq:", "a b")
        // sends "postReq:a%20b".
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                action + URLEncoder.encode(argument, "UTF-8").replace("+", "%20"));
        // Idling runs whatever the client posted to the main thread, so answers given there are
        // recorded before go returns; answers from other threads still need await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page navigates to the URL as it is. */
    static void go(WebView view, String url) {
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first call made since the recording was cleared that starts with the prefix (waits for it). */
    static String await(final String prefix) throws Exception {
        final String[] found = new String[1];
        // The lambda stores the match as it tests it, so polling and the result share one lookup.
        Await.until(() -> (found[0] = find(prefix)) != null);
        // Removing the taken call makes a second await with the same prefix wait for a newer call
        // rather than return this one again.
        CALLS.remove(found[0]);
        return found[0];
    }

    /**
     * What the call hands the page first, as the page reads it: a quoted string unescaped, else
     * the object literal up to the call's closing parenthesis.
     */
    static String text(String call) {
        int start = call.indexOf('(') + 1;
        // An unquoted argument runs to the last ')': for javascript:f({"a":1}) this gives {"a":1},
        // and parentheses inside the object stay in.
        if (call.charAt(start) != '\'') {
            return call.substring(start, call.lastIndexOf(')'));
        }
        StringBuilder out = new StringBuilder();
        // Reading stops at the first quote that is not escaped; an escaped \' goes through the
        // backslash branch and is kept as a quote.
        for (int i = start + 1; i < call.length() && call.charAt(i) != '\''; i++) {
            char ch = call.charAt(i);
            if (ch == '\\') {
                ch = call.charAt(++i);
                // Only \n and \r are translated; any other escaped character, such as \\ or \',
                // stands for itself.
                ch = ch == 'n' ? '\n' : ch == 'r' ? '\r' : ch;
            }
            out.append(ch);
        }
        return out.toString();
    }

    /** The first call starting with the prefix (waits for it); the JSON string it hands the page. */
    static JSONObject json(String prefix) throws Exception {
        return new JSONObject(text(await(prefix)));
    }

    /**
     * The scan runs from oldest to newest, so the earliest match wins; the prefix is given without
     * the javascript: scheme.
     */
    static String find(String prefix) {
        for (String call : CALLS) {
            if (call.startsWith("javascript:" + prefix)) {
                return call;
            }
        }
        return null;
    }
}
