/*
 * Lists image buckets as rows that show a thumbnail, the bucket name and the image count in
 * parentheses. getView inflates or reuses a row and keeps its views in a BucketViewHolder. It
 * hands the thumbnail load to this adapter's own BitmapCache. Results come back through one shared
 * BucketImageCallback, which checks them against the tag set on the image view.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.entity.ImageBucket;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.BitmapCache;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.LoadCallback;

import java.util.List;

/**
 * 相册适配器
 */
public class BucketAdapter extends BaseAdapter {

    /**
     * BucketImageCallback reads this for its log messages.
     */
    final String logTag = getClass().getSimpleName();
    private Context context;
    private List<ImageBucket> buckets;
    private BitmapCache cache;
    /**
     * One callback instance serves every row and tells rows apart by the image view's tag, not by
     * position.
     */
    private LoadCallback callback = new BucketImageCallback(this);

    public BucketAdapter(Context context, List<ImageBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
        cache = new BitmapCache();
        getView(0, new TextView(context), null);
    }

    @Override
    public int getCount() {
        // A null bucket list shows as empty instead of failing.
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Always null, so this adapter hands no item objects to its list view.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder;
        if (convertView == null) {
            holder = new BucketViewHolder(this);

            convertView = View.inflate(context, R.layout.item_image_bucket, null);

            holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_bucket_img);

            holder.name = (TextView) convertView.findViewById(R.id.item_bucket_name);

            holder.count = (TextView) convertView.findViewById(R.id.item_bucket_count);

            convertView.setTag(holder);

        } else {
            // A TextView passed as the convert view is returned untouched, with no holder lookup
            // or binding.
            if (convertView instanceof TextView) {
                return convertView;
            }

            holder = (BucketViewHolder) convertView.getTag();
        }

        ImageBucket item = buckets.get(position);
        // For example, a bucket with count 12 shows "(12)".
        holder.count.setText("(" + item.count + ")");
        holder.name.setText(item.bucketName);

        if (item.imageList != null && item.imageList.size() > 0) {
            String thumbnailPath = item.imageList.get(0).getThumbnailPath();
            String imagePath = item.imageList.get(0).getImagePath();
            // The tag records which image this row now wants, and the callback compares against
            // it. A late load started for an earlier position is therefore not shown in a recycled
            // row.
            holder.thumbnail.setTag(imagePath);
            cache.loadImage(holder.thumbnail, thumbnailPath, imagePath, callback, position);

        } else {
            // Clearing the bitmap keeps a recycled row from showing the previous bucket's
            // thumbnail.
            holder.thumbnail.setImageBitmap(null);
            Log.e(logTag, "no images in bucket " + item.bucketName);
        }

        return convertView;
    }
}
