/*
 * Receives thumbnail loads for GridAdapter. A successful load is shown only if the view's tag
 * still matches, and a failed one marks the item damaged.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.entity.ImageItem;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.LoadCallback;

class GridImageCallback implements LoadCallback {

    final GridAdapter owner;

    GridImageCallback(GridAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int position) {
        // The position indexes owner.items, so it must be the position that was passed to
        // BitmapCache.loadImage.
        ImageItem img = owner.items.get(position);
        img.setDamaged(true);
        // Message 18 tells the handler that an item became damaged; on its next bind GridAdapter
        // shows the placeholder and taps on it are ignored.
        owner.handler.sendEmptyMessage(18);
    }

    @Override
    public void onLoaded(ImageView imageView, Bitmap bmp, final Object... params) {
        if (imageView != null && bmp != null) {
            String tmp = (String) params[0];

            // A mismatch means the cell now shows another image, so the bitmap is dropped with a
            // warning.
            if (tmp != null && tmp.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bmp);

            } else {
                Logger.warning(owner.logTag, "callback, bmp not match");
            }
        } else {
            Logger.warning(owner.logTag, "callback, bmp null");
        }
    }
}
