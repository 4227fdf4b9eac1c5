/*
 * Supplies the rows of the album list. Each row shows a bucket's name, its image count in
 * parentheses and a thumbnail of the bucket's first image. Layout and view ids are looked up by
 * resource name when the adapter is built. Rows are recycled through a BucketViewHolder kept in
 * each row's tag. Thumbnails load through this adapter's own BitmapCache, which reports to a
 * BucketCallback that applies the bitmap only if the image view still carries the same key.
 */
package com.huawei.hedexmobile.image.choose.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hedexmobile.image.choose.model.ImageBucket;
import com.huawei.hedexmobile.image.choose.utils.BitmapCache;
import com.huawei.hedexmobile.image.choose.utils.ThumbnailCallback;

import java.util.List;

/**
 * 相册列表适配器
 */
public class BucketAdapter extends BaseAdapter
{
    /**
     * Log tag shared with BucketCallback, which reads it through its adapter reference.
     */
    final String logTag=getClass().getSimpleName();
    private List<ImageBucket> buckets;

    private BitmapCache bitmapCache;
    // 图片加载后的回调处理
    private ThumbnailCallback imageLoadCallback = new BucketCallback(this);
    private Context context;
    private int itemLayoutId;
    private int imageViewId;
    private int nameViewId;
    private int countViewId;

    public BucketAdapter(Context ctx, List<ImageBucket> buckets)
    {
        context=ctx;
        // Ids must be resolved before any row is inflated, since getView passes itemLayoutId to
        // View.inflate.
        loadResourceIds();
        this.buckets = buckets;
        
        bitmapCache = new BitmapCache();
        // 传入 TextView 时 getView 直接返回
        View view = new TextView(ctx);
        // The TextView reaches the instanceof branch in getView before buckets is read, so this
        // call returns at once even when the list is null or empty.
        getView(0, view, null);
    }
    private void loadResourceIds(){
        itemLayoutId = context.getResources().getIdentifier("hedexmoible_image_item_bucket", "layout", context.getPackageName());
        imageViewId = context.getResources().getIdentifier("item_bucket_img", "id", context.getPackageName());
        nameViewId = context.getResources().getIdentifier("item_bucket_name", "id", context.getPackageName());
        countViewId = context.getResources().getIdentifier("item_bucket_count", "id", context.getPackageName());
    }
    @Override
    public int getCount()
    {
        // A null list gives zero rows, so the list stays empty instead of failing.
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BucketViewHolder holder;
        if (convertView == null)
        {
            holder = new BucketViewHolder(this);
            convertView = View.inflate(context, itemLayoutId, null);
            
            holder.image = (ImageView) convertView.findViewById(imageViewId);
            holder.name = (TextView) convertView.findViewById(nameViewId);
            holder.count = (TextView) convertView.findViewById(countViewId);

            convertView.setTag(holder);
        }
        else
        {
            if (convertView instanceof TextView)
            {
                return convertView;
            }
            // A recycled row reuses the views found when it was first inflated.
            holder = (BucketViewHolder) convertView.getTag();
        }
        ImageBucket bucket = buckets.get(position);
        // For example, a bucket with imageCount 12 shows "(12)".
        holder.count.setText("(" + bucket.imageCount + ")");
        holder.name.setText(bucket.name);
        if (bucket.images != null && bucket.images.size() > 0)
        {
            String path=bucket.images.get(0).getPath();
            String key=bucket.images.get(0).getKey();
            // The tag records which image this possibly recycled view is waiting for.
            // BucketCallback compares it with the key of the loaded bitmap, so a late result for a
            // row that now shows another bucket is dropped.
            holder.image.setTag(key);
            
            bitmapCache.loadThumbnail(holder.image, path,
                    key, imageLoadCallback, position);
        }
        else
        {
            // Clears any thumbnail left from the bucket this recycled row showed before.
            holder.image.setImageBitmap(null);
            Log.e(logTag, "no images in bucket " + bucket.name);
        }
        return convertView;
    }
    
}
