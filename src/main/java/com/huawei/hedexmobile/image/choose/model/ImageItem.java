/*
 * Mutable record of one picked image: its path, thumbnail path, key, date, and selection and
 * damage flags. All of these are filled through setters after construction.
 */
package com.huawei.hedexmobile.image.choose.model;

import java.io.Serializable;

/**
 * 图片类 最粒度的对象
 * 
 *
 *         单张图片对象
 */
public class ImageItem implements Serializable
{
    /**
     * Path handed to the thumbnail loader.
     */
    private String path;
    /**
     * Written only by setThumbPath; this class offers no getter for it.
     */
    private String thumbPath;
    private boolean selected = false;
    /**
     * 对应图片的key
     */
    private String key;
    /**
     * Zero until setDateAdded is called, and no getter reads it here.
     */
    private long dateAdded = 0l;
    /**
     * Once set, the grid shows a placeholder for this item and ignores clicks on it.
     */
    private boolean damaged=false;
    
    
    public String getPath()
    {
        return path;
    }

    public void setDateAdded(long dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    public void setThumbPath(String thumbPath)
    {
        this.thumbPath = thumbPath;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public String getKey()
    {
        return key;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public void setDamaged(boolean damaged) {
        this.damaged = damaged;
    }

    public boolean isSelected()
    {
        
        return selected;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public boolean isDamaged() {
        return damaged;
    }

}
