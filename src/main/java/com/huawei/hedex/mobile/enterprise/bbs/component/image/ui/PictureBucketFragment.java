/*
 * Lists the picture buckets found by the shared ImageBucketScanner and lets the user open one.
 * onCreateView asks the scanner for buckets, sets a default bitmap on BitmapCache, and binds the
 * list to a BucketAdapter. A tap hands the chosen bucket to the paired ImageGridFragment, and the
 * title-bar buttons either close the screen or return an empty result. setImageHelper and
 * setGridFragment must be called before the view is created.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.adapter.BucketAdapter;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.entity.ImageBucket;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.BitmapCache;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.ImageBucketScanner;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BbsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose picture gallery fragment.
 */
public class PictureBucketFragment extends Fragment {
    /**
     * Package-visible so BucketItemClickListener can index it by the tapped row's position; it is
     * refilled each time the view is created.
     */
    List<ImageBucket> bucketList;

    /**
     * Set by ImageChooseActivity through setGridFragment; the same grid instance is reused for
     * every bucket tap.
     */
    ImageGridFragment gridFragment;

    private BucketAdapter adapter;

    private ListView listView;

    private ImageBucketScanner imageHelper;

    /**
     * Stored in onCreate and cast to Activity by returnResult and BucketTitleBarListener.
     */
    Context context;

    /**
     * Created with the fragment, so the title bar keeps one listener across view rebuilds.
     */
    OnTitleBarActionListener titleBarListener = new BucketTitleBarListener(this);

    /**
     * onCreate.
     * 
     * @param savedInstanceState
     *            savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActivity is non-null only once the fragment is attached, which is true by onCreate.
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
        View bucket = inflater.inflate(R.layout.component_image_bucket, null);
        // Buckets are loaded before initViews because the adapter is built from bucketList.
        loadBuckets();
        initViews(bucket);
        return bucket;
    }

    /**
     * Set gridFragment.
     * 
     * @param gridFraglment
     *            gridFraglment
     */
    public void setGridFragment(ImageGridFragment gridFraglment) {
        this.gridFragment = gridFraglment;
    }

    /**
     * Set imageHelper.
     * 
     * @param helper
     *            helper
     */
    public void setImageHelper(ImageBucketScanner helper) {
        this.imageHelper = helper;
    }

    private void loadBuckets() {
        // Load the data
        bucketList = imageHelper.getImageBuckets(false);
        // The drawable is decoded again each time the view is created and set as the BitmapCache
        // default.
        BitmapCache.setDefaultBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bbs_arrow_right));
    }

    // Initialize the control
    private void initViews(View bucket) {
        listView = (ListView) bucket.findViewById(R.id.image_bucket_listView);
        // A zero divider height removes the gaps between rows.
        listView.setDividerHeight(0);

        adapter = new BucketAdapter(context, bucketList);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new BucketItemClickListener(this));

        CommonTitleBar titleBar = (CommonTitleBar) bucket.findViewById(R.id.titleBar);
        titleBar.getLayoutParams().height = (int) BbsManager.getScale();
        titleBar.setOnBtnClickListener(titleBarListener);
    }

    // Return choose result
    void returnResult(final ArrayList<String> resultList) {
        Intent intent = new Intent();
        // Same result contract as ImageGridFragment.returnResult: RESULT_OK plus the path list
        // under COMPONENT_CHOOSE_IMG_RESULT.
        intent.putExtra("COMPONENT_CHOOSE_IMG_RESULT", resultList);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }
}
