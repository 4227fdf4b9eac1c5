/*
 * Moves the WebView's full-screen video view into the activity's videoContainer and back.
 * onShowCustomView stores the view in activity.customView and keeps the callback here.
 * onHideCustomView uses both to remove the view, notify the WebView and restore the saved
 * orientation.
 */
package com.huawei.support.mobile.enterprise.module.video;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;

class VideoChromeClient extends WebChromeClient {
    private CustomViewCallback customViewCallback;
    private int originalOrientation = Configuration.ORIENTATION_PORTRAIT;
    final MediaPlayerActivity activity;

    VideoChromeClient(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        // The content is made visible again even when no custom view is held.
        activity.contentContainer.setVisibility(View.VISIBLE);
        if (activity.customView == null) {
            return;
        }

        activity.customView.setVisibility(View.GONE);
        activity.videoContainer.removeView(activity.customView);
        activity.customView = null;
        activity.videoContainer.setVisibility(View.GONE);
        customViewCallback.onCustomViewHidden();
        activity.setRequestedOrientation(originalOrientation);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // A second request while a view is already shown is refused by reporting it hidden at
        // once.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
        } else {
            // Below API level 14 the request is left unhandled and nothing is shown.
            if (MediaPlayerActivity.getSdkVersion() >= 14) {
                originalOrientation = activity.getRequestedOrientation();
                activity.videoContainer.addView(view);
                activity.customView = view;
                customViewCallback = callback;
                activity.contentContainer.setVisibility(View.INVISIBLE);
                activity.videoContainer.setVisibility(View.VISIBLE);
                activity.videoContainer.bringToFront();
                activity.setRequestedOrientation(originalOrientation);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The two-argument form routes to the three-argument one with the last saved orientation,
        // then also calls the default implementation.
        this.onShowCustomView(view, originalOrientation, callback);
        super.onShowCustomView(view, callback);
    }
}
