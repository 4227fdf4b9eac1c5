/*
 * Fetches a user's profile from the "get_userinfo" server URL and reports the outcome to the
 * Handler given at construction, with the LocalUserInfo as the message object. getUserInfo sends
 * the request through HttpUtils with a UserInfoRequestListener. getUserInfoAfterLogin does so only
 * for a non-null, valid user, through a UserInfoTask. Both paths end in handleUserInfoResponse.
 * When head.errorcode is "0", it copies the profile fields into the same LocalUserInfo, posts
 * MSG_GET_USERINFO_SUCCESSED and saves the user. Otherwise it posts either the failure message or
 * the weak-password message.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class UserInfoLoader {

    /**
     * Used for the language setting and for LoginManager here. UserInfoTask also passes it to the
     * HTTP client.
     */
    Context context;

    static String TAG = UserInfoLoader.class.getSimpleName();
    
    /**
     * Receives exactly one message per response that handleUserInfoResponse handles.
     */
    private Handler handler;
    
    /**
     *  Login success
     */
    public static final int MSG_LOGIN_SUCCESSED = 1101;
    
    /**
     *  Login fail
     */
    public static final int MSG_LOGIN_FAILED = 1100;
    /**
     * Get user information success
     */
    public static final int MSG_GET_USERINFO_SUCCESSED = 2010;
    
    /**
     * Get user information fail
     */
    public static final int MSG_GET_USERINFO_FAILURE = 2011;
    
    /**
     * Weak password of user account
     */
    public static final int MSG_GET_USERINFO_WEEK_PWD = 2012;

    public UserInfoLoader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * The success message is sent before the user info is saved through LoginManager.
     */
    private void notifyUserInfoSuccess(LocalUserInfo userInfo) {
        Logger.error(TAG, "[getUserInfoSuccessed]");
        Message msg = handler.obtainMessage(MSG_GET_USERINFO_SUCCESSED,
                userInfo);
        handler.sendMessage(msg);
        
        LoginManager.getInstanse(context).savaOrUpdateUserInfo(userInfo);
    }
    
    /**
     * userInfo must be non-null, because getUid is called on it without a check.
     */
    public void getUserInfo(LocalUserInfo userInfo) {
        Logger.debug(TAG, "[getUserInfoAfterLogin]");
        String url = ServerUrlManager.getInstance().getUrl("get_userinfo");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userInfo.getUid());
        params.put("lang", AppConfig.getLanguageDefault(context));

        HttpUtils.get(url, params, new UserInfoRequestListener(this, userInfo));
    }

    /**
     * Get user information
     */
    public void getUserInfoAfterLogin(LocalUserInfo userInfo) {
        Logger.debug(TAG, "[getUserInfoAfterLogin]");
        // A null or invalid user starts no request, so the handler gets no message at all.
        if(userInfo!=null && userInfo.isValid()){	
    		String url = ServerUrlManager.getInstance().getUrl("get_userinfo");
    		HttpRequest httpRequest = new HttpRequest(url);
            httpRequest.addParam("userid", userInfo.getUid());
            httpRequest.addParam("lang", AppConfig.getLanguageDefault(context));
    		String URLs = httpRequest.getUrl();
            // The same object is passed twice. The last argument is the one handed back to
            // handleUserInfoResponse when the task delivers its result.
            new UserInfoTask(this, URLs, userInfo, userInfo).execute();
        }
    }

    /**
     * Result handler of user info request
     * 
     * @param response
     */
    final void handleUserInfoResponse(LocalUserInfo userInfo, String response) {
        String tel, email, chName, enName, sex, userType, errorcode;
        // Empty responses from the error paths also arrive here. They take the success branch only
        // if the parsed head gives errorcode "0".
        JSONObject jsonObject = JsonUtils.parseObject(response);
        JSONObject headJsonObject = JsonUtils.getJSONObject(jsonObject,
                "head");
        errorcode = JsonUtils.getString(headJsonObject, "errorcode");
        // The constant is compared against errorcode, so a missing errorcode counts as a failure.
        if ("0".equalsIgnoreCase(errorcode)) {
            JSONObject bodyJsonObject = JsonUtils.getJSONObject(
                    jsonObject, "body");
            JSONObject userJsonObject = JsonUtils.getJSONObject(
                    bodyJsonObject, "user");
            tel = JsonUtils.getString(userJsonObject, "telephone");
            email = JsonUtils.getString(userJsonObject, "email");
            chName = JsonUtils.getString(userJsonObject, "CH_Name");
            enName = JsonUtils.getString(userJsonObject, "EN_Name");
            sex = JsonUtils.getString(userJsonObject, "sex");
            userType = JsonUtils.getString(userJsonObject, "userType");
            userInfo.setTel(tel);
            userInfo.setEmail(email);
            userInfo.setChName(chName);
            userInfo.setEnName(enName);
            userInfo.setSex(sex);
            userInfo.setUserType(userType);
            // Blank names fall back to the telephone number. For example, CH_Name "" and telephone
            // "123" make the Chinese name "123".
            if (TextUtils.isEmpty(chName)) {
            	userInfo.setChName(tel);
            }
            if (TextUtils.isEmpty(enName)) {
            	userInfo.setEnName(tel);
            }
            notifyUserInfoSuccess(userInfo);
        }else{
            notifyUserInfoFailure(userInfo, errorcode);
        }
    }
    
    /**
     * A password is weak unless it has at least one digit, one letter and one character that is
     * neither, and an empty one is weak. For example, "abc123" has no symbol and is weak, while
     * "ab1!" returns false when it reaches "!". Spaces count as symbols, and Character.isLetter
     * accepts non-Latin letters too.
     */
    private boolean isWeakPassword(String password) {
        int hasDigit = 0;
        int hasLetter = 0;
        int hasSymbol = 0;
        
        if(StringUtils.isEmpty(password)) {
            return true;
        }
        
        char c;
        boolean isDigit;
        boolean isLetter;
        for(int i=0; i<password.length(); i++) {
            
            c = password.charAt(i);
            isDigit = Character.isDigit(c);
            if(isDigit && hasDigit ==0) {
                hasDigit = 1;
            }
            
            isLetter = Character.isLetter(c);
            
            if(isLetter && hasLetter == 0) {
                hasLetter = 1;
            }
            
            if(!isDigit && !isLetter && hasSymbol == 0) {
                hasSymbol = 1;
            }
            
            
            // Returns as soon as all three kinds have been seen, so the rest of the string is not
            // scanned.
            if( hasDigit !=0  && hasLetter != 0 && hasSymbol != 0) {
                return false;
            }
        }
        
        return true;
    }

    private void notifyUserInfoFailure(LocalUserInfo userInfo,String errorcode) {
        Logger.error(TAG, "getUserInfoAfterLogin fail");
        // The weak-password message replaces this one only for errorcode "201". Error "201" with a
        // strong password still posts MSG_GET_USERINFO_FAILURE.
        Message msg = handler.obtainMessage(MSG_GET_USERINFO_FAILURE, userInfo);
        String pwd = userInfo.getDecryptPwd();
        //if pwd is weak, inform client with the weak password message
        if("201".equals(errorcode) && isWeakPassword(pwd)) {
            msg = handler.obtainMessage(MSG_GET_USERINFO_WEEK_PWD, userInfo);
        }
        handler.sendMessage(msg);
    }
}
