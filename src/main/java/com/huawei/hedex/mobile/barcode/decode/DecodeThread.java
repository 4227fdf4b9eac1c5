/*
 * Builds the decode hints and runs a looper thread whose DecodeHandler receives the frames. The
 * constructor fills in the possible formats, an optional character set, and a result-point
 * callback built around the activity's viewfinder view. run() creates the handler on its own
 * thread and releases the latch, and getHandler() blocks callers until then, so no frame is posted
 * before the handler exists.
 */
package com.huawei.hedex.mobile.barcode.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.huawei.hedex.mobile.barcode.activity.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * This thread does all the heavy lifting of decoding the images.
 */
public class DecodeThread implements Runnable {

    private final CaptureActivity activity;
    private final Hashtable decodeHints;
    private Handler handler;
    private final CountDownLatch handlerLatch;
    
    public DecodeThread(CaptureActivity activity, Vector decodeFormats, 
            String characterSet, ResultPointCallback resultPointCallback) {
        
        this.activity = activity;
        handlerLatch = new CountDownLatch(1);
        decodeHints = new Hashtable(3);

        // With null or empty formats, all three BarcodeFormats groups are used together.
        if (decodeFormats == null || (decodeFormats.isEmpty())) {
            decodeFormats = new Vector();
            decodeFormats.addAll(BarcodeFormats.PRIMARY);
            decodeFormats.addAll(BarcodeFormats.SECONDARY);
            decodeFormats.addAll(BarcodeFormats.TERTIARY);
        }
        decodeHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        if (characterSet != null) {
            decodeHints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }

        decodeHints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    /**
     * Waits for run() to count the latch down; after that the handler field is set.
     */
    final Handler getHandler() {
        try {
            handlerLatch.await();
        } catch (InterruptedException ie) {
        }

        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, decodeHints);
        handlerLatch.countDown();
        Looper.loop();
    }
}
