/*
 * Single entry point for a YouTube link that the list may not play.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.Context;

/**
 * What the video list does with a YouTube link while YouTube is not allowed: it shows the YouTube
 * tip, whose "don't show again" toggle (AppConfig.saveVideoYoutubeTips) lets later links play.
 */
public final class YoutubeUtil {
    private YoutubeUtil() {
    }

    public static void handleYoutubeLink(Context context) {
        // All handling is handed on: the given context goes straight to
        // FeedbackDialogs.showRatingTip.
        FeedbackDialogs.showRatingTip(context);
    }
}
