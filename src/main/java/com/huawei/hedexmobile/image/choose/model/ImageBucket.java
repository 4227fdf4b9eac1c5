package com.huawei.hedexmobile.image.choose.model;

import java.util.List;

/**
 * 相册（文件夹）类
 *
 *
 *         对应一个文件夹中的照片
 */
public class ImageBucket
{
    /** 文件数量 */
    public int imageCount = 0;
    /** 文件夹名字 */
    public String name;
    /** 当前文集中的图片list */
    public List<ImageItem> images;
}
