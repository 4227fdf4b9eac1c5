/*
 * Feeds the video grid: each cell shows an item's icon, sized square to the column width, and its
 * title, and tapping the icon opens the item's URL through VideoItemClickListener. The items list
 * is the fragment's own list, refilled in place by its filtering, so updateItems and
 * notifyDataSetChanged redraw from it. Cells are recycled through a VideoItemHolder stored as the
 * view tag.
 */
package com.huawei.support.mobile.enterprise.module.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.view.CommonTextView;
import com.huawei.support.mobile.enterprise.R;

import java.util.List;

public class VideoAdapter extends BaseAdapter {
    List<VideoItem> items;
    Context context;
    private LayoutInflater inflater;
    private int columnWidth;
    static final String TAG = VideoAdapter.class.getSimpleName();

    float scale;


    public VideoAdapter(Context context, List<VideoItem> items, int columnWidth, float denisity) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.columnWidth = columnWidth;
        // This call returns at once, because getView hands back a TextView passed as convertView
        // unchanged.
        getView(0, new TextView(context), null);
        this.scale = denisity;
    }

    public void updateItems(List<VideoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();       
    }

    @Override
    public Object getItem(int position) {
        
        // Returns the position itself rather than the VideoItem.
        return position;
    }

    @Override
    public long getItemId(int position) {        
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoItemHolder holder;
        // Fresh cells are inflated without a parent and get a holder as their tag; recycled cells
        // reuse that holder.
        if (convertView == null) {
            holder = new VideoItemHolder(this);
            convertView = inflater.inflate(R.layout.video_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.video_icon);
            holder.title = (CommonTextView) convertView.findViewById(R.id.video_title);
            convertView.setTag(holder);
        } else {
            // A plain TextView is returned unchanged, with no data bound to it.
            if (convertView instanceof TextView)
                return convertView;
            holder = (VideoItemHolder) convertView.getTag();
            holder.icon = (ImageView) convertView.findViewById(R.id.video_icon);
            holder.title = (CommonTextView) convertView.findViewById(R.id.video_title);
        }
        
        int padding = convertView.getPaddingLeft() + convertView.getPaddingRight();
        int iconWidth = columnWidth; 
        // Cell padding is already in pixels and is subtracted as is, e.g. 516 with 8 px of
        // padding gives a 508 px icon.
        iconWidth -= padding; 
        holder.icon.setImageResource(items.get(position).getIconResId());
        ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
        layoutParams.width = iconWidth;
        layoutParams.height = iconWidth;
        holder.icon.setLayoutParams(layoutParams);

        String title = items.get(position).getTitle();
        holder.title.setText(title);

        final String url = items.get(position).getUrl();
        // A new listener is attached on every bind, so a recycled icon opens the URL of its
        // current item.
        holder.icon.setOnClickListener(new VideoItemClickListener(this,url));
        return convertView;
    }


}
