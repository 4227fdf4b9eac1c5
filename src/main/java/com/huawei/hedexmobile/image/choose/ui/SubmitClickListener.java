/*
 * Listens for clicks on the grid's confirm button. On a click it creates an empty list and reads
 * the values of the shared ImageSettings.pathMap.
 */
package com.huawei.hedexmobile.image.choose.ui;

import android.view.View;

import com.huawei.hedexmobile.image.choose.utils.ImageSettings;

import java.util.ArrayList;

class SubmitClickListener implements View.OnClickListener{
    final ImageGridFragment fragment;
    SubmitClickListener(ImageGridFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        ArrayList<String> selectedPics = new ArrayList<String>();
        ImageSettings.pathMap.values();
    }

}
