/*
 * Supplies one row per resolved share target, showing the app's icon and label as read from the
 * package manager.
 */
package com.huawei.support.mobile.enterprise.module.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.support.mobile.enterprise.R;

import java.util.ArrayList;
import java.util.List;

public class ShareTargetAdapter extends BaseAdapter {
    
    private Context context;
    private List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>();
    private LayoutInflater inflater;
    
    public ShareTargetAdapter(Context context, List<ResolveInfo> resolveInfos) {
        this.context = context;
        // The caller's list is kept by reference; the click listener holds the same list, so
        // positions match between display and click handling.
        this.resolveInfos = resolveInfos;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        return resolveInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return getResolveInfo(position);
    }

    public ResolveInfo getResolveInfo(int position) {
        return resolveInfos.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and loads the label and icon for the target at that
        // position from the package manager.
        convertView = inflater.inflate(R.layout.share_target_gird_item, parent, false);
        ResolveInfo resolveInfo = getResolveInfo(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.share_target_img);
        TextView textView = (TextView) convertView.findViewById(R.id.share_target_text);
        PackageManager pManager = context.getPackageManager();
        String lable = resolveInfo.loadLabel(pManager).toString();
        imageView.setImageDrawable(resolveInfo.loadIcon(pManager));
        textView.setText(lable);
        return convertView;
    }

}
