/*
 * Grid adapter for choosing up to maxCount images. Each cell shows a square thumbnail, loaded
 * through a per-adapter BitmapCache, and a check mark. Selection is tracked three ways that must
 * agree: each item's selected flag, the selectedCount field, and the static
 * ImageSettings.pathAliases map keyed by image name. ImageClickListener changes all three on
 * click. ImageGridCallback marks an item enabled when its load fails and notifies the handler.
 */
package com.huawei.hedex.mobile.module.image.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.module.R;
import com.huawei.hedex.mobile.module.image.model.ImageItem;
import com.huawei.hedex.mobile.module.image.utils.BitmapCache;
import com.huawei.hedex.mobile.module.image.utils.ImageLoadCallback;
import com.huawei.hedex.mobile.module.image.utils.ImageSettings;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();
    Context context;
    List<ImageItem> items;
    Handler handler;
    private ImageLoadCallback callback = new ImageGridCallback(this);
    Button confirmButton;
    /**
     * Overwritten by the constructor's max argument.
     */
    int maxCount = 9;
    int selectedCount = 0;
    private RelativeLayout.LayoutParams itemLayoutParams;
    private BitmapCache cache;

    public ImageGridAdapter(final Context context, final List<ImageItem> items, final Handler handler, final int max,
                            final View parent, final int selectedCount) {

        this.context = context;
        this.items = items;
        cache = new BitmapCache();
        this.handler = handler;
        this.maxCount = max;
        // Names already in the shared map count as selected, on top of the caller's count.
        this.selectedCount = ImageSettings.pathAliases.size() + selectedCount;
        // The parent must contain this button, or the next line throws.
        confirmButton = (Button) parent.findViewById(R.id.limited_choose_img_num);
        confirmButton.setText(context.getResources().getString(R.string.button_sure) + "(" + this.selectedCount + "/"
                + max + ")");
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // Three square cells per screen width; on a 1080-pixel-wide display each thumbnail is 360
        // by 360.
        itemLayoutParams = new RelativeLayout.LayoutParams(outMetrics.widthPixels / 3, outMetrics.widthPixels / 3);
        // A TextView convertView makes getView return immediately, so no cell is bound here.
        getView(0, new TextView(context), null);
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(final int position) {
        return null;
    }

    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View cview;
        ImageGridHolder holder;
        if (convertView == null) {
            holder = new ImageGridHolder(this);
            cview = View.inflate(context, R.layout.item_image_grid, null);
            holder.thumbnail = (ImageView) cview.findViewById(R.id.image);
            holder.checkMark = (ImageView) cview.findViewById(R.id.isselected);
            holder.thumbnail.setLayoutParams(itemLayoutParams);
            cview.setTag(holder);
        } else {
            // The constructor's TextView is returned as is; any other recycled view must carry an
            // ImageGridHolder tag.
            if (convertView instanceof TextView) {
                return convertView;
            }
            cview = convertView;
            holder = (ImageGridHolder) cview.getTag();
        }

        ImageItem item = items.get(position);
        // Set before loading, so the callback can drop bitmaps meant for an earlier item on this
        // recycled cell.
        holder.thumbnail.setTag(item.getName());
        // Enabled marks an item whose load failed, so the damaged-image drawable is shown and no
        // load is started.
        if (item.isEnabled()) {
            holder.thumbnail.setImageResource(R.drawable.imag_damaged);
        } else {
            cache.loadImage(holder.thumbnail, item.getPath(), item.getName(), callback, position);
        }
        bindItemState(item, holder);
        return cview;
    }

    private void bindItemState(final ImageItem item, final ImageGridHolder holder) {
        if (item.isSelected()) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.GONE);
        }

        // A name in the shared map wins over the item's flag and sets it, so selections made
        // elsewhere show here.
        if (ImageSettings.pathAliases.containsKey(item.getName())) {
            holder.checkMark.setVisibility(View.VISIBLE);
            item.setSelected(true);
        }

        // A new listener on every bind, because the holder's views may now belong to a different
        // item.
        holder.thumbnail.setOnClickListener(new ImageClickListener(this, item, holder));
    }
}
