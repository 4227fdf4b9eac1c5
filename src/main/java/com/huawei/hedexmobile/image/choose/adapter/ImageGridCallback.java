/*
 * Receives thumbnail results for the grid. A failure marks the item at that position as damaged
 * and sends code 18, so the handler redraws the grid with the placeholder. A success sets the
 * bitmap only if the first extra argument matches the key the view was last tagged with in
 * getView.
 */
package com.huawei.hedexmobile.image.choose.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.huawei.hedexmobile.image.choose.model.ImageItem;
import com.huawei.hedexmobile.image.choose.utils.ThumbnailCallback;

class ImageGridCallback implements ThumbnailCallback{
    final ImageGridAdapter gridAdapter;
    ImageGridCallback(ImageGridAdapter adapter){
        this.gridAdapter=adapter;
    }
    /**
     * 加载缩略图失败的回调处理
     */
    public void onLoadFailed(int position) {
        // The position indexes the adapter's current items list.
        ImageItem item = gridAdapter.items.get(position);
        item.setDamaged(true);
        gridAdapter.handler.sendEmptyMessage(18);
    }

    /**
     * 加载缩略图成功的回调处理
     */
    public void onLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        if (imageView == null || bitmap == null)
        {
            Log.w(gridAdapter.logTag,"callback, bmp null");
            return;
        }
        String tag=(String)params[0];
        // A mismatch means the view has been rebound to another item since the load started.
        if ( tag== null || !tag.equals((String) imageView.getTag()))
        {
            Log.w(gridAdapter.logTag,"callback, bmp not match");
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

}
