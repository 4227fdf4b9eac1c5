/*
 * Feeds a grid with one cell per attachment path plus one trailing empty cell. Path cells show a
 * scaled thumbnail via BitmapUtil.displayScaled. The trailing cell always gets a freshly inflated
 * view with no image.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.attachbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.BitmapUtil;

import java.util.List;

public class AttachAdapter extends BaseAdapter {

    private Context context;
    private List<String> paths;

    public AttachAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
        getView(0, new TextView(context), null);
    }

    private void loadThumbnail(String tmp, ImageView imageView) {
        // Before layout, getWidth returns 0, so any width under 64 is replaced by 128 as the
        // target size. For example, 0 becomes 128 and 200 stays 200.
        int width = imageView.getWidth();
        if (width < 64) {
            width = 128;
        }

        BitmapUtil.displayScaled(imageView, tmp, width);
    }

    @Override
    public int getCount() {
        // One more than the number of paths, to make room for the trailing cell.
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int arg0) {
        // The position just past the last path yields "", which getView treats as the trailing
        // cell.
        return paths.size() == arg0 ? "" : paths.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        AttachViewHolder holder;
        String tmp = (String) getItem(pos);
        // An empty path always gets a new view instead of reusing convertView.
        if (convertView == null || StringUtils.isEmpty(tmp)) {
            holder = new AttachViewHolder(this);

            LayoutInflater inflater = LayoutInflater.from(context);

            convertView = inflater.inflate(R.layout.attach_grid_item, null);

            holder.image = (ImageView) convertView.findViewById(R.id.attach_image);

            convertView.setTag(holder);

        } else {
            // A TextView convert view for a path cell is returned as is, without a thumbnail.
            if (convertView instanceof TextView) {
                return convertView;
            }

            holder = (AttachViewHolder) convertView.getTag();
        }

        if (!StringUtils.isEmpty(tmp)) {
            loadThumbnail(tmp, holder.image);
        }

        return convertView;
    }

}
