/*
 * Sends calls from page JavaScript to native JsActionHandler objects that are keyed by an action
 * id ending in a colon, such as "share:". Two entry paths share the handler map. handleUrl treats
 * a navigated URL's scheme as the key and its URL-decoded remainder as the payload. handlePrompt
 * parses a "nativeJS:"-prefixed JSON prompt value that holds "actionId" and "dataOpt". Keys are
 * lowercased with the default locale both on registration and on lookup, so matching ignores case.
 */
package com.huawei.hedex.mobile.common.component.c;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Js bridge
 */
public class JsBridge {
    protected static final String logTag = JsBridge.class.getSimpleName();

    private WebView webView;

    /**
     * Keys keep the trailing colon used by lookups, so a registration must include it to match;
     * registering the same key again replaces the earlier handler.
     */
    private Map<String, JsActionHandler> handlers = new HashMap<String, JsActionHandler>();

    /**
     * JsBridge Constructor
     */
    public JsBridge(WebView webView) {
        this.webView = webView;
    }

    private String normalizeKey(String key) {
        // Null and empty keys are returned unchanged, since lowercasing null would throw.
        return TextUtils.isEmpty(key) ? key : key.toLowerCase(Locale.getDefault());
    }

    private JsActionHandler findHandler(String actionId) {
        actionId = normalizeKey(actionId);
        return handlers.containsKey(actionId) ? handlers.get(actionId) : null;
    }

    /**
     * register handler
     */
    public void registerHandler(String actionId, JsActionHandler handler) {
        handlers.put(normalizeKey(actionId), handler);
    }

    /**
     * handle url
     */
    public boolean handleUrl(String url) {
        // Stays true, meaning the URL is consumed, unless a matching handler returns a non-empty
        // reply; empty URLs and URLs with no handler also return true.
        boolean reval = true;
        if (!StringUtils.isEmpty(url)) {
            String[] schemeStrs = url.split(":");
            // String.split drops trailing empty strings, so a URL made only of colons gives an
            // empty array and is skipped.
            if (schemeStrs.length >= 1) {

                String scheme = schemeStrs[0] + ":";

                String optJson = null;
                // With nothing after the first colon, as in "share" or "share:", the handler
                // receives a null payload.
                if (schemeStrs.length > 1) {
                    // The payload is everything after the first colon, including later colons:
                    // "share:a:b" gives the scheme "share:" and the payload "a:b".
                    optJson = url.substring(scheme.length());
                    if (!StringUtils.isEmpty(optJson)) {
                        // URLDecoder turns "+" into a space, so literal plus signs are escaped
                        // first: "a%20b+c" becomes "a%20b%2Bc" and decodes to "a b+c".
                        optJson = optJson.replaceAll("\\+", "%2B");
                        try {
                            optJson = URLDecoder.decode(optJson, "utf-8");
                        }
                        catch (UnsupportedEncodingException e) {
                            Logger.logThrowable(logTag, e);
                        }
                    }
                }

                JsActionHandler actionHander = this.findHandler(scheme);
                if (actionHander != null) {
                    // An empty reply loads a no-op javascript: URL and keeps the navigation
                    // consumed. A non-empty reply returns false, so AssetWebViewClient lets the
                    // default client decide.
                    if (TextUtils.isEmpty(actionHander.handle(optJson))) {
                        webView.loadUrl("javascript:void(0)");
                    }
                    else {
                        reval = false;
                    }
                }
            }
        }

        return reval;
    }

    /**
     * handle prompt
     */
    public boolean handlePrompt(String defaultValue, JsPromptResult result) {

        boolean reval = true;

        Logger.debug(logTag, "onJsPrompt defaultValue" + defaultValue);

        // A value without the "nativeJS:" prefix is an ordinary prompt; returning false hands it
        // to the default prompt handling.
        if (StringUtils.isEmpty(defaultValue) || !defaultValue.startsWith("nativeJS:")) {
            reval = false;
        }
        else {
            defaultValue = defaultValue.substring("nativeJS:".length());
            try {
                JSONObject param = new JSONObject(defaultValue);
                // optString gives "" for a missing actionId, which becomes ":" below and normally
                // matches no handler.
                String actionId = param.optString("actionId");

                // Appending the colon makes prompt ids match the scheme-style keys used by
                // handleUrl, so "share" and "share:" both look up "share:".
                if (actionId != null && !actionId.endsWith(":")) {
                    actionId = actionId + ":";
                }

                JsActionHandler actionHander = this.findHandler(actionId);

                if (actionHander != null) {
                    // A missing "dataOpt" throws JSONException and cancels the prompt. For
                    // example, nativeJS:{"actionId":"share","dataOpt":{"x":1}} calls the "share:"
                    // handler with {"x":1}.
                    String replyJson = actionHander.handle(param.get("dataOpt").toString());
                    if (!StringUtils.isEmpty(replyJson)) {
                        result.confirm(replyJson);
                    }
                    else {
                        result.confirm();
                    }
                }
                else {
                    // An unknown action is still confirmed with no value, so every "nativeJS:"
                    // prompt gets an answer.
                    result.confirm();
                }
            }
            catch (JSONException e) {
                Logger.debug(logTag, "onJsPrompt nativeJS" + e);
                // Malformed JSON cancels the prompt but still returns true, so no default prompt
                // dialog is shown.
                result.cancel();
            }
        }
        return reval;
    }
}
