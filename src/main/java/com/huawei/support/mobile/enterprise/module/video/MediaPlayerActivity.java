/*
 * Plays a video page in a WebView by wrapping the target URL in a full-size iframe. onCreate takes
 * the URL from the intent's "url" extra or from configured defaults, builds the wrapper HTML,
 * configures the WebView and loads it. VideoChromeClient swaps the player's full-screen view
 * between the two FrameLayouts held here and tracks it in customView. The back key clears the page
 * and finishes the activity.
 */
package com.huawei.support.mobile.enterprise.module.video;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;

public class MediaPlayerActivity extends BaseActivity {
    private static final String TAG = MediaPlayerActivity.class.getSimpleName();
    FrameLayout videoContainer;
    FrameLayout contentContainer;
    private WebView webView = null;
    /**
     * Full-screen view placed in videoContainer by VideoChromeClient, or null when none is shown.
     */
    View customView = null;

    private String url = ServerUrlManager.getInstance().getUrl("mediaplayeractivity_url");
    /**
     * Despite its name, the argument is the whole HTML document built in onCreate.
     */
    private void loadHtml(String url) {
        // Loaded with a base URL so the HTML string is passed as is, without URI escaping.
        this.webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
    }
    

    /**
     * get sdk version
     * 
     * @return int
     */
    public static int getSdkVersion() {
        // Build.VERSION.SDK is the API level as a string; if parsing fails the error is logged and
        // 0 is returned, so both >= 14 checks in this package fail.
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            Logger.error(TAG, e.getMessage());
        }
        return sdkVersion;
    }

    void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebChromeClient(new VideoChromeClient(this));

        webView.setWebViewClient(new VideoWebViewClient(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);    
        setContentView(R.layout.media);
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON );
        Intent thisIntent = getIntent();
        if (thisIntent != null) {
            if (thisIntent.hasExtra("url")) {
                this.url = thisIntent.getStringExtra("url");
            }
        }
        // Empty covers a missing extra, a null extra and an empty configured default; in each case
        // a second configured URL is used.
        if (TextUtils.isEmpty(url)) {
            url = ServerUrlManager.getInstance().getUrl("mediaplayeractivity_oncreateinerurl");
        }
        
        // htmlEncode escapes quotes and angle brackets, so the URL cannot end the src attribute
        // early.
        String html = "<html style='margin:0;padding:0;'><head><meta charset=\"utf-8\" />" +
            "<title>swf</title></head>" +
            "<body style='margin:0;padding:0;'><iframe height='100%' width='100%' style='margin:0;padding:0;' "
            + "src=\"" + TextUtils.htmlEncode(url) + "\" "
            + "frameborder=0 " 
            + "allowfullscreen></iframe></body></html>";
        videoContainer = (FrameLayout) findViewById(R.id.video_view);
        contentContainer = (FrameLayout) findViewById(R.id.content);
        webView = (WebView) findViewById(R.id.mWebView);
        initWebView();
        // On API level 14 and above the window is hardware accelerated, and this is set before the
        // page is loaded.
        if (getSdkVersion() >= 14) {
            getWindow().setFlags(LayoutParams.FLAG_HARDWARE_ACCELERATED,
                LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        loadHtml(html);
    }
    


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // An empty document replaces the iframe first, so its player is unloaded before
            // finishing; returning true consumes the key.
            webView.loadData("", "text/html; charset=UTF-8", null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }



    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

}
