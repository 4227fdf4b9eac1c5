/*
 * Decodes preview frames with a ZXing MultiFormatReader on the decode thread. For each decode
 * request (1) it reads the frame bytes from obj and its width and height from arg1 and arg2. Every
 * second frame is turned 90 degrees, so barcodes in both orientations get tried. The frame is
 * wrapped in a luminance source and a hybrid binarizer, and the result is posted to the activity's
 * handler. Message 7 ends the looper.
 */
package com.huawei.hedex.mobile.barcode.decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hedex.mobile.barcode.camera.CameraManager;
import com.huawei.hedex.mobile.barcode.camera.YuvLuminanceSource;
import com.huawei.hedex.mobile.barcode.activity.CaptureActivity;

import java.util.Hashtable;

/**
 * Runs on the decode thread's looper. Each decode request gets one reply to the capture handler:
 * succeeded (3) or failed (2). When no luminance source can be built, failed (2) is sent.
 */
public class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final CaptureActivity activity;
    private final MultiFormatReader reader;
    /**
     * Flips on every request and starts false, so the first frame is decoded as is and the second
     * one rotated.
     */
    private boolean rotated;

    DecodeHandler(CaptureActivity activity, Hashtable decodeHints) {
        rotated = false;
        reader = new MultiFormatReader();
        reader.setHints(decodeHints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        YuvLuminanceSource luminancesource;
        switch (message.what) {
        case 1: // decode request
            long start = System.currentTimeMillis();
            byte[] data = (byte[]) message.obj;
            int orientedWidth;
            int orientedHeight;
            byte[] orientedData;
            // Every other frame is rotated by 90 degrees before decoding
            if (rotated) {
            	// Rotates clockwise: source pixel (x, y) of a W x H frame goes to row x, column
            	// H-1-y of an H-wide output. With W=4 and H=3, the top-left pixel (0,0) lands at
            	// index 0*3+2 = 2, the end of the first output row. Only the first W*H bytes are
            	// copied, and any later bytes of the new array stay zero.
            	orientedWidth = message.arg2;
            	orientedHeight = message.arg1;
				int width = orientedHeight;
				int height = orientedWidth;
				orientedData = new byte[data.length];
				for (int y = 0; y < height; y++) {
					for (int x = 0; x < width; x++)
						orientedData[x * height + height - y - 1] = data[x + y * width];
				}
				rotated = false;
			} else {
				rotated = true;
				orientedWidth = message.arg1;
				orientedHeight = message.arg2;
				orientedData = data;
			}
			// Width and height are passed already swapped for a rotated frame, so they match
			// orientedData.
			luminancesource = CameraManager.getInstance().buildLuminanceSource(orientedData, orientedWidth, orientedHeight);
            if (luminancesource == null) {
                Log.d("DecodeHandle", "PlanarYUVLuminanceSource source is null");
                Message.obtain(activity.getHandler(), 2).sendToTarget();
            } else {
                Result rawResult = null;
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(luminancesource));
                try {
                    // Uses the hints given in the constructor; reset() in finally clears the
                    // reader's state between frames whether or not decoding threw.
                    rawResult = reader.decodeWithState(bitmap);
                } catch (ReaderException re) {
                    // continue
                	Log.d("DecodeHandler", "ReaderException");
                } finally {
                    reader.reset();
                }
                
                if (rawResult != null) {
                    long end = System.currentTimeMillis();
                    Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
                    Message msg = Message.obtain(activity.getHandler(), 3, rawResult);
                    Bundle bundle = new Bundle();
                    // The success reply carries the Result as obj and a bitmap rendered from the
                    // luminance source under "barcode_bitmap", which CaptureHandler reads back.
                    bundle.putParcelable("barcode_bitmap", luminancesource.renderBitmap());
                    msg.setData(bundle);
                    msg.sendToTarget();
                } else {
                    Message msg = Message.obtain(activity.getHandler(), 2);
                    msg.sendToTarget();
                }
            }
            break;
        case 7: // quit
            Looper.myLooper().quit();
            break;
            
        }
    }
    
}
