/*
 * Plays the camera in scanner tests without hardware. surfaceUp fires the preview surface's
 * creation so the scanner opens the camera and starts its preview. showQrCode then builds one
 * preview frame with a QR symbol drawn in and hands it to whatever preview callback the scanner
 * set. showQrCode needs surfaceUp to have run first, since it asserts the camera is previewing.
 */
package com.huawei.hedex.mobile.barcode.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** The camera (a device: the host) behind the scanner screen. */
public final class CameraHost {
    /** The camera's preview size (Robolectric's default camera parameters). */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    private CameraHost() {
    }

    /** The scanner's preview surface comes up. */
    public static void surfaceUp(Activity scanner) {
        // The view id is looked up by name through the scanner's own package resources.
        SurfaceView preview = (SurfaceView) scanner.findViewById(
                scanner.getResources().getIdentifier("preview_view", "id", scanner.getPackageName()));
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes callbacks while it
        // runs does not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** The previewing camera delivers a frame showing the text's QR symbol; returns the camera. */
    public static Camera showQrCode(String text) throws Exception {
        // Read from CameraManager's private field by reflection.
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        // YUV420sp: a light grey Y plane, neutral chroma, the symbol in the middle
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        // Example: 640 × 480 gives 307200 luma bytes followed by 153600 interleaved chroma bytes,
        // 460800 in all.
        Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) 235);
        Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
        // Centres the symbol: a matrix 300 wide and 300 high starts at x 170, y 90.
        int left = (WIDTH - matrix.getWidth()) / 2;
        int top = (HEIGHT - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    // Only luma is written, as a row-major index into the Y plane, with dark
                    // modules set to 16 against the 235 background.
                    frame[(top + y) * WIDTH + left + x] = 16;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        return camera;
    }
}
