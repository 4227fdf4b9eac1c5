/*
 * An immutable catalogue entry: all five values are set once by the constructor and only read back
 * through getters, so an item cannot change after it is built.
 */
package com.huawei.support.mobile.enterprise.module.video;

/**
 * One entry of the video catalogue: its title, the player page it opens, its thumbnail, the app
 * language it is listed for ("zh" or "en") and its category.
 */
public class VideoItem {
    private final String title;
    private final String url;
    private final int iconResId;
    private final String language;
    private final String category;

    /**
     * Nothing is checked here; each argument, null included, is returned exactly as given.
     */
    public VideoItem(String title, String url, int iconResId, String language, String category) {
        this.title = title;
        this.url = url;
        this.iconResId = iconResId;
        this.language = language;
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLanguage() {
        return language;
    }

    public String getCategory() {
        return category;
    }
}
