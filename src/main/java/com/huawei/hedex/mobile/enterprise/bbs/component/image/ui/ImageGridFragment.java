/*
 * Shows the pictures of one bucket in a grid and lets the user pick them. Before it is shown, the
 * activity or the bucket fragment pushes in the image list, bucket name, max count and shared
 * scanner. onCreateView then falls back to the first bucket if no list was set, builds a
 * GridAdapter around the list, and hooks up the title-bar, item and confirm listeners. Messages
 * posted to the GridMessageHandler trigger tips and refreshes, and the confirm listener ends the
 * activity with the paths held in BitmapUtil.pathCache.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.adapter.GridAdapter;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.entity.ImageBucket;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.entity.ImageItem;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.ImageBucketScanner;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BbsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture gallery fragment.
 */
public class ImageGridFragment extends Fragment {
    /**
     * Package-visible so GridItemClickListener and GridMessageHandler can refresh the grid.
     */
    GridAdapter adapter;

    private GridView gridView;

    private Button confirmButton;

    // Picture list
    private List<ImageItem> imageList;

    // Bucket list
    private List<ImageBucket> bucketList;

    // Maximum number of pictures that can be chosen
    int maxPicNumber = 9;

    /**
     * Count of pictures chosen before this screen opened, taken from the pictureNumber argument
     * and passed to the adapter.
     */
    private int pictureNumber;

    private String bucketName;

    Context context;

    /**
     * Created with the fragment, so it binds to the thread that constructs the fragment and keeps
     * a reference back to this fragment.
     */
    private Handler handler = new GridMessageHandler(this);

    private ImageBucketScanner imageHelper;

    PictureBucketFragment bucketFragment;

    /**
     * onCreate.
     * 
     * @param savedInstanceState
     *            savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments returns null when no bundle was set, so this fragment must be created with
        // arguments, as ImageChooseActivity does.
        pictureNumber = bundle.getInt("pictureNumber");
        context = getActivity();
    }

    /**
     * onCreateView.
     * 
     * @param inflater
     *            LayoutInflater
     * @param container
     *            ViewGroup
     * @param savedInstanceState
     *            savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Images are loaded before initViews because the adapter is built from imageList, which
        // loadImages may replace.
        View grid = inflater.inflate(R.layout.component_image_grid, null);
        loadImages(grid);

        // Initialize controls
        initViews(grid);

        return grid;
    }

    /**
     * Set maxPicNumber.
     * 
     * @param maxPicNumber
     *            maxPicNumber
     */
    public void setMaxPicNumber(int maxPicNumber) {
        this.maxPicNumber = maxPicNumber;
    }

    /**
     * Set fragment.
     * 
     * @param bubbleFragment
     *            bucketFragment
     */
    public void setBucketFragment(PictureBucketFragment bubbleFragment) {
        this.bucketFragment = bubbleFragment;
    }

    /**
     * Set image helper.
     * 
     * @param helper
     *            helper
     */
    public void setImageHelper(ImageBucketScanner helper) {
        this.imageHelper = helper;
    }

    /**
     * Set bucket name.
     * 
     * @param name
     *            name
     */
    public void setBucketName(String name) {
        bucketName = name;
    }

    /**
     * Set image list.
     * 
     * @param list
     *            list
     */
    public void setImageList(List<ImageItem> list) {
        imageList = list;
    }

    private void loadImages(View view1) {

        // With no list set, as on the first showing, the scanner's first bucket is used; for
        // example, three buckets yield the images and name of bucket 0.
        if ((null == imageList) || (0 == imageList.size())) {
            bucketList = imageHelper.getImageBuckets(true);

            if ((bucketList == null) || (bucketList.size() <= 0)) {
                // Do nothing;

            } else {
                imageList = bucketList.get(0).imageList;
                bucketName = bucketList.get(0).bucketName;
            }
        }

        // Falls back to an empty list so the adapter never receives null, and shows the no-data
        // view in place of the grid.
        if ((null == imageList) || (0 == imageList.size())) {
            imageList = new ArrayList<ImageItem>();
            bucketName = "photo";

            view1.findViewById(R.id.grid_img_none_data).setVisibility(View.VISIBLE);
            view1.findViewById(R.id.image_gridView).setVisibility(View.GONE);
        } else {
            view1.findViewById(R.id.grid_img_none_data).setVisibility(View.GONE);
            view1.findViewById(R.id.image_gridView).setVisibility(View.VISIBLE);
        }
    }

    // Return the result
    void returnResult(final ArrayList<String> resultList) {
        Intent intent = new Intent();
        // The list goes under COMPONENT_CHOOSE_IMG_RESULT with RESULT_OK even when it is empty;
        // the cancel buttons use this to report no selection.
        intent.putExtra("COMPONENT_CHOOSE_IMG_RESULT", resultList);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }

    /**
     * Initialised with the fragment, so the same listener instance is reused each time the view is
     * rebuilt.
     */
    OnTitleBarActionListener titleBarListener = new GridTitleBarListener(this);

    // Initialize controls
    private void initViews(View grid) {
        CommonTitleBar titleBar = (CommonTitleBar) grid.findViewById(R.id.titleBar);
        titleBar.setOnBtnClickListener(titleBarListener);
        // The title bar height comes from BbsManager.getScale(), truncated to whole pixels.
        titleBar.getLayoutParams().height = (int) BbsManager.getScale();
        gridView = (GridView) grid.findViewById(R.id.image_gridView);
        // A transparent selector hides the default press highlight on grid cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter is given imageList, the handler, maxPicNumber, the root view and
        // pictureNumber. A list set later through setImageList takes effect only when onCreateView
        // builds a new adapter.
        adapter = new GridAdapter(context, imageList, handler, maxPicNumber, grid, pictureNumber);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        confirmButton = (Button) grid.findViewById(R.id.limited_choose_img_num);
        // Confirm is handled by SubmitClickListener, which returns the contents of
        // BitmapUtil.pathCache rather than reading the adapter.
        confirmButton.setOnClickListener(new SubmitClickListener(this));
    }
}
