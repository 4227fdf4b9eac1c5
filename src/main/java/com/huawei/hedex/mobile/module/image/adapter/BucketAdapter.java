/*
 * List adapter that shows one row per image bucket: the bucket's name, its count in parentheses,
 * and a thumbnail of its first image. The thumbnail is loaded through a per-adapter BitmapCache,
 * which reports back through BucketImageCallback. That callback draws the bitmap only if the image
 * view's tag still matches the requested name. Each row's views are kept in a BucketViewHolder
 * stored as the row's tag.
 */
package com.huawei.hedex.mobile.module.image.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hedex.mobile.module.R;
import com.huawei.hedex.mobile.module.image.model.ImageBucket;
import com.huawei.hedex.mobile.module.image.utils.BitmapCache;
import com.huawei.hedex.mobile.module.image.utils.ImageLoadCallback;

import java.util.List;

public class BucketAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();
    private Context context;
    private List<ImageBucket> buckets;
    /**
     * Shared by every row; the callback reads this adapter's log tag.
     */
    private ImageLoadCallback callback = new BucketImageCallback(this);
    private BitmapCache cache;

    public BucketAdapter(final Context context, final List<ImageBucket> buckets) {
        this.context = context;
        this.buckets = buckets;
        cache = new BitmapCache();
        // Passing a TextView as convertView makes getView return it at once, so this call binds no
        // row.
        getView(0, new TextView(context), null);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position in it.
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        BucketViewHolder holder;
        View cview;
        if (convertView == null) {
            holder = new BucketViewHolder(this);
            cview = View.inflate(context, R.layout.item_image_bucket, null);
            holder.imageView = (ImageView) cview.findViewById(R.id.item_bucket_img);
            holder.nameView = (TextView) cview.findViewById(R.id.item_bucket_name);
            holder.countView = (TextView) cview.findViewById(R.id.item_bucket_count);
            cview.setTag(holder);
        } else {
            // The TextView passed by the constructor is returned untouched; any other recycled
            // view must carry a BucketViewHolder tag.
            if (convertView instanceof TextView) {
                return convertView;
            }
            cview = convertView;
            holder = (BucketViewHolder) cview.getTag();
        }

        ImageBucket bucket = buckets.get(position);
        holder.countView.setText("(" + bucket.count + ")");
        holder.nameView.setText(bucket.name);
        if (bucket.images != null && bucket.images.size() > 0) {
            String url = bucket.images.get(0).getPath();
            String name = bucket.images.get(0).getName();
            // The callback only draws a bitmap whose first extra argument equals this tag, so a
            // recycled row does not show a late-arriving image meant for an earlier bucket.
            holder.imageView.setTag(name);
            cache.loadImage(holder.imageView, url, name, callback, position);
        } else {
            // Clearing the image stops a recycled row from keeping the previous bucket's
            // thumbnail.
            holder.imageView.setImageBitmap(null);
            Log.e(tag, "no images in bucket " + bucket.name);
        }
        return cview;
    }
}
