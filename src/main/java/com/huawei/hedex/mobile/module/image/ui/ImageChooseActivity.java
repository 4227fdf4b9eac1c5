/*
 * Entry activity for choosing pictures. It reads the limit, the earlier count and the kept paths
 * from the launching intent. It then builds one image data manager shared by a bucket list
 * fragment and an image grid fragment, links the two fragments to each other, and shows the bucket
 * list first. Both fragments end the activity themselves with an OK result that holds a string
 * list under COMPONENT_CHOOSE_IMG_RESULT.
 */
package com.huawei.hedex.mobile.module.image.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.huawei.hedex.mobile.module.R;
import com.huawei.hedex.mobile.module.image.utils.ImageDataManager;
import com.huawei.hedex.mobile.module.image.utils.ImageSettings;

import java.util.List;

/**图片选择主入口
 *   传入的最大图片张数*/
public class ImageChooseActivity extends FragmentActivity {

    //最大张数
    private int maxCount = 9;
    //之前已经选择的图片张数
    private int historyCount=0;

    private PictureBucketFragment bucketFragment;
    private ImageGridFragment gridFragment;

    // 存储界面管理
    private FragmentManager fragmentManager;
    private ImageDataManager scanner;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.component_image_choose);
		
    	// readIntent must run first, because it creates the scanner and sets maxCount and
    	// historyCount, which the fragments below are given.
    	readIntent();
        gridFragment = new ImageGridFragment();
        
        Bundle bundle = new Bundle();
        // The earlier count goes in as an argument because the grid fragment reads it back in its
        // own onCreate.
        bundle.putInt("pictureNumber", historyCount);
        gridFragment.setArguments(bundle);

        gridFragment.setMaxCount(maxCount);
        gridFragment.setScanner(scanner);
        

        bucketFragment = new PictureBucketFragment();
        bucketFragment.setScanner(scanner);
        bucketFragment.setGridFragment(gridFragment);

        
        gridFragment.setBucketFragment(bucketFragment);
        
        bucketFragment.setGridFragment(gridFragment);
        
        fragmentManager =  getSupportFragmentManager();
    	
        // The bucket list is shown first, and the grid appears only after a bucket is tapped.
        fragmentManager.beginTransaction().replace(R.id.contentframe,bucketFragment,"test").commit();
	}

    private void readIntent() {
    	scanner = new ImageDataManager();
        scanner.attach(this.getApplicationContext());
        // pathAliases is a static map, so clearing it drops paths left over from an earlier launch
        // before this launch's kept paths are added.
        ImageSettings.setEnabled(true);
        ImageSettings.pathAliases.clear();

		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey(
						"COMPONENT_CHOOSE_KEEP_HISTORY")) {
			List<String> keepHistory = (List<String>) getIntent().getExtras()
					.get("COMPONENT_CHOOSE_KEEP_HISTORY");
			if (keepHistory != null) {
				for (String s : keepHistory) {
					// Each kept path is stored as both the key and the value.
					ImageSettings.pathAliases.put(s, s);
				}
			}
		}
    	
		if(getIntent().getExtras()!=null
				&& getIntent().getExtras().containsKey("COMPONENT_CHOOSE_KEEP_HISTORY_NUMBER")){
			// The value is cast to Integer and unboxed, so an extra of another type throws
			// ClassCastException and a null value throws NullPointerException.
			historyCount = (Integer)getIntent().getExtras().get("COMPONENT_CHOOSE_KEEP_HISTORY_NUMBER");
		}

		// Like the checks above, this reads only when extras exist. A missing key keeps the
		// default.
		if (getIntent().getExtras() != null) {
			maxCount = getIntent().getExtras().getInt(
					"COMPONENT_CHOOSE_MAX_PIC", maxCount);
		}

	}
}
