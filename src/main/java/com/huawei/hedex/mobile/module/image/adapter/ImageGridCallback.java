/*
 * Load callback for grid thumbnails. A failure marks the item at the given position as enabled,
 * which the grid treats as damaged, and sends empty message 18 to the adapter's handler.
 */
package com.huawei.hedex.mobile.module.image.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.module.image.utils.ImageLoadCallback;

class ImageGridCallback implements ImageLoadCallback {
    final ImageGridAdapter adapter;

    ImageGridCallback(final ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadFailed(final int position) {
        // The position must index the adapter's list, or get throws.
        adapter.items.get(position).setEnabled(true);
        adapter.handler.sendEmptyMessage(18);
    }

    @Override
    public void onImageReady(final ImageView img, final Bitmap bmp, final Object... objs) {
        if (img != null && bmp != null) {
            String imgfile = (String) objs[0];
            // The bitmap is set only if the view's tag still names the requested image; a recycled
            // cell otherwise just logs a warning.
            if (imgfile != null && imgfile.equals((String) img.getTag())) {
                img.setImageBitmap(bmp);
            } else {
                Logger.warning(adapter.tag, "callback, bmp not match");
            }
        } else {
            Logger.warning(adapter.tag, "callback, bmp null");
        }
    }
}
