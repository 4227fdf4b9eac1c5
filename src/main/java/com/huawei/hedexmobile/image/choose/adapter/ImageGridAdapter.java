/*
 * Feeds the photo grid. Each cell is a square image a third of the screen wide, showing either a
 * loaded thumbnail or a damaged placeholder, plus a mark when selected. The constructor starts
 * selectedCount from the shared ImageSettings.pathMap plus a carried-over count, then finds the
 * confirm button in the container view and labels it with the count and the limit. Each getView
 * binds a fresh ImageCheckListener to the cell's image, and that listener changes selectedCount,
 * pathMap and the button label. Thumbnail results go to ImageGridCallback, while refusal and
 * refresh codes go to the handler. The package-private fields are read by these helpers.
 */
package com.huawei.hedexmobile.image.choose.adapter;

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

import com.huawei.hedexmobile.image.choose.model.ImageItem;
import com.huawei.hedexmobile.image.choose.utils.BitmapCache;
import com.huawei.hedexmobile.image.choose.utils.ImageSettings;
import com.huawei.hedexmobile.image.choose.utils.ThumbnailCallback;

import java.util.List;

/**
 * 照片wall的adapter
 */
public class ImageGridAdapter extends BaseAdapter {
    private RelativeLayout.LayoutParams itemLayoutParams;
    private int itemLayoutId;
    private int imageViewId;
    private int selectedViewId;
    private int damagedDrawableId;
    int sureStringId;
    private int limitedNumViewId;
    /**
     * Limit shown on the button and enforced by ImageCheckListener; the constructor replaces this
     * default.
     */
    int maxCount = 9;
    List<ImageItem> items;
    /**
     * Number of images counted as chosen, including carried-over ones. ImageCheckListener raises
     * and lowers it together with its pathMap changes.
     */
    int selectedCount = 0;
    final String logTag=getClass().getSimpleName();
    private BitmapCache bitmapCache;
    private ThumbnailCallback imageLoadCallback = new ImageGridCallback(this);
    Context context;
    Handler handler;
    Button sureButton;
    public ImageGridAdapter(Context ctx, List<ImageItem> items,
            Handler handler, int maxCount, View containerView,int pictureNumber) {
        this.context = ctx;
        // Ids are resolved first because the button lookup and label below need limitedNumViewId
        // and sureStringId.
        loadResourceIds();
        this.items = items;
        bitmapCache = new BitmapCache();
        this.handler = handler;
        this.maxCount = maxCount;
        // For example, 2 paths already in pathMap and a pictureNumber of 3 give 5, labelled
        // "(5/9)" when maxCount is 9.
        selectedCount = ImageSettings.pathMap.size()+pictureNumber;
        sureButton = (Button) containerView
                .findViewById(limitedNumViewId);
        sureButton.setText(ctx.getResources()
                .getString(sureStringId) +"("+selectedCount+"/"+maxCount+")");
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        // For example, a screen 1080 pixels wide gives cells of 360 by 360 pixels.
        itemLayoutParams = new RelativeLayout.LayoutParams(dm.widthPixels/3, dm.widthPixels/3);
        // 传入 TextView 时 getView 直接返回
        View view = new TextView(ctx);
        // The TextView reaches the early return in getView before items is read, so this call
        // returns without touching the list.
        getView(0, view, null);
    }
    
    private void loadResourceIds(){
        itemLayoutId = context.getResources().getIdentifier("hedexmoible_image_item_grid", "layout", context.getPackageName());
        imageViewId = context.getResources().getIdentifier("image", "id", context.getPackageName());
        selectedViewId = context.getResources().getIdentifier("isselected", "id", context.getPackageName());
        damagedDrawableId= context.getResources().getIdentifier("imag_damaged", "drawable", context.getPackageName());
        sureStringId = context.getResources().getIdentifier("button_sure", "string", context.getPackageName());
        limitedNumViewId = context.getResources().getIdentifier("limited_choose_img_num", "id", context.getPackageName());
    }
    /**
     * Shows the mark from the item's own flag, then forces it on for any key already in pathMap,
     * so history entries appear selected. A key not in pathMap keeps its own flag. A new listener
     * is then attached, tied to this item and holder.
     */
    private void bindItemState(ImageItem item,ImageViewHolder holder){
        // 如果未被选中则隐藏
        if (item.isSelected())
        {
            holder.selectedMark.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.selectedMark.setVisibility(View.GONE);
        }
        // 根据当前pathMap绘制image的选中状态
        if (ImageSettings.pathMap.containsKey(item.getKey()))
        {
            // Setting the flag too makes a later click in ImageCheckListener deselect this entry
            // rather than add it a second time.
            holder.selectedMark.setVisibility(View.VISIBLE);
            item.setSelected(true);
        }
        // Because the listener is replaced on every bind, a recycled cell always acts on the item
        // it now shows.
        holder.image.setOnClickListener(
                new ImageCheckListener(this,item,holder)
            );
    }
    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) { 
        ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder(this);
            convertView = View.inflate(context, itemLayoutId, null);
            
            holder.image = (ImageView) convertView.findViewById(imageViewId);
            holder.selectedMark = (ImageView) convertView.findViewById(selectedViewId);
            // Applies the square size computed in the constructor.
            holder.image.setLayoutParams(itemLayoutParams);
            convertView.setTag(holder);
        } else {
            if (convertView instanceof TextView) {
                return convertView;
            }
            holder = (ImageViewHolder) convertView.getTag();
        }
        final ImageItem item = items.get(position);
        // ImageGridCallback compares this tag with the loaded key, so a bitmap arriving after the
        // cell was reused is dropped.
        holder.image.setTag(item.getKey());
        
        //根据是否损坏加载图片
        if(item.isDamaged()){
            // Damaged items skip loading. ImageGridCallback.onLoadFailed sets this flag and asks
            // for a redraw, so the next bind of that item comes here.
            holder.image.setImageResource(this.damagedDrawableId);
        }else{
            bitmapCache.loadThumbnail(
                    holder.image, item.getPath(), item.getKey(),
                    imageLoadCallback, position);    
        }
        //装载item的各种状态
        bindItemState(item,holder);
        return convertView;
    }


}
