/*
 * Resolves the title bar's attribute and view ids by name through Resources.getIdentifier and
 * keeps the attribute ids in one process-wide instance. The constructor looks up every ATTRS
 * entry, then keeps a sorted copy that serves as the styleable array. Each attribute getter maps
 * its attribute to its index in that sorted copy, which is the index a TypedArray from
 * obtainStyledAttributes uses. View ids are looked up again on every call.
 */
package com.huawei.hedexmobile.image.choose.view;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;

/**
 * The title bar's resource ids, looked up by name (this package uses no R class): its styleable
 * attributes, in the order of the CommonTitleBar declare-styleable, and the views of the
 * bbs_common_title_bar layout.
 */
public class ResourceIdHolder {
    private static final String[] ATTRS = {"title", "left_btn_background", "left_btn_text",
        "left_btn_text_color", "center_cb_background", "ext_btn_background", "ext_btn_text_color",
        "ext_btn_text", "right_btn_background", "right_btn_text", "right_btn_text_color",
        "right_btn_text_size", "visible_view", "title_gravity"};

    /**
     * Created lazily by getInstance and never replaced, so the package and resources of the first
     * caller's application apply for the rest of the process.
     */
    private static ResourceIdHolder instance;

    private final Resources resources;
    private final String packageName;
    private final int[] styleable;
    /**
     * Attribute ids in ATTRS order: attrIds[i] belongs to ATTRS[i], which attr() relies on.
     * getIdentifier gives 0 for a name that is not defined.
     */
    private final int[] attrIds;

    private ResourceIdHolder(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
        attrIds = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            attrIds[i] = resources.getIdentifier(ATTRS[i], "attr", packageName);
        }
        // obtainStyledAttributes wants the ids in ascending order
        styleable = attrIds.clone();
        Arrays.sort(styleable);
    }

    public static synchronized ResourceIdHolder getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of an Activity, so the singleton does not
            // hold a screen alive.
            instance = new ResourceIdHolder(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Returns the internal array itself. Changing its order would make every index from attr()
     * point at the wrong attribute.
     */
    public int[] getTitleBarStyleable() {
        return styleable;
    }

    private int attr(String name) {
        // Example: if title_gravity has the smallest of the fourteen ids, its sorted position is
        // 0, so getTitleGravityAttr() returns 0 and the TypedArray is read at index 0. The name
        // must be one of ATTRS, because indexOf gives -1 otherwise.
        return Arrays.binarySearch(styleable, attrIds[Arrays.asList(ATTRS).indexOf(name)]);
    }

    private int id(String name) {
        // Returns 0 when no view of that name is defined.
        return resources.getIdentifier(name, "id", packageName);
    }

    public int getTitleAttr() {
        return attr("title");
    }

    public int getVisibleViewAttr() {
        return attr("visible_view");
    }

    public int getTitleGravityAttr() {
        return attr("title_gravity");
    }

    public int getLeftBtnTextAttr() {
        return attr("left_btn_text");
    }

    public int getExtBtnTextAttr() {
        return attr("ext_btn_text");
    }

    public int getRightBtnTextAttr() {
        return attr("right_btn_text");
    }

    public int getLeftTextColorAttr() {
        return attr("left_btn_text_color");
    }

    public int getExtTextColorAttr() {
        return attr("ext_btn_text_color");
    }

    public int getRightTextColorAttr() {
        return attr("right_btn_text_color");
    }

    public int getLeftBtnBgAttr() {
        return attr("left_btn_background");
    }

    public int getCenterCBBgAttr() {
        return attr("center_cb_background");
    }

    public int getExtBtnBgAttr() {
        return attr("ext_btn_background");
    }

    public int getRightBtnBgAttr() {
        return attr("right_btn_background");
    }

    public int getRightBtnTextSizeAttr() {
        return attr("right_btn_text_size");
    }

    public int getContentLayoutId() {
        return id("ll_titleBar");
    }

    public int getLeftLayoutId() {
        return id("ll_left");
    }

    public int getRightLayoutId() {
        return id("ll_right");
    }

    public int getLeftBtnId() {
        return id("btn_left");
    }

    public int getCenterCBId() {
        return id("cb_center");
    }

    public int getRightBtnId() {
        return id("btn_right");
    }

    public int getExtBtnId() {
        return id("btn_ext");
    }

    public int getTitleTvId() {
        return id("tv_title");
    }

    /** The back button is the title bar's left button. */
    public int getBackBtnId() {
        return getLeftBtnId();
    }

    /** The submit (OK) button is the title bar's right button. */
    public int getSubmitBtnId() {
        return getRightBtnId();
    }
}
