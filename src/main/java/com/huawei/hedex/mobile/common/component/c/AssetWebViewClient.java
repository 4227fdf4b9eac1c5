/*
 * Serves packaged asset files to a WebView for requests the default client leaves unanswered, and
 * passes link navigation through a JsBridge first. shouldInterceptRequest steps in only for asset
 * URLs that contain "#" or "?", or "%20" on API 14 and 15. To open the asset it uses the Activity
 * stored as the view's tag under the view's own id. Each opened stream is kept in openStreams so
 * the owner can release them all later through closeInputStream.
 */
package com.huawei.hedex.mobile.common.component.c;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hedex.mobile.common.utility.AssetHelper;
import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Asset web view client
 */
public class AssetWebViewClient extends WebViewClient {
    protected static final String logTag = AssetWebViewClient.class.getSimpleName();

    /**
     * The WebView reads these streams after this client returns, so they are held here until
     * closeInputStream rather than closed at once.
     */
    private List<InputStream> openStreams = new ArrayList<InputStream>();

    private JsBridge bridge = null;

    /**
     * AssetWebViewClient Constructor
     */
    public AssetWebViewClient(JsBridge bridge) {
        this.bridge = bridge;
    }

    @TargetApi(11)
    private WebResourceResponse generateAssetResponse(Activity owner, String url) {
        WebResourceResponse reval = null;
        // Only the packaged asset prefix is served; any other URL yields null, which tells the
        // WebView to load it itself.
        if (url.startsWith("file:///android_asset/")) {
            String mimeType = AssetHelper.getMimeType(url, owner);
            try {
                InputStream resourceStream = AssetHelper.openAsset(url, owner);
                // UTF-8 is declared for every asset whatever its MIME type. An IOException while
                // opening leaves reval null, so the request falls back to normal loading.
                reval = new WebResourceResponse(mimeType, "UTF-8", resourceStream);
                openStreams.add(resourceStream);
            }
            catch (IOException e) {
                Logger.logThrowable(logTag, e);
            }
        }
        else {
            Logger.debug(logTag, "2generateWebResourceResponse>>");
        }

        return reval;
    }

    /**
     * True only when the URL holds "%20" and the device runs API level 14 or 15; "page%20one.html"
     * is intercepted on API 15 but not on API 16.
     */
    private static boolean isSpaceEncodingBug(final String url) {
        if (url.contains("%20")) {
            switch (Build.VERSION.SDK_INT) {
                case 14:
                case 15:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * close Input Stream
     */
    public void closeInputStream() {
        if (openStreams != null && !openStreams.isEmpty()) {
            for (InputStream openStream : openStreams) {
                try {
                    // Each close failure is logged on its own, so one bad stream does not stop the
                    // others from closing.
                    openStream.close();
                }
                catch (IOException e) {
                    Logger.logThrowable(logTag, e);
                }
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @TargetApi(11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse reval = super.shouldInterceptRequest(view, url);
        // Custom handling runs only when the default gave no response; a plain asset path with no
        // "#", "?" or "%20" case is left to the WebView.
        if (null == reval
                && (url.contains("#") || url.contains("?") || isSpaceEncodingBug(url))) {
            // WebViewConfigurer.attachClients sets this tag under the view's id, and it must be an
            // Activity because it is cast before use; with no tag the request is left alone.
            if (null != view.getTag(view.getId())) {
                reval = generateAssetResponse((Activity) view.getTag(view.getId()), url);
            }
        }
        return reval;
    }

    /**
     * shouldOverrideUrlLoading
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // handleUrl returns false only when a registered handler gave a non-empty reply, and only
        // then does the default decide. Every other URL, including one with no handler, counts as
        // handled and is not loaded.
        boolean reval = bridge.handleUrl(url);
        if (!reval) {
            reval = super.shouldOverrideUrlLoading(view, url);
        }
        return reval;
    }
}
