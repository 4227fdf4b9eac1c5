/*
 * Shows one image, named by the "url" intent extra, in a zoomable WebView under a title bar whose
 * back button closes the screen. onCreate calls initview first, which inflates the layout and
 * looks up the WebView and title bar, and then bindEvents, which relies on that WebView already
 * existing. A url that contains the app's cache directory path is matched by file name inside that
 * directory and loaded as a local file URL. Any other url is formatted and wrapped in a
 * one-element HTML img tag, which is loaded as page data.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.utils.UrlUtils;

import java.io.File;
import java.io.IOException;

/**
 * Responsible for open image on local
 *
 */
public class OpenImageActivity extends BaseActivity {

    private static final String logTag = OpenImageActivity.class
            .getSimpleName();

    private final String fileScheme = "file://";
    private final String imgTagPrefix = "<img src= '";
    private final String imgTagSuffix = "'/>";

    /**
     * URL of image that is to open
     */
    private String url;

    /**
     * Title bar
     */
    private CommonTitleBar titleBar;

    /**
     * Container of image that is to open
     */
    private WebView webView;

    OnTitleBarActionListener titleBarListener = new TitleBarListener(this);

    WebViewClient webViewClient = new OpenImageWebViewClient(this);

    WebChromeClient webChromeClient = new OpenImageChromeClient(this);

    /**
     * Bind listener
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void bindEvents() {

        Intent intent = getIntent();
        if (intent != null) {
            // Get url which is passed in
            url = intent.getStringExtra("url");
        }

        if (!TextUtils.isEmpty(url)) {
            Logger.debugFormat(logTag, "OpenImageActivity URL : %s .", url);
            // A url that starts with a parent-directory step, in either slash style, ends binding
            // before anything is loaded, so the WebView stays blank.
            if (url.startsWith("../") || url.startsWith("..\\")) {
                Logger.debug("OpenImageActivity", url + " is not allowed to open");
                return;
            }
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // The cache directory path may appear anywhere in the url, not only at its start, for
            // this branch to be taken.
            if (url.contains(StoragePaths.cacheDir)) {
                // The file name is the text after the last separator, e.g. ".../cache/img/a.png"
                // gives "a.png". A url with no separator loads nothing.
                int i = url.lastIndexOf(File.separator);
                if (i != -1) {
                    String fileName = url.substring(i + 1);
                    File tmpFile = FileUtils.findFileInDirectory(StoragePaths.cacheDir, fileName);
                    // When no matching file is returned, nothing is loaded.
                    if (tmpFile != null) {
                        try {
                            // getCanonicalPath can throw IOException; it is only logged, and the
                            // page stays empty.
                            webView.loadUrl(fileScheme + tmpFile.getCanonicalPath());
                        } catch (IOException e) {
                            Logger.debug(logTag, e.toString());
                        }
                    }
                }
            } else {
                // The url is replaced by its formatted form, then HTML-encoded so that quotes or
                // angle brackets in it stay inside the single-quoted src attribute.
                url = UrlUtils.formatUrl(url);
                // Get the image page
                String imgTag = imgTagPrefix + TextUtils.htmlEncode(url) + imgTagSuffix;
                // Loaded with a base URL so the HTML string is passed as is, without URI escaping.
                webView.loadDataWithBaseURL(null, imgTag, "text/html", "UTF-8", null);
            }
        }

    }

    /**
     * Initialize views
     */
    public void initview() {
        setContentView(R.layout.activity_openexternalimage);

        webView = (WebView) this.findViewById(R.id.webview_container);
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar);
        // The application's title bar height is truncated to whole pixels by the int cast.
        titleBar.getLayoutParams().height = (int) HWSupportApplication
                .getTitleBarHeight();
        webView.getSettings().setBuiltInZoomControls(true);

        titleBar.setOnBtnClickListener(titleBarListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before bindEvents touches the WebView settings, so this order cannot be
        // swapped.
        initview();
        bindEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

}
