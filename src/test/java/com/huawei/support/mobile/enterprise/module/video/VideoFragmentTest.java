/*
 * Opens the home activity with Wi-Fi up, switches to the video tab and checks the video grid.
 * Picking a category in the title popup filters the grid, and tapping a video starts
 * MediaPlayerActivity with the video's embed address. The player page is built around that address
 * in an iframe. With no network, a tap starts nothing and shows a toast instead. A YouTube video
 * first shows a tip dialog, which stops showing once the user ticks it. The network helper sets
 * per-type connection state in Robolectric's ConnectivityManager, and tapVideo drains the main
 * looper around each tap.
 */
package com.huawei.support.mobile.enterprise.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.Screen;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportMainActivity;
import com.huawei.support.mobile.enterprise.module.web.ui.ShellHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    /**
     * The popup and the system services both come from this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HWSupportMainActivity activity;
    private GridView grid;

    /** The app starts from the launcher, its home page loads, the user taps the video tab. */
    @Before
    public void showTheVideoTab() throws Exception {
        // The network is brought up before the home screen launches.
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
        activity = ShellHost.home();
        // the tabs take no tap within 350 ms (of the wall clock) of the last one
        Thread.sleep(400);
        activity.findViewById(R.id.linearlayout_21).performClick();
        // Runs the work the tab switch posted, so the grid exists and is filled before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        grid = (GridView) activity.findViewById(R.id.gridview);
    }

    @Test
    public void aCategoryFiltersTheCatalogueAndAVideoOpensItsPlayer() {
        // the app language is English: the English entries
        assertEquals(28, grid.getAdapter().getCount());

        // the user opens the category list from the title and picks "T Series"
        activity.findViewById(CommonTitleBar.TITLE_TV_ID).performClick();
        // The category popup is read through the application's shadow, which keeps the popup
        // window created most recently.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The entry is found by the view id 3, and the next line confirms it is T Series.
        TextView category = (TextView) popup.getContentView().findViewById(3);
        assertEquals("T Series", category.getText().toString());
        category.performClick();
        // Picking the category narrows the grid to its single video and puts the category name
        // into the title.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("T Series", ((TextView) activity.findViewById(CommonTitleBar.TITLE_TV_ID)).getText().toString());

        // a tap on the video opens the player page around its embed address
        tapVideo(0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://player.youku.com/embed/XNTI5ODc0MTYw", player.getStringExtra("url"));
        // The player is built from the captured intent, so its WebView gets exactly the url extra
        // checked above.
        MediaPlayerActivity screen = Robolectric.buildActivity(MediaPlayerActivity.class, player).setup().get();
        String page = shadowOf((WebView) screen.findViewById(R.id.mWebView)).getLastLoadDataWithBaseURL().data;
        // The page is passed to loadDataWithBaseURL, and the assertion prints it when the iframe
        // or its src is missing.
        assertTrue(page, page.contains("<iframe") && page.contains("src=\"http://player.youku.com/embed/XNTI5ODc0MTYw\""));

        // without a network the video does not start and the user is told
        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
        // Both connection types are marked down. network() does not touch the active network info
        // for a disconnected state, so the Wi-Fi info made active in setup stays in place.
        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
        tapVideo(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toast text is the app's warning_no_network string.
        assertEquals(app.getString(R.string.warning_no_network), Screen.toast());
    }

    @Test
    public void aYoutubeVideoShowsTheYoutubeTipUntilTheUserTicksIt() {
        // "S Series" holds the YouTube entries
        activity.findViewById(CommonTitleBar.TITLE_TV_ID).performClick();
        ((TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(2)).performClick();

        tapVideo(0);
        // The first tap on a YouTube video opens the tip dialog instead of starting the player.
        assertNull(shadowOf(activity).getNextStartedActivity());
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // "don't show again", then OK
        tip.findViewById(R.id.radio_exit).performClick();
        tip.findViewById(R.id.hint_confirm_btn).performClick();

        // After the tip has been ticked and confirmed, the same tap starts the player straight
        // away.
        tapVideo(0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("url").contains("youtube.com/embed/"));
    }

    private void tapVideo(int position) {
        // Draining the looper before the tap finishes any pending category change or dialog
        // dismissal.
        shadowOf(Looper.getMainLooper()).idle();
        // The row is built fresh from the adapter, and its video_icon is the view that takes the
        // tap.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.video_icon).performClick();
        // Draining again runs the work the tap posted, such as starting the player, showing the
        // tip or showing the toast, before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's network: the given connection comes up or goes down. */
    private void network(int type, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The detailed state follows the given state, the subtype is 0 and the network is marked
        // available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, state);
        shadowOf(cm).setNetworkInfo(type, info);
        // Only a connected network is made the active one, so a later disconnect leaves the
        // earlier active info unchanged.
        if (state == NetworkInfo.State.CONNECTED) {
            shadowOf(cm).setActiveNetworkInfo(info);
        }
    }
}
