/*
 * Runs on the main thread and links the camera preview with a decode thread through message codes.
 * The constructor starts a DecodeThread on a single-thread executor, starts the preview and asks
 * for the first frame and auto focus. A decode failure (2) asks for another frame, a success (3)
 * moves to SUCCESS and hands the result to the activity, and a restart (8) resumes scanning.
 * quit() stops the preview, tells the decode looper to exit and drops any pending decode replies;
 * the state field stops further requests once it is DONE.
 */
package com.huawei.hedex.mobile.barcode.decode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.Result;
import com.huawei.hedex.mobile.barcode.camera.CameraManager;
import com.huawei.hedex.mobile.barcode.activity.CaptureActivity;
import com.huawei.hedex.mobile.barcode.view.ViewfinderResultCallback;

import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class CaptureHandler extends Handler {

    private static final String TAG = CaptureHandler.class.getSimpleName();

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * The single executor thread hosts the decode looper; DecodeThread.run() blocks in Looper.loop
     * until it gets the quit message.
     */
    private final ScheduledExecutorService decodeExecutor;
    private DecodeState state;
    
    public CaptureHandler(CaptureActivity activity, Vector decodeFormats, String characterSet) {
        this.decodeExecutor = Executors.newSingleThreadScheduledExecutor();
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet, new ViewfinderResultCallback(activity.getViewfinderView()));
        decodeExecutor.execute(decodeThread);
        // Starting in SUCCESS is what lets the first restartPreview call below pass its guard.
        state = DecodeState.SUCCESS;
        CameraManager.getInstance().startPreview();
        restartPreview();
    }
    
    private void restartPreview() {
        if (state == DecodeState.SUCCESS) {
            // Only a SUCCESS state restarts, so a restart message during PREVIEW adds no duplicate
            // frame request; decodeThread.getHandler() blocks until the decode thread has built
            // its handler.
            state = DecodeState.PREVIEW;
            // 1: decode request, 0: auto focus
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), 1);
            CameraManager.getInstance().requestAutoFocus(this, 0);
            activity.drawViewfinder();
        }
    }
    
    public void quit() {
        state = DecodeState.DONE;
        CameraManager.getInstance().stopPreview();
        // Message 7 makes DecodeHandler quit its looper; run() then returns and the executor can
        // finish its shutdown.
        Message quit = Message.obtain(decodeThread.getHandler(), 7);
        quit.sendToTarget();
        decodeExecutor.shutdown();
        // Be absolutely sure we don't send any queued up messages
        removeMessages(3);
        removeMessages(2);
    }

    @Override
    public void handleMessage(Message message) {
        Bitmap bitmap;
        Bundle bundle;
        switch (message.what) {
        case 0: // auto focus
            // Auto focus is requested again only while scanning, so the focus cycle stops after a
            // success or quit.
            if (state == DecodeState.PREVIEW) {
                CameraManager.getInstance().requestAutoFocus(this, 0);
            }
            break;
        case 8: // restart preview
            Log.d(TAG, "Got restart preview message");
            restartPreview();
            break;
        case 3: // decode succeeded
            Log.d(TAG, "Got decode succeeded message");
            // A reply that arrives after quit() is ignored, so the activity is not called once
            // scanning has been shut down.
            if (state == DecodeState.DONE) {
                break;
            }
            state = DecodeState.SUCCESS;
            bundle = message.getData();
            bitmap = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
            activity.handleDecode((Result) message.obj, bitmap);
            break;
        case 2: // decode failed
            // We're decoding as fast as possible, so when one decode fails, start another.
            if (state == DecodeState.DONE) {
                break;
            }
            // Going back to PREVIEW requests the next frame right away; the loop runs until a
            // success or quit.
            state = DecodeState.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), 1);
            break;
        case 9: // return scan result
            Log.d(TAG, "Got return scan result message");
            // Finishes the activity with RESULT_OK and the intent carried in the message.
            activity.setResult(Activity.RESULT_OK, (Intent) message.obj);
            activity.finish();
            break;
        case 6: // launch product query
            Log.d(TAG, "Got product query message");
            // The message carries a URL string, which is opened with an ACTION_VIEW intent.
            String url = (String) message.obj;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            break;
        }
    }
    
}
