/*
 * Shows the album list. When its view is created, it fetches the buckets from the shared
 * MediaBucketLoader, registers a decoded arrow drawable with BitmapCache as its shared bitmap, and
 * builds a BucketAdapter over those buckets. Tapping a row goes through BucketClickListener, which
 * reads buckets and gridFragment from this fragment. Title bar clicks go to a
 * PictureBucketActionListener. The helper and the grid fragment must be set before the view is
 * created.
 */
package com.huawei.hedexmobile.image.choose.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.hedexmobile.image.choose.adapter.BucketAdapter;
import com.huawei.hedexmobile.image.choose.model.ImageBucket;
import com.huawei.hedexmobile.image.choose.utils.BitmapCache;
import com.huawei.hedexmobile.image.choose.utils.MediaBucketLoader;
import com.huawei.hedexmobile.image.choose.view.CommonTitleBar;
import com.huawei.hedexmobile.image.choose.view.OnBtnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册分组列表Fragment逻辑
 */
public class PictureBucketFragment extends Fragment {
    /**
     * Read by BucketClickListener by row position, so it must be the same list the adapter shows.
     */
    List<ImageBucket> buckets;
    private ListView listView;
    private BucketAdapter adapter;
    ImageGridFragment gridFragment;
    private MediaBucketLoader helper;
    
    Context context;
    OnBtnClickListener titleBarListener=new PictureBucketActionListener(this);;
    
    /**
     * 加载
     * 
     */
    private void loadBuckets() {
        int defaultPicRes=getResources().getIdentifier("hedexmoible_image_arrow_right", "drawable", context.getPackageName());
        // Needs setHelper to have been called before the view is created.
        buckets = helper.getBuckets(false);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(),
               defaultPicRes);
        // Runs before initViews, so it is set before the BucketAdapter starts any thumbnail loads.
        BitmapCache.setSharedBitmap(bmp);
    }

    /**
     * 初始化
     * 
     * @param containerView
     */
    private void initViews(View containerView) {
        int bucketListViewId=getResources().getIdentifier("image_bucket_listView","id",context.getPackageName());
        
        listView = (ListView) containerView
                .findViewById(bucketListViewId);
        // Rows are drawn with no divider between them.
        listView.setDividerHeight(0);
        
        adapter = new BucketAdapter(context, buckets);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BucketClickListener(this));
        // 初始化titleBar逻辑
        int titleBarId=getResources().getIdentifier("titleBar", "id", context.getPackageName());
        CommonTitleBar titleBar = (CommonTitleBar) containerView
                .findViewById(titleBarId);
        titleBar.setOnBtnClickListener(titleBarListener);
        
    }
    /**
     * Puts the paths under COMPONENT_CHOOSE_IMG_RESULT with RESULT_OK and closes the hosting
     * activity.
     */
    void returnResult(ArrayList<String>result){
        Intent data = new Intent();
        data.putExtra("COMPONENT_CHOOSE_IMG_RESULT", result);
        ((Activity) context).setResult(Activity.RESULT_OK, data);
        ((Activity) context).finish();
    }
    
    public void setGridFragment(ImageGridFragment gridFragment) {
        this.gridFragment = gridFragment;
    }

    public void setHelper(MediaBucketLoader helper) {
        this.helper = helper;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the hosting activity for resource lookups and for the cast in returnResult.
        context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View containerView = inflater.inflate(getResources()
                .getIdentifier("hedexmoible_image_bucket", "layout", context.getPackageName()),
                null);
        // Buckets must be loaded first, because initViews hands them to the adapter.
        loadBuckets();
        initViews(containerView);
        return containerView;
    }


}
