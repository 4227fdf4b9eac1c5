/*
 * Hosts the picture chooser. It reads the caller's extras, builds one shared ImageBucketScanner,
 * creates the grid and bucket fragments, wires each to the other, and shows the bucket list first
 * in the content frame. Previously chosen paths from the caller are loaded into the static
 * BitmapUtil.pathCache, which the grid's confirm button later reads back as the result, so
 * initData must run before the fragments are shown.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.huawei.hedex.mobile.common.base.BaseFragmentActivity;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.BitmapUtil;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.ImageBucketScanner;

import java.util.List;

/**
 * Multi-selection picture Activity.
 */
public class ImageChooseActivity extends BaseFragmentActivity {
    private static final String TAG = ImageChooseActivity.class.getSimpleName();

    private FragmentManager fragmentManager;

    private ImageGridFragment gridFragment;

    private PictureBucketFragment bucketFragment;

    private ImageBucketScanner imageHelper;

    /**
     * Defaults that apply when the caller passes no history number: up to 9 pictures, with none
     * already chosen.
     */
    private int maxPicNumber = 9;

    private int historyNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_image_choose);
        initData();

        gridFragment = new ImageGridFragment();

        Bundle data = new Bundle();
        // The grid reads pictureNumber from its arguments in onCreate, so the bundle must be set
        // before the fragment is added.
        data.putInt("pictureNumber", historyNumber);

        gridFragment.setArguments(data);
        gridFragment.setMaxPicNumber(maxPicNumber);
        gridFragment.setImageHelper(imageHelper);

        bucketFragment = new PictureBucketFragment();
        bucketFragment.setImageHelper(imageHelper);

        bucketFragment.setGridFragment(gridFragment);
        gridFragment.setBucketFragment(bucketFragment);
        bucketFragment.setGridFragment(gridFragment);

        fragmentManager = getSupportFragmentManager();
        // Only the bucket list is added here; the grid reaches the screen later through a bucket
        // tap.
        fragmentManager.beginTransaction().replace(R.id.contentframe, bucketFragment, "test").commit();
    }

    /**
     * Initialize data.
     */
    private void initData() {
        imageHelper = new ImageBucketScanner();
        imageHelper.attachContext(getApplicationContext());
        
        // Re-enabling BitmapUtil and clearing its static path cache resets state left over from an
        // earlier run, since static fields outlive this activity instance.
        BitmapUtil.setEnabled(true);
        BitmapUtil.pathCache.clear();
        if ((null != getIntent()) && (null != getIntent().getExtras())
                && getIntent().getExtras().containsKey("COMPONENT_CHOOSE_KEEP_HISTORY")) {
            List<String> listCache = (List<String>) getIntent().getExtras().get(
                    "COMPONENT_CHOOSE_KEEP_HISTORY");
            if (listCache != null) {
                for (String path : listCache) {
                    // Each path is stored as both key and value, so duplicates in the caller's
                    // list collapse into one entry.
                    BitmapUtil.pathCache.put(path, path);
                }
            }
        }
        if ((null != getIntent()) && (null != getIntent().getExtras())
                && getIntent().getExtras().containsKey("COMPONENT_CHOOSE_KEEP_HISTORY_NUMBER")) {
            historyNumber = (Integer) getIntent().getExtras().get("COMPONENT_CHOOSE_KEEP_HISTORY_NUMBER");
            // The maximum is read only together with the history number, so without that key the
            // default of 9 stays. Bundle.getInt yields 0 when COMPONENT_CHOOSE_MAX_PIC is absent.
            maxPicNumber = getIntent().getExtras().getInt("COMPONENT_CHOOSE_MAX_PIC");
        }

    }
}
