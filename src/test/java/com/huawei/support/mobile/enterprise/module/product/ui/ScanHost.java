package com.huawei.support.mobile.enterprise.module.product.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hedex.mobile.barcode.camera.CameraManager;
import com.huawei.support.mobile.enterprise.module.web.ui.ScanActivity;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The camera (the host) of the scanner screen: the preview surface comes up and a frame shows a
 * QR code.
 */
final class ScanHost {
    /** The camera's preview size (Robolectric's default camera parameters). */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private ScanHost() {
    }

    /** The scanner screen, started from the caller's request; its beep file plays as a short sound. */
    static ScanActivity open(Activity caller) {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(150, 0));
        return ProductHost.follow(caller, ScanActivity.class);
    }

    static void showCode(Activity scanner, String text) throws Exception {
        SurfaceView preview = (SurfaceView) scanner.findViewById(
                scanner.getResources().getIdentifier("preview_view", "id", scanner.getPackageName()));
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // YUV420sp: a light grey Y plane, neutral chroma, the symbol in the middle
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 235);
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        int left = (WIDTH - matrix.getWidth()) / 2;
        int top = (HEIGHT - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    frame[(top + y) * WIDTH + left + x] = 16;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
