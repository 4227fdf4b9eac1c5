package com.huawei.support.mobile.enterprise.module.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.hedex.mobile.common.Screen;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BBSFragment;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.module.video.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The shell's jobs, from the launcher: the test plays the user, the page and the host. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void aFirstStartShowsTheGuideAndASecondStartGoesStraightToTheMainScreen() throws Exception {
        ActivityController<HWSupportMainActivity> main = ShellHost.launch(ShellHost.launcherIntent());
        HWSupportMainActivity activity = main.get();
        assertTrue(ShellHost.page.startsWith("file:///android_asset/enterprise_ver1.0/index.html?env=TEST"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview_57).getVisibility());

        // the home page has loaded: the guide; the user skips it and is on the main screen
        ShellHost.pageFinished(activity, ShellHost.page);
        ActivityController<GuideActivity> guide = ShellHost.guide(main);
        // turned, the guide keeps its pictures
        guide.recreate();
        assertNotNull(((ImageView) guide.get().findViewById(R.id.guide_image)).getDrawable());
        guide.get().findViewById(R.id.guide_next).performClick();
        ShellHost.back(main, guide);
        assertEquals(View.GONE, activity.findViewById(R.id.imageview_57).getVisibility());
        assertTrue(activity.findViewById(R.id.linearlayout_18).isShown());
        assertTrue(activity.findViewById(R.id.imageview_6).isSelected());

        // the app closes and starts again: no guide, the welcome picture goes once the page is in
        main.pause().stop().destroy();
        main = ShellHost.launch(ShellHost.launcherIntent());
        ShellHost.pageFinished(main.get(), ShellHost.page);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(View.GONE, main.get().findViewById(R.id.imageview_57).getVisibility());
    }

    @Test
    public void theTabsShowTheirPagesAndBackReturnsHome() throws Exception {
        HWSupportMainActivity activity = ShellHost.mainScreen().get();

        tap(activity, R.id.linearlayout_24);
        assertEquals("javascript:HW.NativeJs.navigationBarReq('1.0','2')", ShellHost.lastUrl(activity));
        assertTrue(activity.findViewById(R.id.imageview_10).isSelected());
        // a second tap at once is dropped
        activity.findViewById(R.id.linearlayout_23).performClick();
        assertEquals("javascript:HW.NativeJs.navigationBarReq('1.0','2')", ShellHost.lastUrl(activity));
        tap(activity, R.id.linearlayout_23);
        assertEquals("javascript:HW.NativeJs.navigationBarReq('1.0','5')", ShellHost.lastUrl(activity));
        tap(activity, R.id.linearlayout_19);
        assertEquals("javascript:HW.NativeJs.navigationBarReq('1.0','1')", ShellHost.lastUrl(activity));

        tap(activity, R.id.linearlayout_20);
        assertTrue(shown(activity, "bbs") instanceof BBSFragment);
        assertTrue(activity.webFragment.isHidden());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.webFragment.isVisible());
        assertTrue(activity.findViewById(R.id.imageview_6).isSelected());

        tap(activity, R.id.linearlayout_21);
        assertTrue(shown(activity, "video") instanceof VideoFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.webFragment.isVisible());
        assertEquals("javascript:HW.NativeJs.navigationBarReq('1.0','1')", ShellHost.lastUrl(activity));
    }

    @Test
    public void aLinkAndANotificationOpenTheirPages() throws Exception {
        ActivityController<HWSupportMainActivity> main = ShellHost.mainScreen();
        HWSupportMainActivity activity = main.get();

        // the user, on the forum tab, opens a fastarrival link: the app shows it on the home tab
        tap(activity, R.id.linearlayout_20);
        // (switching to home is a tap on the home tab: not within 350 ms of the last one)
        Thread.sleep(400);
        reopen(main, new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:18080/fastarrival"
                + "?type=0&mid=SUP_DOC&documentid=D1&documentname=Guide&resourcelang=en&pbiid=P1&pname=AR&directoryid=9"
                + "&barcode=21%200305")));
        assertEquals("javascript:HW.Index.jumpTargetPage('file:///android_asset/enterprise_ver1.0/page/docContent.html"
                + "?mid=SUP_DOC&documentid=D1&documentname=Guide&resourcelang=en&pbiid=P1&pname=AR&directoryid=9"
                + "&isFromScan=0&barcode=21%200305&isScan=1&clickfrom=qcode')", ShellHost.lastUrl(activity));
        assertTrue(activity.webFragment.isVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.imageview_57).getVisibility());

        // the page posts a pushed document to the notification bar; the user taps it
        ShellHost.prompt(activity, "sendToNotificationBar", "{\"data\":{\"pushDocList\":[{\"pname\":\"AR\","
                + "\"documentname\":\"Guide\",\"mid\":\"SUP_DOC\",\"pushid\":\"p1\"}]}}");
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        reopen(main, shadowOf(posted.contentIntent).getSavedIntent());
        assertTrue(ShellHost.lastUrl(activity), ShellHost.lastUrl(activity).startsWith("javascript:HW.myMessage.jumpToDetail('{"));
        assertTrue(ShellHost.lastUrl(activity).contains("\"pushid\":\"p1\""));

        // a link without a type: the user is told it cannot be opened, and is on the home tab
        reopen(main, new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:18080/fastarrival?documentid=D1")));
        assertEquals(activity.getString(R.string.lang_deep_link_invalid), Screen.toast());
    }

    @Test
    public void theFavouriteIconDragsSnapsToAnEdgeAndATapGoesBack() throws Exception {
        HWSupportMainActivity activity = ShellHost.mainScreen().get();
        // the page shows the icon (navigationBar with isFav 0): at the right edge
        ShellHost.prompt(activity, "navigationBar", "{\"type\":1,\"isFav\":0}");
        View icon = activity.findViewById(R.id.imageview_58);
        assertTrue(icon.isShown());
        int width = activity.getWindow().getDecorView().getWidth();

        // dragged a little to the left, it slides back to the right edge
        drag(activity, icon, -60);
        assertEquals(0, activity.mHomeFavBox.getScrollX());
        // dragged past the middle, it slides to the left edge
        drag(activity, icon, -(width / 2 + 20));
        assertEquals(width - icon.getWidth(), activity.mHomeFavBox.getScrollX());

        // a tap asks the page to go back
        drag(activity, icon, 0);
        assertEquals("javascript:HW.NativeJs.navigationBarReq('1.0','-1')", ShellHost.lastUrl(activity));
    }

    private static void tap(HWSupportMainActivity activity, int tab) throws InterruptedException {
        // taps closer than 350 ms (of the wall clock) are dropped
        Thread.sleep(400);
        activity.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app goes to the background and the intent brings it back. */
    private static void reopen(ActivityController<HWSupportMainActivity> main, Intent intent) {
        main.pause().stop();
        ShellHost.bringBack(main, intent);
    }

    private static Fragment shown(HWSupportMainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    /** The finger goes down on the icon, moves dx (none: a tap) and lifts; the screen is drawn until the icon settles. */
    private static void drag(HWSupportMainActivity activity, View icon, int dx) {
        int[] at = new int[2];
        icon.getLocationOnScreen(at);
        float x = at[0] + icon.getWidth() / 2f;
        float y = at[1] + icon.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(icon, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0), at);
        if (dx != 0) {
            touch(icon, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y, 0), at);
        }
        touch(icon, MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y, 0), at);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The event as the icon gets it: raw screen coordinates, x and y in the icon's own. */
    private static void touch(View icon, MotionEvent event, int[] at) {
        event.offsetLocation(-at[0], -at[1]);
        icon.dispatchTouchEvent(event);
    }
}
