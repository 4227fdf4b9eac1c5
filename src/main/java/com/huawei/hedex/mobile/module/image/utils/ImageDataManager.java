/*
 * Holds a list of ImageBucket objects alongside path and bucket maps, and binds once to a Context
 * through attach, taking that context's ContentResolver at the same time.
 */
package com.huawei.hedex.mobile.module.image.utils;

import android.content.ContentResolver;
import android.content.Context;

import com.huawei.hedex.mobile.module.image.model.ImageBucket;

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

    private HashMap<String, String> pathMap = new HashMap<String, String>();

    private HashMap<String, ImageBucket> imageMap = new HashMap<String, ImageBucket>();

    private List<ImageBucket> imageList = new ArrayList<ImageBucket>();

    boolean ready = false;

    /**
     * @return the imageList
     */
    public List<ImageBucket> getImageList()
    {
        // Returns the field itself, so changes made by callers show up in this manager.
        return imageList;
    }

    /**
     * 
     * 绑定Activity上下文
     * 
     */
    public void attach(Context context)
    {
        // Only the first bound context is kept; later calls are ignored.
        if (this.context == null)
        {
            this.context = context;
            this.contentResolver = this.context.getContentResolver();
        }
    }
}
