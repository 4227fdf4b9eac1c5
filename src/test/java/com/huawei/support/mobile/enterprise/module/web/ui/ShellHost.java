/*
 * Stands in for the system and for the WebView around the app's main screen. launch resolves a
 * launcher intent through the manifest and waits until the web fragment is given its index page,
 * whose URL it keeps in the static page. mainScreen and home build on launch and pageFinished to
 * reach the main screen, with or without stepping through the first-run guide using guide and
 * back. prompt drives the JavaScript prompt bridge synchronously, and screen and png turn the view
 * tree into text or a picture.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The host the shell's start and tests play: the launcher starting the app, the WebView finishing
 * the local page it was given (Robolectric's WebView loads nothing), the page's prompt bridge, and
 * the screen as the user sees it.
 */
public final class ShellHost {
    private ShellHost() {
    }

    /** The page the WebView was last given (javascript: calls aside). */
    static String page;

    /** The launcher's intent (or a link's, a notification's): the app starts until the web home page is asked for. */
    static ActivityController<HWSupportMainActivity> launch(Intent intent) throws Exception {
        StubServer.get();
        // the system starts the activity the manifest names for the intent
        ActivityInfo named = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertEquals(HWSupportMainActivity.class.getName(), named.name);
        // Setting the resolved component makes the intent explicit before the activity is built
        // with it.
        intent.setClassName(named.packageName, named.name);
        final ActivityController<HWSupportMainActivity> main = Robolectric.buildActivity(HWSupportMainActivity.class, intent).setup();
        // the web bundle check runs in the background, then asks the fragment for the index page
        Await.until(() -> lastUrl(main.get()) != null && lastUrl(main.get()).contains("/index.html?env="));
        // The index URL is kept with its query for pageFinished and screen; each launch overwrites
        // it.
        page = lastUrl(main.get());
        return main;
    }

    /**
     * A first run up to the main screen: the launcher, the home page loads, the guide opens and
     * the user skips it; the main screen comes back (singleTask: onNewIntent).
     */
    static ActivityController<HWSupportMainActivity> mainScreen() throws Exception {
        ActivityController<HWSupportMainActivity> main = launch(launcherIntent());
        // The page must finish before guide(), which takes the next started activity and asserts
        // that it is the guide.
        pageFinished(main.get(), page);
        ActivityController<GuideActivity> guide = guide(main);
        // The click is the user skipping the guide; back then checks that the guide started the
        // main screen with isFromGuide set.
        guide.get().findViewById(R.id.guide_next).performClick();
        back(main, guide);
        return main;
    }

    /** The app starts from the launcher and the WebView finishes its home page; the first run's guide is left aside. */
    public static HWSupportMainActivity home() throws Exception {
        HWSupportMainActivity main = launch(launcherIntent()).get();
        pageFinished(main, page);
        // Drops the guide's intent and anything else started so far, so a caller's
        // getNextStartedActivity sees only what it triggers itself.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The guide the main screen started, on top of it. */
    static ActivityController<GuideActivity> guide(ActivityController<HWSupportMainActivity> main) {
        Intent toGuide = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), toGuide.getComponent().getClassName());
        // The main screen is paused and stopped as the guide covers it, but not destroyed, so back
        // can bring it back.
        main.pause().stop();
        return Robolectric.buildActivity(GuideActivity.class, toGuide).setup();
    }

    /** The guide has started the main screen and finished: the main screen is back on top. */
    static void back(ActivityController<HWSupportMainActivity> main, ActivityController<GuideActivity> guide) {
        Intent toMain = shadowOf(guide.get()).getNextStartedActivity();
        assertTrue(toMain.getBooleanExtra("isFromGuide", false));
        // The guide is destroyed before the main screen restarts, as it is when the guide
        // finishes.
        guide.pause().stop().destroy();
        bringBack(main, toMain);
    }

    /**
     * The running main screen, in the background, gets the intent: the system hands it to the same
     * screen (its launch mode, singleTask, says so) and brings that back.
     */
    static void bringBack(ActivityController<HWSupportMainActivity> main, Intent intent) {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent.getComponent() != null ? intent : new Intent(intent).setPackage(main.get().getPackageName()), 0).activityInfo;
        assertEquals(HWSupportMainActivity.class.getName(), info.name);
        // Delivering the intent to the existing controller through newIntent matches only the
        // singleTask launch mode, so the mode is checked in the manifest.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // newIntent, then restart and resume, is the order a stopped activity goes through when it
        // is brought back.
        main.newIntent(intent).restart().resume();
        // Runs main-thread work the app posts with delays of up to two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    static WebView webView(HWSupportMainActivity activity) {
        // Unlike lastUrl, this does not guard against a missing fragment or WebView.
        return activity.webFragment.webView;
    }

    static String lastUrl(HWSupportMainActivity activity) {
        return activity.webFragment == null || activity.webFragment.webView == null ? null
                : shadowOf(activity.webFragment.webView).getLastLoadedUrl();
    }

    /** The WebView finishes loading the page it was last given (not a javascript: call). */
    static void pageFinished(HWSupportMainActivity activity, String pageUrl) {
        WebView view = webView(activity);
        // The shadow WebView never loads anything, so the client is told directly that the given
        // URL has finished.
        shadowOf(view).getWebViewClient().onPageFinished(view, pageUrl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page calls prompt(msg, 'nativeJS:{"actionId":..,"dataOpt":..}'); returns what it is answered. */
    public static String prompt(HWSupportMainActivity activity, String actionId, String dataOpt) {
        final String[] answer = new String[1];
        // The receiver runs when the app confirms or cancels the result; if the app does neither
        // inside onJsPrompt, answer stays null.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answer[0] = ((JsPromptResult) r).getStringResult();
            }
        });
        WebView view = webView(activity);
        // The request goes in the default-value argument, as the page's prompt passes it; dataOpt
        // is pasted in raw, so it must already be a JSON value such as {}.
        shadowOf(view).getWebChromeClient().onJsPrompt(view, "", "",
                "nativeJS:{\"actionId\":\"" + actionId + "\",\"dataOpt\":" + dataOpt + "}", result);
        return answer[0];
    }

    /** What the screen shows: each visible view with an id, its text, and the web page's address. */
    static String screen(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        // on screen (Robolectric's WebView has no size of its own)
        if (!view.isShown() || !(view instanceof WebView || view.getGlobalVisibleRect(new Rect()))) {
            return;
        }
        // the app's own ids (0x7f......), not the framework's
        String line = (view.getId() >>> 24) == 0x7f ? name(view) : null;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A text view with text is listed by its quoted text, after its id name when it has
            // one, so unnamed text views still appear.
            line = (line == null ? "" : line + " ") + "\"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof WebView) {
            // The last loaded URL is often the latest javascript: call, which is why the page is
            // printed separately.
            line = line + " page " + page + ", last call " + shadowOf((WebView) view).getLastLoadedUrl();
        } else if (line != null && view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line = line + " (picture)";
        }
        if (line != null) {
            out.append(line).append(view.isSelected() ? " (selected)\n" : "\n");
        }
        // Children are described depth first, in child order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }

    /** The screen as a picture. */
    static void png(View root, File file) throws IOException {
        // The root must already be laid out, since createBitmap rejects a width or height of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile gives even a bare file name a parent, so the directories can be created.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
