/*
 * Hosts the sign-in web page in a WebView and bridges it to native login. onCreate reads the
 * language before initViews because the page URL carries it. initViews must create the JsBridge
 * before registerJsHandlers attaches the page's named handlers to it. Success goes through
 * finishWithSuccess, which notifies the static listener and returns RESULT_OK, while failures are
 * pushed back into the page as JSON. An overlay view, shown or hidden at the page's request,
 * changes what the back key does.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.component.c.AssetWebViewClient;
import com.huawei.hedex.mobile.common.component.c.JsBridge;
import com.huawei.hedex.mobile.common.component.c.JsChromeClient;
import com.huawei.hedex.mobile.common.component.c.WebViewConfigurer;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.LoadingDialog;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.cache.BBSCache;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.LoginListener;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.LoginOption;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.jsupdate.WebPageUrls;
import com.huawei.support.mobile.enterprise.module.web.jsintf.WebIntf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity For Login .
 *
 */
public class LoginActivity extends BaseActivity {

    static final String TAG = LoginActivity.class.getSimpleName();
    WebView webView = null;

    /**
     * Static, so one listener is shared by every LoginActivity instance and stays set until
     * registerLoginListener replaces it.
     */
    static LoginListener loginListener = null;

    private LoginOption loginOption;

    private AssetWebViewClient jsHandler;
    private JsBridge jsBridgeHelper;
    private boolean overlayShown;

    View overlay;

    CommonTitleBar titleBar;

    WebIntf webIntf;

    LoadingDialog loadingDialog;

    String lang;

    /**
     * The handler and these listeners are built during field initialisation with this activity,
     * before onCreate has created any views.
     */
    LoginListener loginCallback = new LoginListener2(this, this);

    @SuppressLint("HandlerLeak")
    Handler handler = new LoginMessageHandler(this);

    OnTitleBarActionListener backPressListener = new LoginTitleBarListener(this);

    {
        overlayShown = false;
    }

    void finishWithSuccess(LocalUserInfo userInfo) {

        // The listener is told first. The caller then gets RESULT_OK with the extra success set to
        // true, and the activity finishes.
        if (loginListener != null) {
            loginListener.onSuccessed(userInfo);
        }

        Intent data = new Intent();
        data.putExtra("success", true);

        this.setResult(RESULT_OK, data);
        finish();
    }

    void handleLoginType(String content) {
        // Expects a JSON object with a string field named type. A value of 0 shows the overlay and
        // 1 hides it. Any other or missing value leaves the overlay unchanged, and a missing field
        // is only logged.
        JSONObject info = JsonUtils.parseObject(content);
        String type = null;
        try {
            type = info.getString("type");
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }

        if ("0".equals(type)) {
            setOverlayVisible(true);
        } else if ("1".equals(type)) {
            setOverlayVisible(false);
        }
    }

    private void setOverlayVisible(boolean visible) {
        // INVISIBLE keeps the overlay's layout space, and overlayShown mirrors the visibility so
        // onBackPressed needs no view query.
        overlay.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        overlayShown = visible;
    }

    final void notifyLoginFailed(LocalUserInfo userInfo) {
        // A null userInfo sends nothing to the page.
        if (userInfo != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("loginActionFlags", userInfo.getLoginActionFlags());
                json.put("errorCount", userInfo.getLoginErrorCount());
                json.put("errorCode", userInfo.getLoginErrorCode());

                // The JSON is escaped with JsonUtil.escape before it is embedded as a
                // single-quoted JavaScript string argument.
                String jsUrl = "javascript:HW.nativeSignIn.onLoginFailed('"
                        + JsonUtil.escape(json.toString(0)) + "')";
                webView.loadUrl(jsUrl);
            } catch (JSONException e) {
                Logger.logThrowable(TAG, e);
            }
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
        // The bar height comes from the application's static title bar height, which its onCreate
        // reads from resources.
        titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
        titleBar.setOnBtnClickListener(backPressListener);

        webView = (WebView) findViewById(R.id.wv_login);
        overlay = findViewById(R.id.wv_login_overlay);
        // Message 1 is queued for LoginMessageHandler one second after the views are found.
        handler.sendEmptyMessageDelayed(1,1000);

        WebViewConfigurer.applySettings(webView.getSettings());
        overlay.setOnTouchListener(new LoginTouchBlocker(this));

        jsBridgeHelper = new JsBridge(webView);

        jsHandler = new LoginWebViewClient(this, jsBridgeHelper);

        // The web view client and the chrome client share the JsBridge that registerJsHandlers
        // fills.
        WebViewConfigurer.attachClients(webView, jsHandler, new JsChromeClient(jsBridgeHelper), this);

        // The language goes in as the lang query parameter, for example the sign-in URL plus
        // ?lang=en.
        webView.loadUrl(WebPageUrls.getInstance().getSignInUrl() + "?lang=" + lang);
    }

    final void dismissLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    private void registerJsHandlers() {

        jsBridgeHelper.registerHandler("saveUserAndPsd:", new LoginWebCallback(this));
        jsBridgeHelper.registerHandler("saveUserInfo:", new LoginJsBridgeCallback(this));
        jsBridgeHelper.registerHandler("postReq:", new LoginNetworkCallback(this));
        jsBridgeHelper.registerHandler("showRegisterPage:", new LoginCallback(this));
        jsBridgeHelper.registerHandler("showForgotPDPage:", new LoginPageCallback(this));
        jsBridgeHelper.registerHandler("navigationBarReqDisplay:", new LoginJsCallback(this));
        jsBridgeHelper.registerHandler("finish:", new LoginFinishCallback(this));
    }

    /**
     * The login screen gives the title bar's right button no action of its own.
     */
    void onRightClick() {
    }

    final void reloadJsIntf() {
        webIntf.openRegister();
    }

    /**
     * Registers the listener that is notified when login succeeds.
     *
     * @param listener LoginListener
     */
    public static void registerLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (overlayShown) {
            // While the overlay is up, back runs the page's simpleDialog script and hides the
            // overlay instead of leaving the screen.
            webView.loadUrl("javascript:simpleDialog.show()&&simpleDialog.destroy();");
            setOverlayVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_login);
        lang = BBSCache.getLanguage(this);
        loginOption = LoginManager.getLoginOption();
        initViews();
        registerJsHandlers();
        webIntf = new WebIntf(this);
        loadingDialog = new LoadingDialog(this);
        // Touching outside cannot dismiss the loading dialog, and it is shown last, after the page
        // load has started.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

    }

    @Override
    protected void onDestroy() {
        if (jsHandler != null) {
            // Closes the stream held by the web view client before the activity is destroyed.
            jsHandler.closeInputStream();
        }
        super.onDestroy();
    }
}
