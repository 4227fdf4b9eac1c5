/*
 * Manages one signed-in session against a login server. It posts URL-encoded credentials, reads a
 * result code and cookies from the response, and keeps the last user's record encrypted in
 * LoginConfigManager storage. login and logout each run a task: its doRequest step does the
 * network work (doLogin, doLogout), and its doResult step updates state and calls listeners
 * (loginResult, logoutResult). The static aesEncrypt and aesDecrypt helpers reach their key
 * through the singleton's context, so getInstanse must run first, and the static LoginOption must
 * be set before login or logout. After a success the internal listeners persist the user and arm a
 * 20-minute re-login alarm; failures cancel that alarm.
 */
package com.huawei.hedex.mobile.module.login;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.network.HttpClientComponent;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.utility.crypto.AesCipher;
import com.huawei.hedex.mobile.common.utility.crypto.AesStringHelper;
import com.huawei.hedex.mobile.module.image.ResourceDecoder;
import com.huawei.hedex.mobile.module.login.internal.CookieUtil;
import com.huawei.hedex.mobile.module.login.internal.LoginConfigManager;
import com.huawei.hedex.mobile.module.login.internal.LoginConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {

    /**
     * Prefix for the per-user keys built by createTagKey.
     */
    public static final String LOGIN_USER_INFO_TAG_KEY_PREFIX = "user_";

    /**
     * These result codes are stored through setLoginErrorCode. doLogin can also copy an 8-digit
     * code straight from the server response body, so values outside this list may appear.
     */
    public final static int ERRORCODE_LOGIN_SUCCESSED = 90000000;
    public final static int ERRORCODE_ACCOUNT_OR_PD_ERROR = 10000000;
    public static final int ERRORCODE_LOGIN_FAILED = 10000020;
    public final static int ERRORCODE_HAD_RETRY_FIVE_TIMES = 10000001;
    public final static int ERRORCODE_ACCOUNT_FORBIDDEN = 10000004;
    public final static int ERRORCODE_ACCOUNT_NOT_ACTIVATED = 10000005;
    public final static int ERRORCODE_ACCOUNT_EXPIRED = 10000008;
    public final static int ERRORCODE_PD_EXPIRED = 10000007;
    public final static int ERRORCODE_NETWORK_ERROR = 80000001;

    /**
     * Marker searched for in the login response body. When it is present, the 8 characters that
     * start 10 characters after it are parsed as the error code.
     */
    private final static String ERRORCODE_TAG = "Uniportal";

    public static final int LOGIN_FAIL_MAX_COUNT = 5;
    public static final long MAX_LOGIN_LOCK_TIME = 5 * 60 * 1000L; // 登陆锁定的最大时长5分钟（单位：毫秒）
    public static final long RESET_LOGIN_LOCK_TIME = 1 * 60 * 1000L; // 登陆锁定的重置时长1分钟（单位：毫秒）
    /**
     * 1 * 20 * 60 * 1000 = 1,200,000 ms, or 20 minutes. It is the alarm delay in startOrStopAlarm
     * and also the window in which onlineLogin reuses a logged-in state.
     */
    private static final long LOGIN_INTERVAL = 1 * 20 * 60 * 1000;
    /**
     * Static, so it is shared beyond the singleton. getInstanse passes it into the constructor,
     * and login, doLogin, logout and doLogout dereference it, so it must be set before any of them
     * runs.
     */
    private static LoginOption mLoginOption;

    public static LoginOption getLoginOption() {
        return mLoginOption;
    }

    public static void setLoginOption(LoginOption loginOption) {
        mLoginOption = loginOption;
    }

    public static final int CURRENT_E_VERSION = 1;
    private static final String TAG = LoginManager.class.getSimpleName();
    /**
     * Created lazily by getInstanse and never replaced. The static aesEncrypt and aesDecrypt
     * overloads read its mContext, so they cannot be used before getInstanse has run.
     */
    private static LoginManager sInstanse = null;

    private Context mContext;
    private LoginListener extListener = null;
    private LogoutListener extLogoutListener = null;
    /**
     * Record loaded by the last onlineLogin call and handed to login.
     */
    private LocalUserInfo onlineUserInfo = null;

    /**
     * Set-Cookie values from the last login response that passed the status check, joined with ",
     * ". getUid parses the uid out of it, and logoutResult sets it to null.
     */
    private String cookie;
    /**
     * URL-to-cookie cache. Only loginResult fills it, keyed by the login URL, and logoutResult
     * empties it, so getCookies falls back to CookieUtil for any other URL.
     */
    private ConcurrentHashMap<String, String> cookieCache = new ConcurrentHashMap<String, String>(10);

    /**
     * Listener for onlineLogin(). A success persists the user and arms the next re-login alarm; a
     * failure cancels the alarm and also sends a logout request. Each method returns true, which
     * stops onLoginSuccessed from calling any later listener.
     */
    private LoginListener onlineLoginListener = new LoginListener() {

        @Override
        public boolean onFailed(int errorCode, String msg, LocalUserInfo userInfo) {
            // 修改用户登录的错误次数信息
            savaOrUpdateUserInfo(userInfo);

            // 取消定时线程
            scheduledCancel();

            // 无声地注销登陆
            quietLogout();
            return true;
        }

        // Drops a pending re-login alarm once this listener is told a login has started.
        @Override
        public void onStart(String msg, LocalUserInfo userInfo) {
            // 取消定时线程
            scheduledCancel();
        }

        @Override
        public boolean onSuccessed(LocalUserInfo userInfo) {
            // 修改用户登录的错误次数信息
            savaOrUpdateUserInfo(userInfo);

            // 定时重新登录
            scheduledTask();
            return true;
        }

    };

    /**
     * Listener for autoLogin(). Same as onlineLoginListener, except that a failure only cancels
     * the alarm without logging out, and onStart does nothing.
     */
    private LoginListener autoLoginListener = new LoginListener() {

        @Override
        public boolean onFailed(int errorCode, String msg, LocalUserInfo userInfo) {

            // 修改用户登录的错误次数信息
            savaOrUpdateUserInfo(userInfo);

            // 取消定时线程
            scheduledCancel();
            return true;
        }

        @Override
        public void onStart(String msg, LocalUserInfo userInfo) {
        }

        @Override
        public boolean onSuccessed(LocalUserInfo userInfo) {

            // 修改用户登录的错误次数信息
            savaOrUpdateUserInfo(userInfo);

            // 定时重新登录
            scheduledTask();
            return true;
        }

    };

    /**
     * Both persisted flags must agree: logged in, and not marked logged out. logoutResult and
     * autoLogin's rejection branch set them the other way.
     */
    public boolean isLogin() {
        return LoginConfigManager.isLogin(mContext) && !LoginConfigManager.isLogout(mContext);
    }

    /**
     * Private, so instances come only from getInstanse. The loginOption argument is written back
     * into the static field that getInstanse itself supplied.
     */
    private LoginManager(Context context, LoginOption loginOption) {
        mContext = context;
        mLoginOption = loginOption;
        // An index error from ResourceDecoder is logged and swallowed, so the manager is still
        // created.
        try {
            ResourceDecoder.getResourceIds(context);
        } catch (ArrayIndexOutOfBoundsException e) {
            // the decoder's tables are blank in this source (hidden material): nothing to read
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * Lazy singleton. The first call's context is kept for as long as the instance lives, and
     * contexts passed in later calls are ignored.
     */
    public static LoginManager getInstanse(Context context) {
        if (sInstanse == null) {
            sInstanse = new LoginManager(context, mLoginOption);
        }

        return sInstanse;
    }

    /**
     * Picks the IV bytes for an encryption version. Version 1 maps to the fixed bytes from
     * getBaseEvi, -1 to a fixed 16-byte array, and any other version to 16 fresh random bytes from
     * generateEvi. The switch is the same as in getEvi.
     */
    public static byte[] getDvi(int version) {
        byte[] dynamicEvi;
        switch (version) {
            case 1:
                dynamicEvi = getBaseEvi();
                break;
            case -1:
                dynamicEvi = new byte[16];
                break;
            default:
                dynamicEvi = generateEvi();
        }
        return dynamicEvi;
    }

    /**
     * Used by aesEncrypt and aesDecrypt when no IV is passed. Unknown versions get new random
     * bytes on every call, so only versions 1 and -1 give the same IV for both directions.
     */
    public static byte[] getEvi(int version) {
        byte[] dynamicEvi;
        switch (version) {
            case 1:
                dynamicEvi = getBaseEvi();
                break;
            case -1:
                dynamicEvi = new byte[16];
                break;
            default:
                dynamicEvi = generateEvi();
        }
        return dynamicEvi;
    }

    /**
     * 16 bytes from SecureRandom. savaOrUpdateUserInfo and updateUserInfoToCurrentEncryptVersion
     * create one per save and store it next to the ciphertext so the record can be decrypted
     * later.
     */
    public static byte[] generateEvi() {
        byte[] r = new byte[16];
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(r);
        return r;
    }

    public static String aesEncrypt(String data) {
        return aesEncrypt(data, CURRENT_E_VERSION);
    }

    public static String aesEncrypt(String content, int ver) {
        return aesEncrypt(content, ver, null);
    }

    /**
     * The key text comes from ResourceDecoder for the given version, read through the singleton's
     * context. The IV is evi when given, otherwise getEvi(ver). Null or empty content is returned
     * unchanged without looking up the key.
     */
    public static String aesEncrypt(String content, int ver, byte[] evi) {
        if (!TextUtils.isEmpty(content)) {
            String pwd = ResourceDecoder.readDecodedString(sInstanse.mContext, ver);
            byte[] dKey = evi != null ? evi : getEvi(ver);
            return AesStringHelper.encryptString(content, pwd, dKey);
        }
        return content;
    }

    public static String aesDecrypt(String content) {
        return aesDecrypt(content, CURRENT_E_VERSION);
    }

    public static String aesDecrypt(String content, int ver) {
        return aesDecrypt(content, ver, null);
    }

    /**
     * Mirror of the three-argument aesEncrypt, with the same key lookup and IV choice. A value
     * decrypts only with the version and IV it was encrypted with.
     */
    public static String aesDecrypt(String content, int ver, byte[] evi) {

        if (!TextUtils.isEmpty(content)) {
            String pwd = ResourceDecoder.readDecodedString(sInstanse.mContext, ver);
            byte[] dKey = evi != null ? evi : getEvi(ver);
            return AesStringHelper.decryptString(content, pwd, dKey);
        }
        return content;
    }

    /**
     * Copies each char of cs into one byte, keeping only its low 8 bits, so the result has exactly
     * cs.length bytes.
     */
    private static byte[] getBaseEvi() {
        char[] cs = {};
        byte[] result = new byte[cs.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) cs[i];
        }
        return result;
    }

    /**
     * Builds a per-user key: the stored, encrypted name is decrypted, lowercased with
     * Locale.ENGLISH and encrypted again, so "Alice" and "alice" give the same key. An empty name,
     * or one that decrypts to empty, yields "user_null".
     */
    public static String createTagKey(String name) {
        if (StringUtils.isEmpty(name)) {
            return LOGIN_USER_INFO_TAG_KEY_PREFIX + "null";
        } else {
            String temp = aesDecrypt(name);
            return TextUtils.isEmpty(temp) ? LOGIN_USER_INFO_TAG_KEY_PREFIX + "null"
                    : LOGIN_USER_INFO_TAG_KEY_PREFIX
                            + aesEncrypt(temp.toLowerCase(Locale.ENGLISH));
        }
    }

    /**
     * Persists only a successful login: nothing is written unless userInfo is valid and its error
     * code is ERRORCODE_LOGIN_SUCCESSED. The encryption version is set on userInfo itself, but the
     * password is cleared on a new LocalUserInfo built from it.
     */
    public void savaOrUpdateUserInfo(LocalUserInfo userInfo) {
        if ((userInfo != null) && userInfo.isValid()
                && userInfo.getLoginErrorCode() == ERRORCODE_LOGIN_SUCCESSED) {
            // 设置加密校验版本号
            if (userInfo.getEncryptVeresion() != LoginManager.CURRENT_E_VERSION) {
                userInfo.setEncryptVeresion(LoginManager.CURRENT_E_VERSION);
            }

            LocalUserInfo tempUserInfo = new LocalUserInfo(userInfo);
            if (tempUserInfo != null) {

                // 清空登录密码，
                // 密码在登录出错次数大于零或者没有选择保存密码时不做保存；（密码清空）
                if (tempUserInfo.getLoginErrorCount() > 0 || !userInfo.isSavePwd()) {
                    tempUserInfo.setPwd("");
                }

                final String json = tempUserInfo.asString();
                // 生成自动登录密钥向量，并保存
                final byte[] evi = LoginManager.generateEvi();

                // 存储最后登录的用户信息
                LoginConfigManager.saveLastLoginvi(mContext, evi);
                final String e = LoginManager.aesEncrypt(json, LoginManager.CURRENT_E_VERSION, evi);

                // 密文存储
                LoginConfigManager.saveLastLoginUserInfo(mContext, e);
            }

        }
    }

    public void setExtListener(LoginListener extListener) {
        this.extListener = extListener;
    }

    public void setExtLogoutListener(LogoutListener logoutListener) {
        this.extLogoutListener = logoutListener;
    }

    public LogoutListener getExtLogoutListener() {
        return extLogoutListener;
    }

    public LoginListener getExtListener() {
        return extListener;
    }

    /**
     * Reverses savaOrUpdateUserInfo. It decrypts with the stored IV, migrates records from older
     * encryption versions (which may rewrite storage), then parses the JSON. With no stored IV the
     * content is parsed as stored.
     */
    public LocalUserInfo getLastLoginUser() {

        String content = LoginConfigManager.getLastLoginUserInfo(mContext);
        byte[] evi = LoginConfigManager.getLastLoginvi(mContext);

        // 解密
        if (evi != null) {
            content = LoginManager.aesDecrypt(content, LoginManager.CURRENT_E_VERSION, evi);
        }

        // 信息更新操作
        content = updateUserInfoToCurrentEncryptVersion(null, content);
        final LocalUserInfo userInfo = LocalUserInfo.parseFromJson(content);

        return userInfo;
    }

    /**
     * Returns "" unless isLogin() holds. Otherwise it returns the decrypted name of the stored
     * user, loaded the same way as in getLastLoginUser.
     */
    public String getLastLoginUserId() {
        String userName = "";
        if (isLogin()) {
            String content = LoginConfigManager.getLastLoginUserInfo(mContext);
            byte[] evi = LoginConfigManager.getLastLoginvi(mContext);

            // 解密
            if (evi != null) {
                content = LoginManager.aesDecrypt(content, LoginManager.CURRENT_E_VERSION, evi);
            }

            // 信息更新操作
            content = updateUserInfoToCurrentEncryptVersion(null, content);
            final LocalUserInfo userInfo = LocalUserInfo.parseFromJson(content);
            if (userInfo != null) {
                userName = userInfo.getDecryptName();
            }
        }
        return userName;
    }

    public String getUid() {
        return CookieUtil.getUidFromCookie(cookie);
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * An empty URL gives "". Otherwise it returns the cached cookie for that URL, falling back to
     * CookieUtil when the cache has none.
     */
    public String getCookies(String urlStr) {

        String cookies = "";
        if (!TextUtils.isEmpty(urlStr)) {
            cookies = cookieCache.get(urlStr);

            if (TextUtils.isEmpty(cookies)) {
                cookies = CookieUtil.getRequestCookie(urlStr);
            }
        }
        return cookies;
    }

    /**
     * Starts a login task only when userInfo is valid and listeners is non-null; otherwise it logs
     * and returns without calling any listener. The task's doRequest runs doLogin and its doResult
     * runs loginResult with the same listeners.
     */
    public void login(final LocalUserInfo userInfo, final LoginListener... listeners) {
        if ((userInfo != null) && userInfo.isValid()) {
            if (listeners != null) {
                new HttpsLoginTask(mLoginOption.getLoginUrl(), userInfo, listeners) {

                    @Override
                    public void doRequest(String urlStr, LocalUserInfo userInfo, LoginListener... listeners) {
                        doLogin(userInfo, listeners);
                    }

                    @Override
                    public void doResult(LoginListener... listeners) {
                        loginResult(userInfo, listeners);
                    }
                }.execute();
            } else {
                Logger.debug(TAG, "[login]listeners == null");
            }
        } else {
            Logger.debug(TAG, "[login]the Object of 'userInfo' validate false");
        }
    }

    /**
     * @hide
     */
    final void doLogin(LocalUserInfo userInfo, LoginListener... listeners) {
        // 若网络不可用，不进行登录操作
        if (!DeviceInfo2.isNetworkAvailable(mContext)) {
            // With no network the code becomes ERRORCODE_NETWORK_ERROR before any cookie is
            // cleared, so the previous session's cookies stay in place.
            userInfo.setLoginErrorCode(ERRORCODE_NETWORK_ERROR);
            return;
        }

        // 默认认证错误
        userInfo.setLoginErrorCode(ERRORCODE_LOGIN_FAILED);

        // 需要对用户名和密码进行解密
        // （获取用户信息的原始状态）
        String originalName = userInfo.getDecryptName();
        // doLogin reports only through userInfo's error code. The code stays
        // ERRORCODE_LOGIN_FAILED if the decrypted name or password is empty, the status is not
        // 200, or the body cannot be read.
        String originalPwd = userInfo.getDecryptPwd();

        if ((!TextUtils.isEmpty(originalName)) && (!TextUtils.isEmpty(originalPwd))) {

            String tempUserName = null;
            String tempPassWord = null;

            try {
                // 默认账号全小写
                tempUserName = URLEncoder.encode(originalName.toLowerCase(Locale.ENGLISH), "UTF-8");
                tempPassWord = URLEncoder.encode(originalPwd, "UTF-8");

            } catch (UnsupportedEncodingException e) {
                userInfo.setLoginErrorCode(ERRORCODE_ACCOUNT_OR_PD_ERROR);
                return;
            }

            if ((!TextUtils.isEmpty(tempUserName)) && (!TextUtils.isEmpty(tempPassWord))) {

                // 清除Cookie
                CookieUtil.clearAllCookie();
                clearAllCookie();
                LoginConfigManager.clearCookie(mContext);

                // Form body. For example, name "a b" and password "p&q" become
                // uid=a+b&password=p%26q.
                String content = "uid=" + tempUserName + "&password=" + tempPassWord;

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("Connection", "keep-alive");
                headers.put("CA_RESID", LoginConstants.CA_LOGIN_RESID + "");
                headers.put("", getCAPD());
                HttpClientComponent hc = new HttpClientComponent();
                HttpResponse response = hc.post(mLoginOption.getLoginUrl(), content, headers, mContext);

                // A response with no status line is treated like a 200.
                if (response != null
                        && (response.getStatusLine() == null || response.getStatusLine().getStatusCode() == 200)) {
                    // HttpMethod.POST
                    final Header[] headerList = response.getAllHeaders();

                    // 获取cookie
                    cookie = getLoginFlagFromHeaders(headerList);
                    CookieUtil.synCookies(mContext, mLoginOption.getLoginUrl(), headerList);
                    LoginConfigManager.saveCookie(mContext, cookie);

                    HttpEntity httpEntity;
                    if ((httpEntity = response.getEntity()) != null) {
                        InputStream inputStream = null;
                        try {
                            inputStream = httpEntity.getContent();

                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];

                            // 读取HTTP响应内容
                            int len = 0;
                            while ((len = inputStream.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }

                            String result = out.toString("UTF-8");

                            // A body without the marker means success. Example: with the marker at
                            // index 5 in a 30-character body, 30 - 5 = 25 passes the 20-character
                            // check, and substring(15, 23) is parsed as the code.
                            int idx = result.indexOf(ERRORCODE_TAG);

                            if (idx == -1) {
                                userInfo.setLoginErrorCode(ERRORCODE_LOGIN_SUCCESSED);
                            } else {
                                // If the marker is present but fewer than 20 characters follow
                                // from it, the code stays ERRORCODE_LOGIN_FAILED.
                                if ((result.length() - idx >= 20)) {
                                    userInfo.setLoginErrorCode(Integer.parseInt(result.substring(idx + 10,
                                            idx + 18)));
                                }
                            }
                            // Returning here skips hc.abort(). The abort runs only when the entity
                            // is null or when reading or parsing threw.
                            return;
                        } catch (NumberFormatException e) {
                            // A non-numeric code leaves ERRORCODE_LOGIN_FAILED in place.
                            Logger.logThrowable(TAG, e);
                        } catch (IllegalStateException e) {
                            Logger.logThrowable(TAG, e);
                        } catch (IOException e) {
                            Logger.logThrowable(TAG, e);
                        }
                    }

                    hc.abort();

                } else {
                    // On a non-200 status the cookies were already cleared, so loginResult also
                    // finds none.
                    userInfo.setLoginErrorCode(ERRORCODE_LOGIN_FAILED);
                }
            } else {
                userInfo.setLoginErrorCode(ERRORCODE_ACCOUNT_OR_PD_ERROR);
            }
        }
    }

    /**
     * @hide
     */
    final void loginResult(LocalUserInfo userInfo, LoginListener[] listeners) {

        // Decides the outcome from the cookie doLogin persisted. Success needs a non-empty cookie,
        // a success code and "logFlag=in" in the cookie. An empty cookie, or a success code
        // without the flag, forces ERRORCODE_LOGIN_FAILED; otherwise the code doLogin set is kept.
        String cookie = LoginConfigManager.getCookie(mContext);

        boolean isOk = false;
        if (!TextUtils.isEmpty(cookie)) {

            // The cookie is cached under the login URL whatever the outcome, so getCookies for
            // that URL returns it.
            cookieCache.put(mLoginOption.getLoginUrl(), cookie);
            if (userInfo.getLoginErrorCode() == ERRORCODE_LOGIN_SUCCESSED) {
                if (cookie.contains("logFlag=in")) {
                    isOk = true;
                } else {
                    userInfo.setLoginErrorCode(ERRORCODE_LOGIN_FAILED);
                }
            }
        } else {
            userInfo.setLoginErrorCode(ERRORCODE_LOGIN_FAILED);
        }

        // 保存登录失败的次数
        userInfo.setLoginErrorCount(CookieUtil.getFailCountFromCookie(cookie));

        if (isOk) {
            onLoginSuccessed(cookie, userInfo, listeners);
        } else {
            onLoginFailed(userInfo, listeners);
        }
    }

    /**
     * Joins every Set-Cookie value, with the header name compared ignoring case, using ", ". For
     * example, headers a=1 and b=2 give "a=1, b=2"; with no such header the result is "".
     */
    private String getLoginFlagFromHeaders(Header[] maps) {

        // 获取cookie
        String resultValue = "";
        for (Header item : maps) {
            if (!"Cache-Control".equals(item.getName())) {
                if ("Set-Cookie".equalsIgnoreCase(item.getName())) {
                    if ("".equals(resultValue)) {
                        resultValue += item.getValue();
                    } else {
                        resultValue += ", " + item.getValue();
                    }
                }
            }
        }
        return resultValue;
    }

    /**
     * @hide
     */
    private void onLoginSuccessed(String cookie, LocalUserInfo userInfo, LoginListener[] listeners) {

        // 处理登录请求出错次数，
        // 设置最后登录时间，登录的错误码为登录成功
        userInfo.setLastLoginTime(System.currentTimeMillis());
        // A success stamps the time, zeroes the error count and takes the uid from the cookie.
        userInfo.setLoginErrorCount(0);
        userInfo.setUid(CookieUtil.getUidFromCookie(cookie));

        // Listeners are tried in order, and the loop stops at the first onSuccessed that returns
        // true. In login(userInfo, extListener, autoLoginListener), an external listener that
        // returns true keeps autoLoginListener from saving the user and arming the alarm.
        for (LoginListener loginListener : listeners) {
            if (loginListener != null) {
                if (loginListener.onSuccessed(userInfo)) {
                    break;
                }
            }
        }
    }

    /**
     * @hide
     */
    private void onLoginFailed(LocalUserInfo userInfo, LoginListener[] listeners) {
        // Nothing happens for a null userInfo.
        if (userInfo != null) {
            final long currTime = System.currentTimeMillis();
            // The first-failure time is set only when the count read from the cookie is 0. A run
            // of failures therefore keeps the time of its first failure, while the last-failure
            // time moves on every call.
            if (userInfo.getLoginErrorCount() == 0) {
                userInfo.setFirstLoginErrorTime(currTime);
            }
            userInfo.setLastLoginErrorTime(currTime);

            // Unlike the success path, every non-null listener is called and return values are
            // ignored.
            for (LoginListener loginListener : listeners) {
                if (loginListener != null) {
                    loginListener.onFailed(userInfo.getLoginErrorCode(), "", userInfo);
                }
            }
        }
    }

    /**
     * Sends the logout through a task whose doRequest runs doLogout and whose doResult runs
     * logoutResult. Local state is cleared in logoutResult whatever text doLogout produced.
     */
    public void logout(final LogoutListener... ll) {
        Logger.debug(TAG, "[logout]");
        new HttpsLogoutTask(mLoginOption.getLogoutUrl(), ll) {

            @Override
            public String doRequest(String urlStr, LogoutListener... listeners) {
                return doLogout(listeners);
            }

            @Override
            public void doResult(String content, LogoutListener... listeners) {
                logoutResult(content, listeners);
            }

        }.execute();

    }

    /**
     * @hide
     */
    final String doLogout(LogoutListener... ll) {

        // Always returns JSON text: {"statusCode":10006} when offline, otherwise a header object
        // plus a statusCode of 200. A JSONException is logged and leaves the previous result.
        String result = "{}";
        if (!DeviceInfo2.isNetworkAvailable(mContext)) {
            try {
                JSONObject retJson = JsonUtils.parseObject(result);
                retJson.put("statusCode", 10006);
                result = retJson.toString(0);
            } catch (JSONException e) {
                Logger.logThrowable(TAG, e);
            }
        } else {
            String content = "";
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("Connection", "keep-alive");

            // Sends the cookie CookieUtil holds for the logout URL. The stores are cleared only
            // later, in logoutResult, so the cookie is still present here.
            headers.put("Cookie", CookieUtil.getRequestCookie(mLoginOption.getLogoutUrl()));

            headers.put("CA_RESID", LoginConstants.CA_LOGIN_RESID + "");
            headers.put("", aesDecrypt(content));

            HttpClientComponent hc = new HttpClientComponent();

            HttpResponse response = hc.post(mLoginOption.getLogoutUrl(), content, headers, mContext);

            try {
                JSONObject headersJsonObj = new JSONObject();
                String setCookie = "";
                if (response != null) {
                    final Header[] headerList = response.getAllHeaders();

                    for (Header header : headerList) {
                        final String key = header.getName();
                        final String value = header.getValue();
                        if (!"Cache-Control".equals(key)) {
                            if ("Set-Cookie".equalsIgnoreCase(key)) {
                                if ("".equals(setCookie)) {
                                    setCookie = setCookie + value;
                                } else {
                                    setCookie = setCookie + ", " + value;
                                }
                            }

                            // Every header except Cache-Control is copied. A repeated name keeps
                            // only its last value, which is why Set-Cookie is rewritten below with
                            // all its values joined.
                            headersJsonObj.put(key, value);
                        }
                    }

                    // Present, possibly as "", whenever a response exists; with no response the
                    // header object stays empty.
                    headersJsonObj.put("Set-Cookie", setCookie);
                }

                JSONObject retJson = new JSONObject();
                retJson.put("header", headersJsonObj);

                retJson.put("statusCode", 200);

                result = retJson.toString(0);
            } catch (JSONException e) {
                Logger.logThrowable(TAG, e);
            }
        }

        return result;
    }

    final void logoutResult(String content, LogoutListener... ll) {

        // Both flags are flipped first, so isLogin() is already false when listeners are notified.
        LoginConfigManager.setIsLogin(mContext, false);
        LoginConfigManager.setIsLogout(mContext, true);

        CookieUtil.clearAllCookie();
        cookie = null;
        // Clearing the field and the cache as well as CookieUtil makes getCookie, getUid and
        // getCookies for the login URL drop the old session.
        cookieCache.clear();

        if (ll != null) {
            for (LogoutListener item : ll) {
                if (item != null) {
                    item.onFinished(content);
                }
            }
        }
    }

    /**
     * Restores the saved user and logs in only if the record parses, is valid and has auto-login
     * set. Otherwise it clears cookies and marks the state logged out locally, without sending a
     * logout request.
     */
    public void autoLogin() {
        Logger.debug(TAG, "[autoLogin]");
        // 获取最后登录的用户信息
        String content = LoginConfigManager.getLastLoginUserInfo(mContext);

        // 获取自动登录的密钥向量
        final byte[] evi = LoginConfigManager.getLastLoginvi(mContext);

        if (evi != null) {
            // 解密
            content = LoginManager.aesDecrypt(content, LoginManager.CURRENT_E_VERSION, evi);
        }

        Logger.debug(TAG, "[autoLogin] content loaded");

        // 信息更新操作
        content = updateUserInfoToCurrentEncryptVersion(null, content);

        final LocalUserInfo userInfo = LocalUserInfo.parseFromJson(content);

        if ((userInfo != null) && userInfo.isAutoLogin() && userInfo.isValid()) {
            Logger.debug(TAG, "[autoLogin] userInfo parsed");
            userInfo.setLoginActionFlags(3);
            // extListener comes first, so its onSuccessed return value decides whether
            // autoLoginListener runs on success; both listeners get onFailed.
            login(userInfo, extListener, autoLoginListener);
        } else {
            clearAllCookie();
            LoginConfigManager.setIsLogin(mContext, false);
            LoginConfigManager.setIsLogout(mContext, true);
        }

    }

    /**
     * 在线登入
     */
    void onlineLogin() {
        // Package-private shortcut that uses the internal onlineLoginListener.
        onlineLogin(onlineLoginListener);
    }

    /**
     * 在线登入
     */
    public boolean onlineLogin(LoginListener listener) {
        // Loads the saved user the same way autoLogin does and keeps it in onlineUserInfo. It
        // returns true only when a login was started; a missing or invalid record, or an expired
        // session, triggers quietLogout instead.
        Logger.debug(TAG, "[onlineLogin]");
        // 获取最后登录的用户信息
        String content = LoginConfigManager.getLastLoginUserInfo(mContext);

        // 获取自动登录的密钥向量
        final byte[] evi = LoginConfigManager.getLastLoginvi(mContext);

        if (evi != null) {
            // 解密
            content = LoginManager.aesDecrypt(content, LoginManager.CURRENT_E_VERSION, evi);
        }

        // 信息更新操作
        content = updateUserInfoToCurrentEncryptVersion(null, content);

        onlineUserInfo = LocalUserInfo.parseFromJson(content);

        if ((onlineUserInfo == null) || !onlineUserInfo.isValid()) {
            quietLogout();
            return false;

        } else {// 用户信息有效时，判断是够可以自动登录。
            // Example: a last login 15 minutes ago gives timeD = 900,000 ms, under 1,200,000, so a
            // still-logged-in user without auto-login is logged in again. At 25 minutes (1,500,000
            // ms) that user is logged out quietly; auto-login users always retry.
            long timeD = (System.currentTimeMillis() - onlineUserInfo.getLastLoginTime());
            if (onlineUserInfo.isAutoLogin() || (LoginConfigManager.isLogin(mContext) && timeD < LOGIN_INTERVAL)) {
                // 标识可以自动登录
                onlineUserInfo.setLoginActionFlags(7);
                login(onlineUserInfo, extListener, listener);
                return true;
            } else {
                quietLogout();
                return false;
            }
        }
    }

    /**
     * @hide
     */
    final void quietLogout() {

        // 无声注销操作（满足启动、时间临界、恢复至前台时区的操作）
        Logger.debug(TAG, "[quietLogout]");
        // The external logout listener is the only callback, so whoever registered through
        // setExtLogoutListener also hears of quiet logouts.
        logout(extLogoutListener);
    }

    private static byte[] getCAPart() {
        char[] cs = {};
        // Bytes from the chars of cs via ResourceDecoder.toBytes; used as the key in getCAPD.
        return ResourceDecoder.toBytes(cs);
    }

    public static String getCAPD() {
        char[] cs = {};
        // Decrypts a hex-encoded value with the key from getCAPart and the IV from getBaseEvi. It
        // returns "" when decryption yields null or UTF-8 decoding fails. doLogin sends the result
        // as a request header.
        byte[] result = AesCipher.decrypt(AesCipher.hexToBytes(String.valueOf(cs)), getCAPart(), getBaseEvi());
        if (result != null) {
            try {
                return new String(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.logThrowable(TAG, e);
            }
        }
        return "";
    }

    public static void clearAllCookie() {
        CookieUtil.clearAllCookie();
    }

    /**
     * 定时任务
     */
    public void scheduledTask() {
        startOrStopAlarm(true);
    }

    /**
     * 取消定时线程
     */
    public void scheduledCancel() {
        startOrStopAlarm(false);
    }

    private void startOrStopAlarm(final boolean flags) {
        Logger.debug(TAG, "[startOrStopAlarm] flags : " + flags);
        // Setting and cancelling build the same action, request code 0 and flags, so getBroadcast
        // returns a matching PendingIntent and cancel removes the alarm set earlier.
        Intent intent = new Intent("com.huawei.support.mobile.enterprise.module.login.Alarm_Action");

        final PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        final AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        if (flags) {
            //每20分钟重新登陆一下
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + LOGIN_INTERVAL, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * 信息更新操作
     * 
     * @param originalEVersion
     * @param content
     */
    public String updateUserInfoToCurrentEncryptVersion(String originalEVersion, String content) {

        // Migrates a decrypted user record. If its version field is missing (read as -1) or
        // differs from CURRENT_E_VERSION, the name and password are decrypted with the saved
        // version's key and IV, encrypted again with the current ones, and the version field is
        // updated. Empty content is returned unchanged.
        if (!TextUtils.isEmpty(content)) {
            String eVersionTag = null;
            String nameTag = null;
            String pwdTag = null;

            try {
                eVersionTag = new String(new byte[] {},
                        "UTF-8");
                nameTag = new String(new byte[] {}, "UTF-8");
                pwdTag = new String(new byte[] {}, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.logThrowable(TAG, e);
            }

            JSONObject jsonObject = JsonUtils.parseObject(content);

            // 获取当前加密校验版本号
            final int savedVersion = JsonUtils.getInt(jsonObject, eVersionTag, -1);

            // 保存的数据中加密校验版本号不是当前版本时，按当前版本重新加密
            if (savedVersion != LoginManager.CURRENT_E_VERSION) {

                try {
                    // 设置加密校验版本号
                    jsonObject.put(eVersionTag, LoginManager.CURRENT_E_VERSION);

                    String name = JsonUtils.getString(jsonObject, nameTag);
                    name = LoginManager.aesDecrypt(name, savedVersion);
                    name = LoginManager.aesEncrypt(name, LoginManager.CURRENT_E_VERSION);
                    jsonObject.put(nameTag, name);

                    String pwd = JsonUtils.getString(jsonObject, pwdTag);
                    pwd = LoginManager.aesDecrypt(pwd, savedVersion);
                    pwd = LoginManager.aesEncrypt(pwd);
                    jsonObject.put(pwdTag, pwd);

                    String updatedContent = jsonObject.toString();
                    content = updatedContent;

                    // Every caller in this class passes null, so the migrated record is also
                    // re-encrypted under a new IV and written back. The next read then finds the
                    // current version and skips this branch.
                    if (TextUtils.isEmpty(originalEVersion)) {
                        // 更新
                        // 生成密钥向量，并保存
                        final byte[] dKey = LoginManager.generateEvi();

                        // 存储最后登录的用户信息
                        LoginConfigManager.saveLastLoginvi(mContext, dKey);
                        String encryptedContent = LoginManager.aesEncrypt(updatedContent, LoginManager.CURRENT_E_VERSION, dKey);
                        // 密文存储
                        LoginConfigManager.saveLastLoginUserInfo(mContext, encryptedContent);
                    }
                } catch (JSONException e) {
                    Logger.logThrowable(TAG, e);
                }
            }

        }
        // Returns plaintext JSON, migrated or as given. On a JSONException the original content is
        // returned, since content is only replaced after all puts succeed.
        return content;
    }
}
