package com.huawei.support.mobile.enterprise.module.product.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The steps the product tests share: the app's start up to its home page, the page's bridge call,
 * following a screen to the next, what the screen shows.
 */
final class ProductHost {
    private ProductHost() {
    }

    /** The app starts from the launcher and the WebView (the host) finishes its home page. */
    static HWSupportMainActivity home() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        HWSupportMainActivity main = Robolectric.buildActivity(HWSupportMainActivity.class, launcher).setup().get();
        final WebView web = (WebView) main.findViewById(R.id.main_web);
        Await.until(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().contains("/index.html"));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // what the start opened besides (the first run's guide) is not these tests'
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The home page calls the bridge: prompt(.., 'nativeJS:{"actionId":..,"dataOpt":{}}'). */
    static void pageCalls(HWSupportMainActivity main, String actionId) {
        WebView web = (WebView) main.findViewById(R.id.main_web);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "", "",
                "nativeJS:{\"actionId\":\"" + actionId + "\",\"dataOpt\":{}}", new JsPromptResult(result -> { }));
    }

    /** Starts the activity the caller asked for (and returns it), as the system would. */
    static <T extends Activity> T follow(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts have their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(R.id.component_toast_msg)).getText().toString();
    }
}
