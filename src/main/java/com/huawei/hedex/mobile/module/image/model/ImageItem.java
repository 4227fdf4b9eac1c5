/*
 * Holds one image's path, name and selection flags. It has getters for path and name but no
 * setters, so after the no-arg constructor those two stay null here.
 */
package com.huawei.hedex.mobile.module.image.model;

import java.io.Serializable;

/**
 * Serializable so it can travel in a Bundle or Intent extra.
 */
public class ImageItem implements Serializable
{

    /**
     * Selection and enabled state live on the item itself, so every adapter sharing this instance
     * sees the same state.
     */
    private boolean selected = false;

    private String path;

    private String name;

    /**
     * Starts false, so a new item is disabled until setEnabled(true) is called.
     */
    private boolean enabled;

    /**
     * Zero until set; there is no setter in this class.
     */
    private long dateAdded = 0;

    public String getPath()
    {
        return path;
    }

    public ImageItem()
    {
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public String getName()
    {
        return name;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

}
