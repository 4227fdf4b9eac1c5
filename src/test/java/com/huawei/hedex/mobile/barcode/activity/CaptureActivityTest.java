/*
 * Drives the scanner screen through Robolectric, with CameraHost supplying the camera's surface
 * and frames. setUp builds ScanActivity with WebFragment's extras, records each MediaPlayer the
 * screen creates, and brings the preview surface up so the camera starts previewing. One test
 * feeds a QR frame and checks the vibration, the beep and the result intent. The other advances
 * the main looper's clock to check the inactivity close timer.
 */
package com.huawei.hedex.mobile.barcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;

import com.huawei.hedex.mobile.barcode.camera.CameraHost;
import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.barcodescan.activity.BomActivity;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.module.web.ui.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The scanner as the app opens it (WebFragment starts ScanActivity, the app's CaptureActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Every player the screen creates, in creation order; the tests check the newest one.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

    private ActivityController<ScanActivity> controller;

    private Vibrator vibrator;

    @Before
    public void setUp() {
        // the host plays the beep file
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(150, 0));
        // With the media info above (150 ms long, no preparation delay), the beep can be prepared
        // and started, and its shadow is recorded here.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // the extras WebFragment.openQrCodeCapture gives
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        intent.putExtra("GlobalLang", "en");
        intent.putExtra("ischeck", true);
        // setup() takes the activity through create, start and resume and makes its window
        // visible.
        controller = Robolectric.buildActivity(ScanActivity.class, intent).setup();
        vibrator = (Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE);
        // the host: the preview surface comes up
        CameraHost.surfaceUp(controller.get());
    }

    @Test
    public void decodesAQrCodeFromThePreviewBeepsAndReturnsIt() throws Exception {
        Camera camera = CameraHost.showQrCode("2102310ABC10H5000123");

        ScanActivity activity = controller.get();
        // Decoding runs off the main thread and posts its result back, so the looper is run until
        // the activity finishes.
        Await.until(() -> activity.isFinishing());
        assertEquals(200L, shadowOf(vibrator).getMilliseconds());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        assertEquals(12, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(BomActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("2102310ABC10H5000123", result.getStringExtra("result"));
        assertEquals("sn", result.getStringExtra("dataType"));
        assertEquals(1, result.getIntExtra("from", 0));

        // Taking the screen down must release the camera it opened.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void closesFiveMinutesAfterTheLastScanHoweverOftenItResumed() throws Exception {
        // The extra pause and resume must not leave a second close timer running.
        controller.pause().resume();
        idleFor(200);
        // a document link: the scanner hands it to the page and stays
        CameraHost.showQrCode(ServerUrlManager.getInstance().getPropertyUrl("fastarrival") + "?docId=D100");
        Await.until(() -> shadowOf(vibrator).isVibrating());
        // Worked timing: the scan lands 200 s after the resume, and 200 s more (400 s since the
        // resume) keeps the screen open, so the timer restarted at the scan; 101 s more passes 300
        // s after the scan and closes it.
        idleFor(200);
        assertFalse(controller.get().isFinishing());
        idleFor(101);
        assertTrue(controller.get().isFinishing());
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock by that many seconds, running every task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
