/*
 * Runs the scanner's one back camera for the decode loop. init builds the single instance on the
 * application context, openDriver attaches the camera to a surface, and startPreview must run
 * before any frame or focus request is honoured. The decode loop calls requestPreviewFrame and
 * requestAutoFocus with a handler and a message code, and the camera calls back into
 * onPreviewFrame and onAutoFocus, which send one message per request and then drop the handler.
 * buildLuminanceSource crops each frame to the centred square and records that square, which the
 * viewfinder reads to place candidate points.
 */
package com.huawei.hedex.mobile.barcode.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's one camera (the back one): opens it on the preview surface, runs the preview,
 * hands single preview frames and autofocus results to the decode loop's handlers, switches the
 * torch, and crops a frame to the scan window for decoding.
 */
public final class CameraManager implements Camera.PreviewCallback, Camera.AutoFocusCallback {

    private static final String TAG = CameraManager.class.getSimpleName();

    /** The scan window is a centred square, 4/5 of the frame's short side (as the viewfinder). */
    private static final int WINDOW_NUMERATOR = 4;
    private static final int WINDOW_DENOMINATOR = 5;

    /** Pause before the autofocus result goes back, so focusing repeats at this pace. */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * Set once by init and never cleared; getInstance returns null until init has run.
     */
    private static CameraManager instance;

    /**
     * Static, so it outlives closeDriver; it gates only the start of a preview, and turning it off
     * doesn't stop a preview that is already running.
     */
    private static boolean previewEnabled = true;

    /**
     * The application context, so the static instance doesn't hold on to an activity.
     */
    private final Context context;

    /**
     * Null while closed; every camera method checks it first and does nothing when it is null.
     */
    private Camera camera;

    /**
     * True from startPreview until stopPreview or closeDriver; frame and focus requests are
     * ignored while it is false.
     */
    private boolean previewing;

    /**
     * Read once at open; sent as arg1 and arg2 with every frame message.
     */
    private int previewWidth;

    private int previewHeight;

    /**
     * Written by buildLuminanceSource on the decode thread and read by the viewfinder on the UI
     * thread, hence volatile; each write is a new Rect that is never changed afterwards.
     */
    private volatile Rect framingRect;

    /**
     * Non-null only while a one-shot frame request is pending, so each request gets at most one
     * message.
     */
    private Handler previewHandler;

    private int previewMessage;

    /**
     * Non-null only while a focus request is pending; onAutoFocus clears it before sending.
     */
    private Handler autoFocusHandler;

    private int autoFocusMessage;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Later calls are ignored, even when they pass another context.
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    /**
     * While false, startPreview and resumePreview leave the preview off.
     */
    public static void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
    }

    /**
     * Opens the camera and shows its preview on the surface. Throws IOException when the surface
     * can't take it, RuntimeException when the camera is unavailable (in use, or not allowed).
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // Opening again while already open keeps the current camera and its surface.
        if (camera == null) {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when the device has none.
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back-facing camera");
            }
            camera.setPreviewDisplay(holder);
            // The camera's default preview size is kept, so every frame has this width and height.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setDisplayOrientation(displayOrientation());
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Flags and handlers are reset along with the camera, so a later open starts clean and
            // a callback arriving after release finds no handler.
            camera.release();
            camera = null;
            previewing = false;
            previewHandler = null;
            autoFocusHandler = null;
        }
    }

    public synchronized void startPreview() {
        // previewing stops a second call from restarting a preview that is already running.
        if (camera != null && !previewing && previewEnabled) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Cancelling the one-shot callback before stopping means no frame arrives for a
            // request made before the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
            // Pending requests are dropped, and the decode loop has to ask again after the next
            // startPreview.
            previewHandler = null;
            autoFocusHandler = null;
        }
    }

    /**
     * After a rotation: turns the preview to the new orientation and makes sure it runs.
     */
    public synchronized void resumePreview() {
        if (camera != null) {
            camera.setDisplayOrientation(displayOrientation());
            // startPreview does nothing while the preview runs, so after a rotation only the
            // orientation changes.
            startPreview();
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // A mode that isn't in the camera's supported list leaves the camera as it is, so on a
        // device with no flash this call does nothing.
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * Asks for the next preview frame; it goes to the handler as message what, with arg1 width,
     * arg2 height and obj the YUV bytes.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            // Another request before the frame arrives replaces the handler and code, and only one
            // frame message goes out.
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Focuses once; message what (obj: whether focus succeeded) goes to the handler a moment
     * later.
     */
    public synchronized void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = what;
            try {
                camera.autoFocus(this);
            } catch (RuntimeException e) {
                // a camera without autofocus: scanning goes on without it
                Log.w(TAG, "autofocus failed", e);
                // With the handler cleared, no focus message follows for this request.
                autoFocusHandler = null;
            }
        }
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera camera) {
        // The handler is read and cleared under the lock, so a frame after stopPreview, or a
        // second frame for one request, sends nothing.
        Handler handler = previewHandler;
        if (handler != null) {
            previewHandler = null;
            handler.obtainMessage(previewMessage, previewWidth, previewHeight, data).sendToTarget();
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        Handler handler = autoFocusHandler;
        if (handler != null) {
            autoFocusHandler = null;
            // obj is the boxed success flag.
            handler.sendMessageDelayed(handler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
        }
    }

    /**
     * The scan window of a width x height frame (the centred square), or null when the data
     * can't be such a frame.
     */
    public YuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Only the Y plane is read, so width*height bytes are enough; the chroma bytes that follow
        // aren't needed.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        // For 640x480: side = 480*4/5 = 384, left = (640-384)/2 = 128, top = (480-384)/2 = 48,
        // which gives the window 128,48 to 512,432. With an odd difference, integer division puts
        // the extra pixel on the right or bottom.
        int side = Math.min(width, height) * WINDOW_NUMERATOR / WINDOW_DENOMINATOR;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        Rect rect = new Rect(left, top, left + side, top + side);
        // Stored before the source is built, so the viewfinder scales points against the window of
        // the frame now being decoded.
        framingRect = rect;
        return new YuvLuminanceSource(data, width, height, rect.left, rect.top, side, side);
    }

    /**
     * The scan window of the last frame decoded, in frame pixels, or null before the first.
     */
    public Rect getFramingRect() {
        return framingRect;
    }

    private int displayOrientation() {
        // the sensor is landscape: in portrait the preview is turned a quarter
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0;
    }
}
