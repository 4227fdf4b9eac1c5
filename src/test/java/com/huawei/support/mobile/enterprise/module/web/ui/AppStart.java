/*
 * Walks the launcher activity through a first start and records each step. The app is launched,
 * the page is reported finished, the guide is swiped to its last page and closed, and the main
 * screen is shown again. After each step a picture and a text dump of the screen are captured.
 * ShellHost does the launching, page signalling and rendering. The activity captured first is the
 * one captured last, so the third picture shows the screen the guide returned to.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.support.mobile.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): the launcher activity the manifest names, started as a user starts the app,
 * with the stand-in server up. It prints what the screen shows at each step and saves the
 * pictures in target/start/ of the working folder (3-main.png: the main screen). Not a test of the
 * normal run (its name ends in no "Test"); run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // the user taps the launcher icon: the welcome picture, while the web home page loads
        ActivityController<HWSupportMainActivity> main = ShellHost.launch(ShellHost.launcherIntent());
        HWSupportMainActivity activity = main.get();
        // The URL the web view loaded at launch is kept and handed to pageFinished below, so the
        // finish event names the page that was actually opened.
        String home = ShellHost.lastUrl(activity);
        show("1-welcome", activity.getWindow().getDecorView());

        // the page has loaded: on a first run the picture guide opens
        ShellHost.pageFinished(activity, home);
        ActivityController<GuideActivity> guide = ShellHost.guide(main);
        show("2-guide", guide.get().getWindow().getDecorView());

        // the user swipes to the last picture and taps "Start now": the main screen comes back
        ViewPager pages = (ViewPager) guide.get().findViewById(R.id.vp_guide);
        // Index 1 is taken as the last guide page, and false makes the jump immediate. The main
        // looper is then idled so the pager has built that page before getChildAt(1) is read.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        pages.getChildAt(1).findViewById(R.id.guide_start).performClick();
        ShellHost.back(main, guide);
        show("3-main", activity.getWindow().getDecorView());
    }

    /**
     * Writes the view's picture to target/start/<step>.png under the working folder. It then
     * prints the step name, the file path and ShellHost's text rendering of the same view.
     */
    private static void show(String step, View screen) throws Exception {
        File png = new File("target/start", step + ".png");
        ShellHost.png(screen, png);
        System.out.println("== " + step + " (" + png.getPath() + ")\n" + ShellHost.screen(screen));
    }
}
