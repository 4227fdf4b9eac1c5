/*
 * Bridges the app's HTML5 pages and native Android code. Pages call public methods with JSON
 * strings, which are parsed with the TypeToken helpers or org.json. The methods act through
 * LoginManager, AppConfig, activity launches and network requests, then answer by loading a
 * javascript: URL that calls an HW.* function with a JSON string in single quotes. The shared
 * Context starts activities, reads preferences and shows toasts; openRegister and openGetPassword
 * cast it to Activity, so it must be one. Asynchronous work reports back through LogoutCallback,
 * SendEmailCallback, FeedbackSubmitTask or the caller's listener rather than through return
 * values.
 */
package com.huawei.support.mobile.enterprise.module.web.jsintf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;
import com.huawei.hedex.mobile.common.utility.ActivityLauncher;
import com.huawei.hedex.mobile.common.utility.AppVersionInfo;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.helper.RequestDataHelper;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.LoginListener;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.LoginOption;
import com.huawei.hedex.mobile.module.login.RegisterActivity;
import com.huawei.hedex.mobile.module.login.internal.LoginConfigManager;
import com.huawei.hedexmobile.image.ImageViewPagerLauncher;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.entity.AppFeedbackEntity;
import com.huawei.support.mobile.enterprise.common.entity.AppFeedbackRespEntity;
import com.huawei.support.mobile.enterprise.common.entity.DeviceInfo;
import com.huawei.support.mobile.enterprise.common.entity.EmailEntity;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.common.entity.UserInfo;
import com.huawei.support.mobile.enterprise.common.utils.FeedbackDialogs;
import com.huawei.support.mobile.enterprise.common.utils.NetworkUtils;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.jsupdate.WebPageUrls;
import com.huawei.support.mobile.enterprise.module.web.FinishCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 接口父类
 * <p>
 * 接口处理可以分为3类： 1.用于客户端加载javascript脚本 sendNativeInfo()......
 * 
 * 2.用于web调用客户端相应的功能 
 * logout2()
 * openFileByPath() ......
 * 
 * 3.需要配合发送posResp请求的Callback接口，如login2()
 * 
 */
public class WebIntf {
    /**
     * Log tag, also used by SendEmailCallback in this package.
     */
    static final String tag = WebIntf.class.getSimpleName();
    /**
     * Static, so one value set through setTitlebarHeight applies to every instance; it is passed
     * to RegisterActivity as titlebar_height and stays 0 until set.
     */
    private static int titlebarHeight;

    public static void setTitlebarHeight(int height) {
        titlebarHeight = height;
    }

    /**
     * 线程池对象
     */
    private Executor executor;
    /**
     * 通过context启动Activity
     */
    Context context;

    public WebIntf(Context context) {
        this.context = context;

    }

    /**
     * 通知javascript发送邮件结果
     * 
     * @param isSuccess
     */
    void respondSendEmail(boolean isSuccess, WebView webView) {
        // On success the reply has rcode 0 and an empty message; on failure it has rcode -1 and a
        // fixed error message. sendEmail calls this when parsing fails, and SendEmailCallback
        // calls it after the request completes.
        RequesDownList result = new RequesDownList();
        if (isSuccess) {
            result.rcode = 0;
            result.errorMsg = "";
        } else {
            result.rcode = -1;
            result.errorMsg = "发送邮件失败";
        }
        webView.loadUrl("javascript: HW.SendEmail.sendEmailResp('" + JsonUtil.toJson(result) + "')");
    }

    /**
     * 清除账号信息
     */
    public void clearLoginInfo() {
        AppConfig.clearLoginUserInfo(context);
    }

    /**
     * 给HTML5发送客户端的信息
     */
    public void sendNativeInfo(WebView webView) {
        // Collects device and app details into a DeviceInfo: screenBrightness and nightMode are
        // always sent as 0, while the web version and font size come from AppConfig.
        DeviceInfo info = new DeviceInfo();
        info.deviceId = android.os.Build.SERIAL; // 设备序列号
        info.width = DeviceInfo2.getScreenWidth(context);
        info.height = DeviceInfo2.getScreenHeight(context);
        info.density = DeviceInfo2.getScreenDensityDpi(context);
        info.token = DeviceInfo2.getDeviceId2(context);
        info.sdkVersion = android.os.Build.VERSION.SDK; // 手机OS版本号
        info.nativeVersion = AppVersionInfo.getVersionName(context);
        info.webVersion = AppConfig.getStoredWebVersion(context);
        info.screenBrightness = 0;
        info.fontSize = AppConfig.getFontSizeDefault(context);
        info.nightMode = 0;
        // js脚本接收此方法的参数为Json String
        webView.loadUrl("javascript:HW.NativeJs.setNativeInfo('" + JsonUtil.toJson(info) + "')");
    }


