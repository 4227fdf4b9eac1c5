/*
 * Static image helpers that read EXIF rotation and show a picture scaled to a given width,
 * re-encoded as JPEG until it fits about 100 KB. displayScaled chains a bounds-only decode,
 * calculateInSampleSize, a subsampled decode, an exact resize and compressBitmap. The enabled flag
 * is only stored and returned here.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Bitmap Util.
 * 
 */
public class BitmapUtil {

    private static final String logTag = BitmapUtil.class.getSimpleName();

    private static boolean enabled = true;

    public static final Map<String, String> pathCache = new HashMap<>();

    /**
     * The local width holds outHeight and height holds outWidth, and the factor is a side divided
     * by its requested size, rounded. For 4000x3000 requested at 800x600, width is 3000 and height
     * is 4000, so the result is round(3000/600) = 5. For 1000x1000 at 500x500 it is
     * round(1000/500) = 2. An image already within bounds gets 1.
     */
    private static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth,
            final int reqHeight) {
        final int width = options.outHeight;
        final int height = options.outWidth;
        int inSampleSize = 1;
        if (width > reqHeight || height > reqWidth) {
            if (height > width) {
                inSampleSize = Math.round((float) width / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) height / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * get image orientation.
     * 
     * @param path
     *            the image path
     * @return the orientation
     */
    public static int getExifRotation(final String path) {
        int iRotate = 0;
        if (!TextUtils.isEmpty(path)) {
            try {
                final ExifInterface orc = new ExifInterface(path);
                final int angle = orc.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                switch (angle) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        iRotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        iRotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        iRotate = 270;
                        break;
                    default:
                        break;
                }
            } catch (final IOException e) {
                Logger.logThrowable(logTag, e);
                return iRotate;
            }
        }
        return iRotate;

    }

    /**
     * The first encode uses quality 80. While the result exceeds 100 KB by integer division (so up
     * to 102399 bytes passes), it re-encodes at quality 90, 80, 70 and so on. The bytes are then
     * decoded back, so the returned bitmap carries the JPEG loss.
     */
    private static Bitmap compressBitmap(final Bitmap image) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        while (baos.toByteArray().length / 1024 > 100) {
            options -= 10;
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        final ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        final Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * show scale image.
     * 
     * @param imgView
     *            the image view
     * @param picturePath
     *            the picture path
     * @param newWidth
     *            the image width
     */
    public static void displayScaled(final ImageView imgView, final String picturePath, final int newWidth) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        // Keeps the aspect ratio. For example, 4000x3000 scaled to a width of 800 gives a height
        // of 600. An unreadable file leaves outWidth at 0, and then nothing is shown.
        if (options.outWidth <= 0) {
            return;
        }
        final int newHeight = options.outHeight * newWidth / options.outWidth;
        options.inSampleSize = calculateInSampleSize(options, newWidth, newHeight);
        options.inJustDecodeBounds = false;
        final Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
        if (bitmap != null) {
            // Subsampling only gets near the target, so the decoded bitmap is resized to exactly
            // newWidth by newHeight without filtering. If decoding fails, the view keeps its
            // current image.
            final Bitmap temp = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
            final Bitmap compressBitmap = compressBitmap(temp);
            imgView.setImageBitmap(compressBitmap);
        }
    }

    public static void setEnabled(final boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
