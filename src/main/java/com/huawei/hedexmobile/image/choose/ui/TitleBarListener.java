/*
 * Handles the grid's title bar buttons by comparing the clicked view's id with the ids from
 * ResourceIdHolder. The submit button returns an empty list through the fragment's returnResult.
 * The back button swaps the album fragment back into "contentframe". A click on any other view
 * does nothing.
 */
package com.huawei.hedexmobile.image.choose.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hedexmobile.image.choose.view.OnBtnClickListener;
import com.huawei.hedexmobile.image.choose.view.ResourceIdHolder;

import java.util.ArrayList;

class TitleBarListener implements OnBtnClickListener{
    final ImageGridFragment fragment;
    TitleBarListener(ImageGridFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView) {
    }

    @Override
    public void onClick(View v) {
        //确定时返回空列表，返回时切换到相册列表
        ResourceIdHolder idHolder=ResourceIdHolder.getInstance(fragment.context);
        if (v.getId() == idHolder.getSubmitBtnId())
        {
            fragment.returnResult(new ArrayList<String>());
        }
        else if (v.getId() == idHolder.getBackBtnId())
        {   
            // The same container that the activity and BucketClickListener fill.
            int containerId=fragment.getResources().getIdentifier("contentframe", "id", fragment.context.getPackageName());

            fragment.getFragmentManager().beginTransaction()
            .replace(containerId
                    ,fragment.bucketFragment, "PictureBucketFragment")
                  .commit();          

        }
    }

}
