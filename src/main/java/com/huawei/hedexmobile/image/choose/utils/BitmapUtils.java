package com.huawei.hedexmobile.image.choose.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Contains helper methods for modifying/creating/saving {@link Bitmap}.
 */
public class BitmapUtils {
    private static final String TAG = BitmapUtils.class.getSimpleName();

    /**
     * Decodes a scaled version of the {@link Bitmap} at the path. The sample size is derived from
     * the ratio between the image size and the screen size.
     * 
     * @param context
     *            the {@link Context} that requested the {@link BitmapFactory}
     * @param filePath
     *            the file to decode
     * @return an image {@link Bitmap} if the {@link Bitmap} can be decoded at the path. null if
     *         the {@link Bitmap} cannot be decoded.
     */
    public static Bitmap decodeScaledBitmap(Context context, String filePath) {
        Bitmap bitmap = null;
        if (FileUtils.existsAtPath(filePath)) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;

            // Bounds-only decode; width and height stay at their defaults if the file cannot be
            // decoded.
            BitmapFactory.decodeFile(filePath, bitmapOptions);
            int actualWidth = bitmapOptions.outWidth;
            int actualHeight = bitmapOptions.outHeight;

            int reqWidth;
            int reqHeight;
            int scree_width = DisplayUtils.getScreenWidth(context);
            reqWidth = scree_width;
            reqHeight = DisplayUtils.getScreenHeight(context);
            // Ratios compare image to screen; for 2400x1600 on 800x480, the height ratio 3.33 wins
            // over 2.
            float heightRatio = Math.abs(actualHeight / (float) reqHeight);
            float widthRatio = Math.abs(actualWidth / (float) reqWidth);
            float scale = Math.max(heightRatio, widthRatio);
            // Small overshoots up to 1.3 decode full size; above, ceil(scale)-1 is used, so 3.33
            // gives sample size 3.
            if (scale > 1.3f) {
                bitmapOptions.inSampleSize = (int) (Math.ceil(scale) - 1);
            }
            // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and drops alpha.
            bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmapOptions.inJustDecodeBounds = false;
            bitmapOptions.inDither = false;

            try {
                bitmap = BitmapFactory.decodeFile(filePath, bitmapOptions);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, e.toString());
            }
        }
        return bitmap;
    }

    /**
     * Closes the passed in {@link Closeable} ignoring any thrown {@link IOException}.
     * 
     * @param closeable
     *            the {@link Closeable} to close
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Determines if a {@link Bitmap} is valid or not. Will do null checks and check if the
     * {@link Bitmap} was recycled.
     * 
     * @param bitmap
     *            the {@link Bitmap} to check
     * @return a boolean of whether or not the {@link Bitmap} is valid
     */
    public static boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Saves {@link Bitmap} to the specified output file. Only paths inside the external storage
     * are written.
     * <p>
     * If {@link Bitmap} is invalid return false.
     * <p>
     * If a {@link Closeable} is failed to be closed, a message will be logged, ignored, and return
     * true.
     * 
     * @param outputFile
     *            the path to save the image to
     * @param image
     *            the {@link Bitmap} to save
     * @param context
     *            the {@link Context} requesting the save
     * @return true if the {@link Bitmap} was saved
     */
    public static boolean saveBitmap(String outputFile, Bitmap image, Context context) {
        boolean success = false;
        // Writing requires both checks to pass: the canonical path inside app storage, and the raw
        // path starting with the external storage root.
        if (!TextUtils.isEmpty(outputFile) && isBitmapValid(image)
                && FileUtils.isInAppStorage(outputFile)
                && FileUtils.startsWithExternalPath(outputFile)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            FileOutputStream fos = null;
            RandomAccessFile rFile = null;
            try {
                // PNG is lossless, so quality 100 has no effect; nothing is written if compression
                // fails.
                if (image.compress(Bitmap.CompressFormat.PNG, 100, baos)) {
                    File destFile = new File(outputFile);
                    // The existing file is deleted because RandomAccessFile writes over old bytes
                    // without truncating.
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                    if (FileUtils.startsWithExternalPath(outputFile)) {
                        rFile = new RandomAccessFile(destFile, "rw");
                        rFile.write(baos.toByteArray());
                    } else {
                        int p = outputFile.lastIndexOf('/');
                        String simpleName = outputFile.substring(p + 1);
                        fos = context.openFileOutput(simpleName, Context.MODE_PRIVATE);
                        fos.write(baos.toByteArray());
                    }
                    // Success is set after the write; a later close failure is logged and the
                    // result stays true.
                    success = true;
                }
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            } finally {
                closeQuietly(rFile);
                closeQuietly(baos);
                closeQuietly(fos);
            }
        }
        return success;
    }
}
