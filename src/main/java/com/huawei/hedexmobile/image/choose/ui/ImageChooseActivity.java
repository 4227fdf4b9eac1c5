/*
 * Starts the picker. It reads the launching intent's extras into the shared selection map, a
 * carried-over count and a selection limit. It then builds the album-list and grid fragments and
 * links them to each other and to one shared MediaBucketLoader. The album list is shown first. The
 * grid receives the carried-over count as its "pictureNumber" argument and the limit through
 * setMaxCount.
 */
package com.huawei.hedexmobile.image.choose.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.huawei.hedexmobile.image.choose.utils.ImageSettings;
import com.huawei.hedexmobile.image.choose.utils.MediaBucketLoader;

import java.util.List;

public class ImageChooseActivity extends FragmentActivity{
    private ImageGridFragment gridFragment;
    private PictureBucketFragment bucketFragment;
    private FragmentManager fragmentManager;
    /**
     * Default limit, kept unless the intent carries COMPONENT_CHOOSE_MAX_PIC.
     */
    private int maxPicCount=9;
    private int keepHistoryCount=0;
  
    private MediaBucketLoader pickerHelper;
    
    private void initFromIntent(){
        pickerHelper = new MediaBucketLoader();
        pickerHelper.init(this);
        ImageSettings.setEnabled(true);
        //初始化可以接收一个图片路径列表，用于多选时候的历史选中操作
        ImageSettings.pathMap.clear();
        if(getIntent().getExtras()!=null){
            if(getIntent().getExtras().containsKey("COMPONENT_CHOOSE_KEEP_HISTORY")){
                // Expects a list of path strings under this key; each path becomes a pre-selected
                // entry.
                @SuppressWarnings("unchecked")
                List<String> pathList = (List<String>) getIntent().getExtras()
                        .get("COMPONENT_CHOOSE_KEEP_HISTORY");
                if(pathList!=null){
                    for(String path:pathList){
                        ImageSettings.pathMap.put(path,path);
                    }
                }
            }
        }
        //设置保留图片数量
        if(getIntent().getExtras()!=null){
            if(getIntent().getExtras().containsKey("COMPONENT_CHOOSE_KEEP_HISTORY_NUMBER")){
                // Unboxed from Integer. The grid adapter adds this value to pathMap's size to get
                // its starting count.
                keepHistoryCount= (Integer)getIntent().getExtras().get("COMPONENT_CHOOSE_KEEP_HISTORY_NUMBER");
            }
        }
        // Keeps the default when the intent has no extras or no such key.
        if(getIntent().getExtras()!=null){
            maxPicCount = getIntent().getExtras().getInt(
                    "COMPONENT_CHOOSE_MAX_PIC", maxPicCount);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //开始照片选择器Activity逻辑
        setContentView(getResources().getIdentifier("hedexmoible_image_choose", "layout", getPackageName()));
        
        // Must run before the fragments are built, since they take maxPicCount, keepHistoryCount
        // and pickerHelper from it.
        initFromIntent();
        
        //创建fragment, 对其生成列表进行赋值,
        gridFragment = new ImageGridFragment();
        //为了保留上次选择图像信息，传递保留的图像数量
        Bundle urlParams = new Bundle();
        // ImageGridFragment.onCreate reads this through getArguments, so the arguments are set
        // before the fragment is ever added.
        urlParams.putInt("pictureNumber", keepHistoryCount);
        gridFragment.setArguments(urlParams);
        //开始给数据
        gridFragment.setMaxCount(maxPicCount);
        gridFragment.setHelper(pickerHelper);
        bucketFragment = new PictureBucketFragment();
        bucketFragment.setHelper(pickerHelper);
        bucketFragment.setGridFragment(gridFragment);
        gridFragment.setBucketFragment(bucketFragment);
        bucketFragment.setGridFragment(gridFragment);

        
        //----使用fragmentManger替换fragemnt-----
        fragmentManager = getSupportFragmentManager();

        // The same container id the fragments use when they swap each other in.
        int containerId=getResources().getIdentifier("contentframe", "id", getPackageName());
        fragmentManager.beginTransaction()
                    .replace(containerId, 
                            bucketFragment,
                            "test")
                          .commit();    
        //采用第一个fragment 进入
    }
}
