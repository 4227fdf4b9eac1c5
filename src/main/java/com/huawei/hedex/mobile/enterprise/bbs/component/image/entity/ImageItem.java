/*
 * Serializable value object for one picture in a gallery: an id, a thumbnail path, a full image
 * path, a selected flag, a damaged flag and a modification value held as a long. The setters store
 * whatever they are given with no checks, so unset string fields stay null and the flags and the
 * modification value start as false and 0.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.entity;

import java.io.Serializable;

/**
 * Pitcture entity.
 */
public class ImageItem implements Serializable {
    /**
     * SerialVersionUID.
     */
    private static final long serialVersionUID = -5178047550177491300L;
    
    /**
     * Picture id.
     */
    private String imageId;
    
    /**
     * Picture thumbnail path.
     */
    private String thumbnailPath;
    
    /**
     * Picture path.
     */
    private String imagePath;
    
    /**
     * Is chosen.
     */
    private boolean isSelected = false;
    
    /**
     * Is this picture damaged.
     */
    private boolean isDamaged;
    
    /**
     * Picture modify data.
     */
    private long modifydata = 0;
    
    public String getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getModifydata() {
        return modifydata;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Reports only what setDamaged stored; nothing in this class inspects the image file itself.
     */
    public boolean isDamaged() {
        return isDamaged;
    }


    /**
     * Selection state lives on the item, so every holder of the same instance sees a change made
     * through setSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setDamaged(boolean isDamaged) {
        this.isDamaged = isDamaged;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setModifydata(long modifydata) {
        this.modifydata = modifydata;
    }
    
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    
    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
