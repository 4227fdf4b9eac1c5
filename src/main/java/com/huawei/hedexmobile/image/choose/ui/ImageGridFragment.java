/*
 * Shows one album's photos in a grid and lets the user pick up to maxCount of them. When its view
 * is created, it keeps an item list already set by the album list, or else loads the buckets and
 * takes the first one. It then switches between the grid and an empty-state view, and builds an
 * ImageGridAdapter tied to this fragment's handler and container view. Title bar and confirm
 * button clicks go to listeners; the title bar listener either returns a result to the activity or
 * switches back to the album fragment. The helper, maxCount and the arguments must be set before
 * the view is created.
 */
package com.huawei.hedexmobile.image.choose.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.huawei.hedexmobile.image.choose.adapter.ImageGridAdapter;
import com.huawei.hedexmobile.image.choose.model.ImageBucket;
import com.huawei.hedexmobile.image.choose.model.ImageItem;
import com.huawei.hedexmobile.image.choose.utils.MediaBucketLoader;
import com.huawei.hedexmobile.image.choose.view.CommonTitleBar;
import com.huawei.hedexmobile.image.choose.view.OnBtnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册布局
 */
public class ImageGridFragment extends Fragment {
    // 显示具体照片的grid view
    private GridView gridView;
    private Button sureButton;
    private MediaBucketLoader helper;
    /**
     * Fragment swapped back in by TitleBarListener when the back button is pressed.
     */
    PictureBucketFragment bucketFragment;
    private List<ImageItem> items;
  
    private List<ImageBucket> buckets;

    private String bucketName;
    /**
     * Carried-over count passed to the adapter for its starting selection count.
     */
    private int pictureNumber;
    int maxCount = 9;
    Context context;
    private void loadItems(View containerView) {
        // A non-empty list set through setItems is kept as it is.
        if(this.items!=null&&this.items.size()!=0){
            
        }else{ 
            // A null helper leaves items unset, which leads to the empty-state view below.
            buckets = helper != null ? helper.getBuckets(true) : null;
            if (buckets != null && buckets.size() > 0)
            {
                items=buckets.get(0).images;
                bucketName=buckets.get(0).name;
            }
        }
        
        int noneImgId= getResources().getIdentifier("grid_img_none_data", "id", context.getPackageName());
        int gridViewId=getResources().getIdentifier("image_gridView", "id", context.getPackageName());
        if (items == null || items.size() == 0)
        {
            // An empty list replaces null so the adapter still receives a list.
            items = new ArrayList<ImageItem>();
            bucketName = "photo";
            containerView.findViewById(noneImgId).setVisibility(View.VISIBLE);
            containerView.findViewById(gridViewId).setVisibility(View.GONE);
        }
        else
        {
            // 如果有图片
            containerView.findViewById(noneImgId).setVisibility(View.GONE);
            containerView.findViewById(gridViewId).setVisibility(View.VISIBLE);
        }
    }
    
    OnBtnClickListener titleBarListener=new TitleBarListener(this);;
    /**
     * Receives codes 0, 1 and 18 from the adapter's listener and callback.
     */
    private Handler handler=new ImageGridHandler(this);

    ImageGridAdapter gridAdapter;
    /**
     * Puts the paths under COMPONENT_CHOOSE_IMG_RESULT with RESULT_OK and closes the hosting
     * activity; context must be that activity.
     */
    void returnResult(ArrayList<String>result){
        Intent data = new Intent();
        data.putExtra("COMPONENT_CHOOSE_IMG_RESULT", result);
        ((Activity) context).setResult(Activity.RESULT_OK, data);
        ((Activity) context).finish();
    }
    /**
     * 初始化各个按钮
     * 
     * @param containerView
     */
    private void initViews(View containerView) {
        int titleBarId=getResources().getIdentifier("titleBar", "id", context.getPackageName());
        int gridId=getResources().getIdentifier("image_gridView", "id", context.getPackageName());
        int limitedNumId=getResources()
                .getIdentifier("limited_choose_img_num", "id", context.getPackageName());
        // 初始化titleBar逻辑
        CommonTitleBar titleBar = (CommonTitleBar) containerView
                .findViewById(titleBarId);
        titleBar.setOnBtnClickListener(titleBarListener);
        gridView = (GridView) containerView.findViewById(gridId);
        // A transparent selector, so tapping a grid cell draws no highlight.
        gridView.setSelector(new ColorDrawable(0));
        
        // The adapter looks up the confirm button inside containerView, so it needs the inflated
        // layout.
        gridAdapter = new ImageGridAdapter(context, items, handler,
                maxCount, containerView,pictureNumber);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new ImageItemClickListener(this));
        // The same button the adapter labels with the count.
        sureButton = (Button) containerView.findViewById(limitedNumId);
        sureButton.setOnClickListener(new SubmitClickListener(this));
    }
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
    
    
    public void setBucketFragment(PictureBucketFragment bucketFragment) {
        this.bucketFragment = bucketFragment;
    }
    
    public void setHelper(MediaBucketLoader helper) {
        this.helper = helper;
    }
    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setItems(List<ImageItem> items) {
        this.items = items;
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set before creation; ImageChooseActivity supplies them.
        pictureNumber = getArguments().getInt("pictureNumber");
        context=getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View containerView = inflater.inflate(getResources()
                .getIdentifier("hedexmoible_image_grid", "layout", context.getPackageName()),
                                null);
        // Items must be loaded before initViews, which passes them to the adapter.
        loadItems(containerView);
        initViews(containerView);
        return containerView;
    }

}
