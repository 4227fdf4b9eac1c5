/*
 * Plain data holder naming one group of images, with public fields that callers set directly.
 */
package com.huawei.hedex.mobile.module.image.model;

import java.util.List;

/**
 * Groups images under one name; count is kept separately from images and is not derived from the
 * list here.
 */
public class ImageBucket
{

    public int count = 0;

    public String name;

    public List<ImageItem> images;

}
