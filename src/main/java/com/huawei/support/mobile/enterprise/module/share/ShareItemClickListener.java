/*
 * Handles a tap on a share-target row. It closes the popup and gives the ShareStartListener the
 * first chance to share. Otherwise it sends the entity straight to the chosen app with an explicit
 * ACTION_SEND intent.
 */
package com.huawei.support.mobile.enterprise.module.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    private Context context;
    private List<ResolveInfo> resolveInfos = new ArrayList<ResolveInfo>();
    private PopupWindow popupWindow;
    private ShareEntity entity;
    private ShareStartListener listener;
    
    public ShareItemClickListener(Context context, ShareEntity entity, List<ResolveInfo> resolveInfos, PopupWindow popupWindow, ShareStartListener listener){
        this.context = context;
        this.entity = entity;
        this.resolveInfos = resolveInfos;
        this.popupWindow = popupWindow;
        this.listener = listener;
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        popupWindow.dismiss();
        ResolveInfo info = resolveInfos.get(position);
        // The listener must be non-null. Returning true means it did the share itself, so no
        // intent is started.
        boolean handeld = listener.onStart(entity, info);
        if(!handeld){
            launchShareIntent(context, entity, info);
        }
    }

    private void launchShareIntent(Context context, ShareEntity entity, ResolveInfo info) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, entity.getText() + "\n" + entity.getUrl());
        intent.putExtra(Intent.EXTRA_TITLE, entity.getTitle());

        Uri imageUri = entity.getImagesUri();
        if (imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            String packageName = info.activityInfo.packageName;
            String activityName = info.activityInfo.name;
            // Naming the component delivers the intent only to the tapped activity, with no system
            // chooser. The context must be an Activity.
            intent.setComponent(new ComponentName(packageName, activityName));
            ((Activity) context).startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // A target that is no longer installed since the list was built is only logged.
            Log.e("ShareUtil", "ActivityNotFoundException");
        }
    }
    
}
