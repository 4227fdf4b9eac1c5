/*
 * Handles a tap on a video icon by checking the network first. Depending on the result it shows a
 * warning, hands over to WebFragment's main handler, routes disallowed YouTube links to
 * YoutubeUtil, or starts MediaPlayerActivity with the URL in the "url" extra that activity reads.
 */
package com.huawei.support.mobile.enterprise.module.video;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.utils.NetworkUtils;
import com.huawei.support.mobile.enterprise.common.utils.YoutubeUtil;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.module.web.ui.WebFragment;

/**
 * click the video content and start Player to play video
 */
class VideoItemClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final String url;

    VideoItemClickListener(VideoAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onClick(View view) {
        int netStatus = NetworkUtils.getNetworkType(adapter.context);      
        boolean mobileNetworkFlag = AppConfig.isMobileNetworkRestricted(adapter.context);
        // currently no netStatus,warn the user
        if (netStatus == 1) { 
            ToastUtils.show(adapter.context, R.string.warning_no_network);   
        // not on wifi and the mobile network flag is set, let the main handler deal with it
        } else if (mobileNetworkFlag && 2 != netStatus) {  
            // No player starts on this path; only message 16 is sent.
            WebFragment.getMainHandle().sendEmptyMessage(16);         
        } else {
            if (AppConfig.isYoutubeAllowed(adapter.context) == false) {
                if (url != null) {
                    String urlLowerCase = url.toLowerCase();
                    if (urlLowerCase.contains("youtube.com")) {
                        YoutubeUtil.handleYoutubeLink(adapter.context);
                        return;
                    }
                }
            }
            // The URL may be null here; MediaPlayerActivity then treats it as empty and uses its
            // configured fallback.
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(adapter.context, MediaPlayerActivity.class);
            try {
                adapter.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.logThrowable(VideoAdapter.TAG, e);
            }
        }
    }
}
