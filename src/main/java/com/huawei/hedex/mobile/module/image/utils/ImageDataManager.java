package com.huawei.hedex.mobile.module.image.utils;

import android.content.ContentResolver;
import android.content.Context;

import com.huawei.hedex.mobile.module.image.model.ImageBucket2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * Function: this is utility class of the load image list utility.
 * 
 */
public class ImageDataManager
{
    private static final String logTag = ImageDataManager.class.getSimpleName();

    private Context context;

    private ContentResolver contentResolver;

    /**
     * Each manager holds its own maps and list; getImageList returns the live list, not a copy.
     */
    private HashMap<String, String> pathMap = new HashMap<String, String>();

    private HashMap<String, ImageBucket2> imageMap = new HashMap<String, ImageBucket2>();

    private List<ImageBucket2> imageList = new ArrayList<ImageBucket2>();

    boolean ready = false;

    /**
     * @return the imageList
     */
    public List<ImageBucket2> getImageList()
    {
        return imageList;
    }

    /**
     * 
     * 绑定Activity上下文
     * 
     */
    public void attach(Context context)
    {
        if (this.context == null)
        {
            this.context = context;
            this.contentResolver = this.context.getContentResolver();
        }
    }
}