    /**
     * 
     * 启动对应的Activity（如BrowserActivity）
     * 
     * @param webView
     *            - 当前WebView
     * @param targetActivity
     *            - 传入将要启动的Activity的Class对象
     * @param args
     *            - json参数，包含要打开的url
     */
    public void openPage(WebView webView, Class<?> targetActivity, String args) {
        // 从参数中获取url
        String url = ((RequesDownList) JsonUtil.fromJson(args, new UrlRequestType(this).getType())).url;
        Intent intent = new Intent();
        intent.putExtra("url", url);
        // 启动targetActivity
        intent.setClass(context, targetActivity);
        // A missing Activity is only logged, and no reply goes to the page in either case.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logThrowable(tag, e);
        }
    }

    /**
     * @param webView
     * @param arg
     */
    public void sendAppFeedbackResp(WebView webView, String arg) {

        // With a null WebView nothing happens. With an empty arg the page receives a default
        // AppFeedbackRespEntity; otherwise the head object of the arg JSON is parsed into the
        // reply.
        if (webView != null) {
            AppFeedbackRespEntity feedbackRespEntity = new AppFeedbackRespEntity();
            String feedbackRespJson = JsonUtil.toJson(TextUtils.isEmpty(arg) ? feedbackRespEntity : AppFeedbackRespEntity
                    .parseFromJson(JsonUtils.getJSONObject(JsonUtils.parseObject(arg), "head")));
            webView.loadUrl("javascript: HW.AsendEmail.sendAppFeedbackResp('" + feedbackRespJson + "')");
        }
    }

    /**
     * 调用LoginManager.logout(listener)
     * 
     * @param handler
     *            发送消息给所在Activity，指示正在登出
     * @param switchAccount
     *            是否切换账号
     */
    public void logout2(WebView webView, String arg, Handler handler, boolean switchAccount) {
        // LogoutCallback carries the handler, the switch flag and the WebView, so its onFinished
        // can answer the page and do the cleanup.
        LoginManager.getInstanse(context).logout(new LogoutCallback(this, handler, switchAccount, webView));
    }

    /**
     * 调用LoginManager.login(local,listener)
     * 
     * @param listener
     */
    public void login2(WebView webView, String arg, LoginListener listener) {
        Logger.debug(tag, "[postResp]");
        boolean isAutoLogin, isSavePwd, isAutoLogin2;
        // Options come from the body object of the JSON argument. The two checkbox flags default
        // to true when absent. isAutoSignIn is read as a string, so any value other than "true"
        // (ignoring case) means a manual login.
        JSONObject info = JsonUtils.getJSONObject(JsonUtils.parseObject(arg), "body");
        isAutoLogin = Boolean.parseBoolean(JsonUtils.getString(info, "isAutoSignIn"));
        isSavePwd = JsonUtils.getBoolean(info, "isCheckSavePwd", true);
        isAutoLogin2 = JsonUtils.getBoolean(info, "isCheckAutoLogin", true);
        Logger.debug(tag, "[postResp]isAutoLogin : " + isAutoLogin);
        // An automatic sign-in request returns here without logging in or calling the listener.
        if (isAutoLogin) {// 若为自动登录
            Logger.debug("login", "auto login ");
            return;
        }
        Logger.debug("login", "manual login ");
        LocalUserInfo local = new LocalUserInfo();
        // 若是手动登录
        local.setName(JsonUtils.getString(info, "name"), true);// 对传入的帐号进行加密
        local.setPwd(JsonUtils.getString(info, "password"), true);// 对传入的密码进行加密
        local.setAutoLogin(isAutoLogin2);// 是否自动登录
        local.setSavePwd(isSavePwd);// 是否保存密码
        // If LoginManager already has an external listener different from the one passed in, both
        // listeners go to login with action flag 1; otherwise only the passed listener is used,
        // with flag 5.
        LoginManager m = LoginManager.getInstanse(context.getApplicationContext());
        if (m.getExtListener() != null && m.getExtListener() != listener) {
            local.setLoginActionFlags(1);
            LoginManager.getInstanse(context.getApplicationContext()).login(local, listener, m.getExtListener());
        } else {
            local.setLoginActionFlags(5);
            LoginManager.getInstanse(context.getApplicationContext()).login(local, listener);
        }
    }

    /**
     * WEB完成登录后调用native层保存用户名密码
     * 
     * @param args
     */
    public void saveUserInfo(String args) {
        // The login flag is set first, so it holds even when args is null or does not parse.
        AppConfig.setIsLogin(context, true);
        if (args != null) {
            UserInfo userInfo = (UserInfo) JsonUtil.fromJson(args, new UserInfoType(this).getType());
            if (userInfo != null) {
                // 保存数据
                boolean isSavePwd = false;
                boolean isAutoLogin = false;
                // Boolean.parseBoolean turns a missing or malformed string into false; the true
                // argument on setName and setPwd has them stored encrypted, as in login2.
                isSavePwd = Boolean.parseBoolean(userInfo.isSavePwd);
                isAutoLogin = Boolean.parseBoolean(userInfo.isAutoSignIn);
                LocalUserInfo localUserInfo = new LocalUserInfo();
                localUserInfo.setSavePwd(isSavePwd);
                localUserInfo.setAutoLogin(isAutoLogin);
                localUserInfo.setName(userInfo.name, true);
                localUserInfo.setPwd(userInfo.accountPsd, true);
                localUserInfo.setTel(userInfo.phone);
                localUserInfo.setEmail(userInfo.email);
                LoginManager.getInstanse(context).savaOrUpdateUserInfo(localUserInfo);
            }

        }

    }

    /**
     * HTML调用此方法 发送邮件
     */
    public void sendEmail(String json, WebView wv) {
        // JSON that does not parse into an EmailEntity gets an immediate failure reply. Otherwise
        // the fields are posted to the send_email server URL, and SendEmailCallback answers the
        // page later.
        EmailEntity emailEntity = (EmailEntity) JsonUtil.fromJson(json, new EmailEntityType(this).getType());
        if (emailEntity == null) {
            respondSendEmail(false, wv);
        } else {
            // The request keys differ from the entity field names: mobile goes out as phone and
            // fromemail as useremail.
            Map<String, Object> p = new HashMap<>();
            p.put("toemail", emailEntity.toemail);
            p.put("emailContent", emailEntity.emailContent);
            p.put("sender", emailEntity.sender);
            p.put("phone", emailEntity.mobile);
            p.put("useremail", emailEntity.fromemail);

            String url = ServerUrlManager.getInstance().getUrl("send_email");
            RequestDataHelper.post(context, url, p, new SendEmailCallback(this, wv));
        }
    }

    /**
     * HTML调用此方法 提交应用反馈
     */
    public void sendFeedback(String json, FinishCallback feedbackCallback) {
        // Each rejected input calls onFinish with an empty string, when a callback is given, and
        // submits nothing. The rejected inputs are an empty json, an entity that is null or
        // invalid, and empty app content.
        if (TextUtils.isEmpty(json)) {
            if (feedbackCallback != null) {
                feedbackCallback.onFinish("");
            }
            return;
        }
        AppFeedbackEntity entity = AppFeedbackEntity.parseFromJson(json);
        if (entity == null || !entity.isValid()) {
            if (feedbackCallback != null) {
                feedbackCallback.onFinish("");
            }
            return;
        }

        if (StringUtils.isEmpty(entity.getAppcontent())) {
            if (feedbackCallback != null) {
                feedbackCallback.onFinish("");
            }
            return;
        }
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        String mailFrom = entity.getMailFrom();
        if (pattern.matcher(mailFrom).find() || !mailFrom.contains("@")) {
            if (feedbackCallback != null) {
                feedbackCallback.onFinish("");
            }

        } else {
            FeedbackSubmitTask task = new FeedbackSubmitTask(this, entity, feedbackCallback);
            // On API level 11 and later the task runs on the TaskExecutor pool, which is also kept
            // in executor; earlier levels call execute().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                executor = TaskExecutor.getExecutor();
                task.executeOnExecutor(executor);
            } else {
                task.execute();
            }
        }
    }

    /**
     * HTML调用此方法 打开注册页面
     */
    public void openRegister() {

        // Without a network connection only a toast is shown. Otherwise the register URL is
        // LoginOption's base with the stored language code appended directly, without a separator.
        // RegisterActivity gets that URL along with the redirect URL, the portal URL, a page label
        // and the shared title bar height.
        if (DeviceInfo2.isNetworkAvailable(context)) {
            LoginOption loginOption = LoginManager.getLoginOption();
            String lang = AppConfig.getLanguageDefault(context);
            String registerUrl = loginOption.getRegisterUrl() + lang;
            String redirectUrl = loginOption.getRedirectUrl();
            String uniportalUrl = loginOption.getUniportalLoingUrl();
            Intent intent = new Intent(context, RegisterActivity.class);
            intent.putExtra("register_url", registerUrl);
            intent.putExtra("page_url",
                    context.getString(R.string.login_register_label));
            intent.putExtra("redirect_url", redirectUrl);
            intent.putExtra("uniport_login_url", uniportalUrl);
            intent.putExtra("titlebar_height", titlebarHeight);
            // The cast requires context to be an Activity.
            try {
                ((Activity) context).startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(tag, "[launchRegisterActivity] ActivityNotFoundException : RegisterActivity.");
            }
        } else {
            ToastUtils.show(context, R.string.network_none_trips);
        }
    }

    /**
     * HTML调用此方法 获取用户信息 email,tel
     */
    public void getUserInfo(WebView webView) {
        UserInfo uInfo = new UserInfo();
        String json;
        // the stored user is encrypted: read it through LoginManager, which decrypts it
        LocalUserInfo profile = LoginManager.getInstanse(context).getLastLoginUser();
        // With no last user the page receives an empty string instead of JSON; otherwise the reply
        // has rcode 0, email, phone and the decrypted name.
        if (null != profile) {
            uInfo.email = profile.getEmail();
            uInfo.phone = profile.getTel();
            uInfo.name = profile.getDecryptName();// 以明文的形式传给webview
            uInfo.rcode = 0;
            json = JsonUtil.toJson(uInfo);
        } else {
            json = "";
        }
        webView.loadUrl("javascript:HW.SendEmail.getUserInfoResp('" + json + "')");
    }

    /**
     * HTML调用此方法 跳转到相应页面
     */
    public void loadPageUrl(WebView webView, String args) {
        // pageId 1, 2 and 3 load the server, download and favorite URLs from WebPageUrls, and any
        // other id loads an empty URL. If the JSON does not parse, nothing is loaded.
        RequesDownList reqLink = (RequesDownList) JsonUtil.fromJson(args, new PageRequestType(this).getType());
        if (reqLink != null) {
            Logger.debug(tag, "=====" + reqLink.pageId);
            switch (reqLink.pageId) {
            case 1:
                webView.loadUrl(WebPageUrls.getInstance().getHwServerUrl());
                break;
            case 2:
                webView.loadUrl(WebPageUrls.getInstance().getDownloadUrl()); // 下载页
                break;
            case 3:
                webView.loadUrl(WebPageUrls.getInstance().getFavoriteUrl()); // 收藏页
                break;
            default:
                webView.loadUrl("");
                break;
            }
        }

    }

    /**
     * 打开本地文件
     * 
     * @param args
     *            json参数，包含文件所在路径
     */
    public void openFileByPath(String args) {
        // Null args or JSON that does not parse are ignored; otherwise the absolutePath field is
        // handed to FileUtils.openFile.
        if (args != null) {
            RequesDownList info = (RequesDownList) JsonUtil.fromJson(args, new FilePathType(this).getType());
            if (info != null) {
                FileUtils.openFile(context, info.absolutePath);
            }
        }
    }

    /**
     * 
     * HTML调用此方法 跳入帮助找回密码页面
     * 
     */
    public void openGetPassword() {

        // Works like openRegister but uses the password-recovery base URL and the forgot-password
        // label; the URL still travels under the register_url extra key.
        if (!DeviceInfo2.isNetworkAvailable(context)) {
            ToastUtils.show(context, R.string.network_none_trips);
        } else {
            LoginOption loginOption = LoginManager.getLoginOption();
            String lang = AppConfig.getLanguageDefault(context);
            String registerUrl = loginOption.getGetPwdUrl() + lang;
            String redirectUrl = loginOption.getRedirectUrl();
            String uniportalUrl = loginOption.getUniportalLoingUrl();
            Intent intent = new Intent(context, RegisterActivity.class);
            intent.putExtra("register_url", registerUrl);
            intent.putExtra("redirect_url", redirectUrl);
            intent.putExtra("uniport_login_url", uniportalUrl);
            intent.putExtra("titlebar_height", titlebarHeight);
            intent.putExtra("page_url",
                    context.getString(R.string.login_forget_password_label));
            try {
                ((Activity) context).startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(tag, "[launchRegisterActivity] ActivityNotFoundException : RegisterActivity.");
            }
        }
    }

    /**
     * 
     * HTML调用此方法  注册成功后   登陆获取用户名及密码
     * 
     * @param webView
     */
    public void saveUserAndPsd(WebView webView ) {
        // Starts with both flags set to "true" and no name or password, so when no last user is
        // stored the page still gets a reply, only without credentials or an rcode set here.
        UserInfo userInfo = new UserInfo();
        userInfo.setIsAutoSignIn("true");
        userInfo.setIsSavePwd("true");
        String lastLoginInfo = AppConfig.getLastLoginUserInfo(context);
        // The stored last-login JSON is AES-decrypted with the saved IV only when an IV exists;
        // without one the stored text is parsed as it is.
        byte[] vi = LoginConfigManager.getLastLoginvi(context);
        if (vi != null) {
            lastLoginInfo = LoginManager.aesDecrypt(lastLoginInfo, 1,
                    vi);
        }
        LocalUserInfo profile = LocalUserInfo.parseFromJson(lastLoginInfo);
        if (null != profile) {
            try {
                // The decrypted name and password are URL-encoded as UTF-8 before they go into the
                // JavaScript call; for example, a space becomes + and @ becomes %40.
                userInfo.name = URLEncoder.encode((profile.getDecryptName()), "UTF-8");
                userInfo.accountPsd = URLEncoder.encode((profile.getDecryptPwd()), "UTF-8");

            } catch (UnsupportedEncodingException e) {
                Logger.logThrowable(tag, e);
            }
            userInfo.rcode = 0;
            // The options sent back come from the stored profile and replace the "true" defaults.
            userInfo.isSavePwd = Boolean.toString(profile.isSavePwd());
            userInfo.isAutoSignIn = Boolean.toString(profile.isAutoLogin());
        }

        webView.loadUrl("javascript:HW.NativeJs.saveUserAndPsd('" + JsonUtil.toJson(userInfo) + "')");
    }



    public void previewImages(WebView webView, String json) {
        // Each image name maps to a cache file named by its String.hashCode() inside
        // StoragePaths.cacheDir, so the path depends only on the name. A JSON error stops parsing,
        // but the viewer still opens with the images collected so far, and the index stays 0 if
        // imageIndex was not read.
        ArrayList<String> imagePaths = new ArrayList<String>();
        ArrayList<String> imageNames = new ArrayList<String>();
        int imageIndex = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonImageArray = jsonObject.getJSONArray("imageList");
            for (int i = 0; i < jsonImageArray.length(); i++) {
                String imageName = jsonImageArray.getString(i);
                if (null == imageName)
                    imageName = "";
                imageNames.add(imageName);
                String imagePath = StoragePaths.cacheDir + File.separator + imageName.hashCode();
                imagePaths.add(imagePath);
            }
            imageIndex = jsonObject.getInt("imageIndex");
        } catch (JSONException e) {
            Logger.info(tag, e.getMessage());
        }
        ImageViewPagerLauncher.startImageViewPager(context, imagePaths, imageNames, imageIndex);
    }
    /**
     * 设置webView相关配置
     * HTML调用此方法
     * @param args 是个json
     */
    public void setSettingStatus(String args) {
        // Types 1 and 2 invert status: 1 stores false and any other value stores true, so type 1
        // with status 0 turns error logging on. Type 4 stores status as the clear-cache value.
        // Every other type, including 3, goes to hasPageAfterLogin.
        RequesDownList datas = (RequesDownList) JsonUtil.fromJson(args, new SettingRequestType(this).getType());
        if (datas != null) {
            if (datas.type == 1) { //日志功能设置
                boolean value = datas.status == 1 ?false :true;
                AppConfig.setErrorLogEnabled(context, value);

            } else if (datas.type == 2) { //wifi设置
                boolean value = datas.status == 1 ?false :true;
                AppConfig.setWifiEnabled(context,value);
            } else if (datas.type == 4) { //清除缓存设置

                AppConfig.saveIsClearCache(context, datas.status);
            } else {
                AppConfig.hasPageAfterLogin(context, datas.status);
            }
        }

    }


    /**
     * HTML调用此方法 获取用户设置的默认系统语言
     */
    public void getSettings(WebView webView) {
        // The language is reported as "zh" when the stored value contains "zh", else as "en". For
        // example, "zh_CN" gives "zh", while an empty value or "en_US" gives "en".
        RequesDownList settingInfo = new RequesDownList();
        settingInfo.rcode = 0;
        String lang = AppConfig.getLanguageDefault(context);
        String language;
        if (TextUtils.isEmpty(lang) || !lang.contains(Locale.CHINESE.toString())) {
            language = Locale.ENGLISH.getLanguage();
        } else {
            language = Locale.SIMPLIFIED_CHINESE.getLanguage();
        }
        boolean isWifiEnabled = AppConfig.isWifiEnabledByDefault(context);
        boolean isLogEnabled = AppConfig.isErrorLogEnabled(context);
        settingInfo.locale = language; // 语言id
        // Booleans go back in the same inverted form that setSettingStatus accepts: enabled is 0
        // and disabled is 1.
        settingInfo.errorLog = isLogEnabled ? 0 : 1; // 错误日志
        settingInfo.wifi = isWifiEnabled ? 0 : 1; // 是否wifi
        settingInfo.clearCache = AppConfig.getIsClearCache(context, 1);
        settingInfo.jumpPage = AppConfig.getJumpPage(context, "index");
        settingInfo.pageAfterLogin = AppConfig.getPageAfterLogin(context, 0);
        String temp = JsonUtil.toJson(settingInfo);
        webView.loadUrl("javascript:HW.NativeJs.getSettingsResp('" + temp + "')");
    }

    /**
     * 打开Url<br>
     * 收藏页、下载页从Web打开收藏文章时调用此方法
     */
    public void openUrl(WebView webView, String args) {
        // A null WebView, empty args or a missing url field do nothing; otherwise the url is
        // opened through ActivityLauncher with the context, not in this WebView.
        if (webView != null && !TextUtils.isEmpty(args)) {
            JSONObject obj = JsonUtils.parseObject(args);
            String url = JsonUtils.getString(obj, "url");
            if (!TextUtils.isEmpty(url)) {
                ActivityLauncher.openUrl(context, url);
            }
        }
    }

    /**
     * 打电话
     */
    public void callPhone(String args) {

        // Only an absent SIM stops the call, by showing a dialog; every other SIM state goes on to
        // dialPhone, whose result is only logged.
        if (NetworkUtils.getSimState2(context) == TelephonyManager.SIM_STATE_ABSENT) {
            FeedbackDialogs fd = new FeedbackDialogs();
            fd.showMessage(context, R.string.feedback_nosim, R.string.feedback_nosim_msg);
        } else {
            boolean isPhoneCalled = ActivityLauncher.dialPhone(context, args);
            Logger.debugFormat(tag, "call phone successed : %s .", isPhoneCalled ? "true" : "false");
        }

    }

	/**
	 * 检测SD卡是否可用<br>
	 * HTML调用此方法
	 * 
	 * @param webView
	 */
	public void checkSdCardAvailable(WebView webView) {
		// rcode is 0 in both branches. Availability is carried by isAvailable (1 when mounted, 0
		// when not), and errorMsg holds a localized message only when storage is not mounted.
		RequesDownList requests = new RequesDownList();
		if (!FileUtils.isExternalStorageMounted()) {
			requests.rcode = 0;
			requests.errorMsg = context.getString(R.string.feedback_nosdcard);
			requests.isAvailable = 0;
		} else {
			requests.rcode = 0;
			requests.errorMsg = "";
			requests.isAvailable = 1;
		}
		String tmp = JsonUtil.toJson(requests); // 封装json

		webView.loadUrl("javascript:HW.Nativ.DownloadManager.checkSDCardIsAvailableResp('"
				+ tmp + "')");
	}
}
