/*
 * Hosts a WebView that opens the iKnow index page, with a custom title bar. onCreate inflates the
 * layout, binds the views and then runs setUp. setUp reads the URLs from ServerUrlManager,
 * configures the WebView and records its user agent, and attaches the client objects. It also
 * registers a logout receiver that needs a permission and shows a loading dialog. The handler,
 * title-bar listener, WebView client and chrome client are each built with a reference to this
 * activity.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.component.c.WebViewConfigurer;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.LoadingDialog;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;

public class IKnowActivity extends BaseActivity {
    private LogoutReceiver logoutReceiver;

    public static final int REQUEST_CODE = 1;

    WebView webView;
    CommonTitleBar titleBar;
    LoadingDialog loadingDialog;

    /**
     * setUp fills the first four; pendingUrl is the address reloadPendingUrl loads.
     */
    String loginUrl, logoutUrl, indexUrl, boxUrl, pendingUrl;

    @SuppressLint("HandlerLeak")
    Handler handler = new IKnowHandler(this);

    OnTitleBarActionListener titleBarListener = new IKnowTitleBarListener(this);

    WebViewClient webViewClient = new IKnowWebViewClient(this);

    WebChromeClient webChromeClient = new IKnowWebChromeClient(this);

    private void setUp() {
        indexUrl = ServerUrlManager.getInstance().getPropertyUrl("iknow_index_url");
        loginUrl = ServerUrlManager.getInstance().getPropertyUrl("iknow_login_url");
        logoutUrl = ServerUrlManager.getInstance().getPropertyUrl("iknow_logout_url");
        boxUrl = ServerUrlManager.getInstance().getPropertyUrl("iknow_box_url");

        WebViewConfigurer.applySettings(webView.getSettings());
        // Read after applySettings, so HttpConfig gets the same user-agent string the WebView ends
        // up using.
        HttpConfig.setUserAgent(webView.getSettings().getUserAgentString());

        WebViewConfigurer.attachClients(webView, webViewClient, webChromeClient, this);
        // Loaded after the clients are attached, so the first page already passes through them.
        webView.loadUrl(indexUrl);

        titleBar.setOnBtnClickListener(titleBarListener);

        logoutReceiver = new LogoutReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.support.mobile.enterprise.action.logout.finish");
        // Only senders holding this permission can deliver the logout-finish broadcast; onDestroy
        // unregisters the receiver.
        registerReceiver(logoutReceiver, filter, "com.huawei.support.mobile.enterprise.permission.logout.finish", null);

        loadingDialog = new LoadingDialog(this);
        // The dialog cannot be dismissed by touching outside it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    private void bindViews() {
        webView = (WebView) findViewById(R.id.webview);
        titleBar = (CommonTitleBar) findViewById(R.id.common_titlebar);
        // Replaces the layout height with the application-wide title-bar height before the first
        // layout pass.
        titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
    }

    /**
     * Needs loadingDialog, so it must run after setUp; it then posts an empty message to
     * WebFragment's main handler.
     */
    final void showLoadingAndRefresh() {
        loadingDialog.show();
        WebFragment.getMainHandle().sendEmptyMessage(3146020);
    }

    final void reloadPendingUrl() {
        // Clears the current view before loading pendingUrl.
        webView.clearView();
        webView.loadUrl(pendingUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for this activity's REQUEST_CODE with RESULT_OK; other results are passed
        // straight to the superclass.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            reloadPendingUrl();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only on the index page; on any other page it moves back in the
        // WebView history.
        if (indexUrl.equals(webView.getUrl())) {
            finish();
        } else {
            webView.goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_iknow);
        // bindViews must come first, because setUp uses webView and titleBar.
        bindViews();
        setUp();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in setUp.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }
}
