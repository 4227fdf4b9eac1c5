/*
 * Source of the bitmap and array buffers that a GIF frame decoder draws into, sized by the caller.
 */
package com.huawei.hedexmobile.image.show.core.decoder;

import android.graphics.Bitmap;

/**
 * Supplies the bitmaps and buffers GifDecoder draws frames into.
 */
public interface BitmapProvider {
    Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

    byte[] obtainByteArray(int size);

    int[] obtainIntArray(int size);
}
