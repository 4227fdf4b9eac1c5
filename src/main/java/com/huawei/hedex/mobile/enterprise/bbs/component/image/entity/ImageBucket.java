package com.huawei.hedex.mobile.enterprise.bbs.component.image.entity;

import java.util.List;

/**
 * Gallery entity.
 */
public class ImageBucket {
    /**
     * Gallery count.
     */
    public int count = 0;
    
    /**
     * Gallery name.
     */
    public String bucketName;
    
    /**
     * Gallery content.
     */
    public List<ImageItem> imageList;
}
