/*
 * Shows images in a grid of square cells that the user taps to select, up to a maximum. Selected
 * paths live in the shared BitmapUtil.pathCache, so a selection survives rebinding and counts
 * toward the limit. Each bind attaches a GridClickListener that toggles the item, updates
 * selectedCount and relabels the confirm button. Thumbnails come back via GridImageCallback, which
 * marks failed items damaged.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.adapter;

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

import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.entity.ImageItem;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.BitmapCache;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.BitmapUtil;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.LoadCallback;

import java.util.List;

/**
 * 图片选择适配器
 */
public class GridAdapter extends BaseAdapter {

    final String logTag = getClass().getSimpleName();
    Context context;
    /**
     * Receives message codes 0 and 1 from GridClickListener and code 18 from GridImageCallback.
     */
    Handler handler;
    List<ImageItem> items;
    Button bt;
    int maxCount = 9;
    int selectedCount = 0;
    private RelativeLayout.LayoutParams itemLayoutParams;
    private BitmapCache cache;
    private LoadCallback callback = new GridImageCallback(this);

    public GridAdapter(Context ctx, List<ImageItem> items, Handler handler, int max, View curActivity, int selected) {
        this.context = ctx;
        this.items = items;
        cache = new BitmapCache();
        this.handler = handler;
        this.maxCount = max;
        // Example: 2 paths already cached and selected = 1 give 3, which shows as "(3/9)" after
        // the button text when max is 9.
        this.selectedCount = BitmapUtil.pathCache.size() + selected;
        this.bt = (Button) curActivity.findViewById(R.id.limited_choose_img_num);
        String txt = context.getResources().getString(R.string.button_sure);
        this.bt.setText(txt + "(" + selectedCount + "/" + max + ")");
        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        // Each cell is a square one third of the screen width, for example 360 by 360 pixels on a
        // screen 1080 pixels wide.
        itemLayoutParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels / 3, displayMetrics.widthPixels / 3);
        getView(0, new TextView(ctx), null);
    }

    private void bindItemState(ImageItem item, GridViewHolder holder) {

        // The icon first follows the item's flag, then is forced visible below if the path is
        // already in pathCache.
        boolean isItemSelected = item.isSelected();
        if (isItemSelected) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // 当前图片在缓存路径，表示图片已经被选择
        if (BitmapUtil.pathCache.containsKey(item.getImagePath())) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            // Marking the item keeps its flag in step with pathCache, which GridClickListener
            // relies on when it toggles.
            item.setSelected(true);
        }

        // A new listener is attached on every bind, so a recycled cell acts on the item it now
        // shows.
        GridClickListener listener = new GridClickListener(GridAdapter.this, item, holder);
        holder.image.setOnClickListener(listener);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder(this);

            convertView = View.inflate(context, R.layout.item_image_grid, null);

            holder.image = (ImageView) convertView.findViewById(R.id.image);

            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);

            holder.image.setLayoutParams(itemLayoutParams);

            convertView.setTag(holder);

        } else {
            // A TextView convert view is returned as is, without binding.
            if (convertView instanceof TextView) {
                return convertView;
            }

            holder = (GridViewHolder) convertView.getTag();
        }

        ImageItem item = items.get(pos);
        // The tag is set before loading, so GridImageCallback can drop bitmaps meant for an
        // earlier item in this cell.
        holder.image.setTag(item.getImagePath());

        // Items flagged damaged by GridImageCallback.onError show a placeholder instead of loading
        // again.
        if (item.isDamaged()) {
            holder.image.setImageResource(R.drawable.imag_damaged);
        } else {
            cache.loadImage(holder.image, item.getThumbnailPath(), item.getImagePath(), callback, pos);
        }

        bindItemState(item, holder);
        return convertView;
    }
}
