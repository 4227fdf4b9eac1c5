/*
 * Turns codes posted by the grid's listener and callback into UI actions on the fragment. Code 18
 * redraws the grid, code 0 shows the selection-limit toast and code 1 shows the size-limit toast.
 * Any other code does nothing.
 */
package com.huawei.hedexmobile.image.choose.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageGridHandler extends Handler{
    final ImageGridFragment fragment;
    ImageGridHandler(ImageGridFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        String result;
        switch (msg.what)
        {
            case 18:
                // Sent by ImageGridCallback after a failed load, so the damaged placeholder
                // appears.
                fragment.gridAdapter.notifyDataSetChanged();
                break;
            case 0:
                int id= fragment.getResources()
                .getIdentifier("choose_max_image_tip", "string", fragment.context.getPackageName());
                // For example, with maxCount 9, the format slot in the tip string is filled with
                // 9.
                result = String.format(
                        fragment.getResources().getString(id),
                        fragment.maxCount);
                Toast.makeText(fragment.context,
                         result, Toast.LENGTH_LONG).show();
                break;
            case 1:
                int maxSizeid= fragment.getResources()
                .getIdentifier("maxsize_image_tip", "string", fragment.context.getPackageName());
                result = fragment.getResources().getString(maxSizeid);
                Toast.makeText(fragment.context, result, Toast.LENGTH_LONG).show();
                break;
        }
    }
};
