/*
 * Hosts a WebView for an integrated external site, with a title bar and a loading dialog. onCreate
 * binds views, then builds a WebPageController that starts loading the home page, attaches its
 * client, registers the logout receiver and shows the dialog. Navigation events return as
 * ExternalHandler messages that open dialogs, start login or logout and record url, and a
 * successful login or the logout-finished broadcast reloads that page.
 */
package com.huawei.support.mobile.enterprise.module.external;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.component.c.WebViewConfigurer;
import com.huawei.hedex.mobile.common.utility.DialogUtils;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.LoadingDialog;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;
import com.huawei.support.mobile.enterprise.module.web.ui.WebFragment;

/**
 * Description: 集成的外部系统浏览界面
 */
public class ExternalSystemActivity extends BaseActivity {
    
    LoadingDialog loadingDialog;
    
    CommonTitleBar titleBar;
    
    WebView webView;
    
    private LogoutReceiver logoutReceiver;
    
    /**
     * Last URL whose load finished, set by ExternalHandler; null until the first page finishes,
     * which makes a back press close the activity.
     */
    String url;
    
    WebPageController controller;

    /**
     * Created while the activity is constructed on the main thread, so its messages run where the
     * UI calls in ExternalHandler are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new ExternalHandler(this);
    
    OnTitleBarActionListener titleBarListener = new TitleBarListener(this);
    
    WebChromeClient chromeClient = new ExternalChromeClient(this);
    
    @Override
    public void onBackPressed() {
        // Closes when the WebView is on the home URL or no page has finished yet; otherwise steps
        // back in WebView history.
        if (controller.getUrl().equals(webView.getUrl()) || url == null) {
            finish();
        } else {
            webView.goBack();
        }
    }
    
    /**
     * Description: 弹出确认框，确认后打开链接
     * 
     * @param url
     *            要打开的Url
     */
    final void showConfirmDialog(final String url) {
        DialogUtils.showResourceDialog(this, 2131296554,
                new ConfirmCallback(this, url));
    }
    
    private void bindViews() {
        webView = (WebView) findViewById(R.id.webView);
        titleBar = (CommonTitleBar) findViewById(R.id.commonTitleBar);
        titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
    }
    
    /**
     * Description: 显示加载框，并通知主界面执行退出
     */
    final void requestLogout() {
        loadingDialog.show();
        // Logout completes asynchronously: the dialog stays up until LogoutReceiver gets the
        // finish broadcast.
        WebFragment.getMainHandle().sendEmptyMessage(3146020);
    }
    
    /**
     * Reloads url, the last finished page; called after a successful login and when the logout
     * broadcast arrives.
     */
    final void reloadPage() {
        webView.clearView();
        webView.loadUrl(url);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            reloadPage();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903042);
        bindViews();
        setupWebView();
    }
    
    @Override
    protected void onDestroy() {
        // Pairs with the registration in setupWebView, so onCreate must have run for
        // logoutReceiver to be set.
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }
    
    private void setupWebView() {
        // 类型1为iKnow页面
        controller = new WebPageController(this, handler, webView, 1);
        WebViewConfigurer.applySettings(webView.getSettings());
        HttpConfig.setUserAgent(webView.getSettings().getUserAgentString());
        WebViewConfigurer.attachClients(webView, controller.getClient(), chromeClient, this);
        titleBar.setOnBtnClickListener(titleBarListener);
        logoutReceiver = new LogoutReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.support.mobile.enterprise.action.logout.finish");
        // Only senders holding this permission can deliver the logout-finished action.
        registerReceiver(logoutReceiver, filter,
                "com.huawei.support.mobile.enterprise.permission.logout.finish", null);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }
}
