package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;
import com.huawei.support.mobile.enterprise.common.entity.BitmapEntity;
import com.huawei.support.mobile.enterprise.common.entity.ContentEntity;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * Spare parts request helpers.<BR>
 * 
 */
public class SparePartsApi {
    
    final static String TAG = SparePartsApi.class.getSimpleName();
    
    /**
     * return language icon.
     * 
     * @param locale
     * @return
     */
    public static int getLanguageIcon(String locale) {
        
        // Any locale that contains the Chinese language code gets the ZH icon; empty or other
        // locales get the default one.
        return !TextUtils.isEmpty(locale) && locale.contains(Locale.CHINESE.toString())
                ? 2130837664
                : 2130837663;
        
    }
    
    /**
     * get current user id from cookie .
     * 
     * @param context
     * @return
     */
    public static String getUid(Context context) {
        
        // Returns "" when the context, the cookie or the key is missing, so "userid" is always put
        // in the request, possibly as an empty value.
        String uid = "";
        
        if (context != null) {
            
            String cookie = AppConfig.getCookie(context);
            
            if (!TextUtils.isEmpty(cookie)) {
                
                String key = "uid";
                
                // This finds the first "uid" anywhere in the cookie, which may be inside a longer
                // name. The code skips key length plus 1, assuming "=" follows: for "a=1; uid=42;
                // b=2" it yields "42".
                int index = cookie.indexOf(key);
                
                if (index != -1) {
                    
                    // SKIP "uid=".
                    cookie = cookie.substring(index + key.length() + 1);
                    index = cookie.indexOf(";");
                    // With no ";" after it, the value runs to the end of the cookie: "uid=42"
                    // yields "42".
                    uid = index != -1 ? cookie.substring(0, index) : cookie;
                }
            }
        }
        
        return uid;
    }
    
    /**
     * Adds the current user id to the request params.<br>
     * 
     * @param context
     * @param map
     */
    private static void putUserId(Context context, HashMap<String, Object> map) {
        
        map.put("userid", getUid(context));
    }
    
    /**
     * request for verify code.<br>
     * 
     * @param context
     * @param callback
     * @return true means this request have started , or not.<br>
     */
    public static boolean requestVerifyCode(Context context, EntityCallback callback) {
        
        // Returns false without starting a request when context or callback is null, so the caller
        // must handle that result itself.
        boolean result = false;
        
        // CONTEXT REFERENCE METHOD PARAMS.
        if (context != null && callback != null) {
            
            // GET REQUEST URL.
            String url = ServerUrlManager.getInstance().getUrl("get_verifycode");
            
            // REQUEST PARAMS.
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The current time is sent so each request URL differs and a cached image is not
            // reused.
            map.put("time", System.currentTimeMillis());
            
            // USER ID.
            putUserId(context, map);
            
            // DO GET.
            result = doGet(url, map, new BitmapEntity(), callback);
        }
        
        return result;
    }
    
    /**
     * check user input verify code.<br>
     * 
     * @param context
     * @param input user input verify code.
     * @param callback
     * @return
     */
    public static boolean checkVerifyCode(Context context, String input, EntityCallback callback) {
        
        boolean result = false;
        
        // CONTEXT REFERENCE METHOD PARAMS.
        if (context != null && !TextUtils.isEmpty(input) && callback != null) {
            
            // REQUEST PARAMS.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("validateCode", input);
            
            // USER ID.
            putUserId(context, map);
            
            // DO GET.
            result = doGet(ServerUrlManager.getInstance().getUrl("check_verifycode"), map, new ContentEntity(), callback);
        }
        
        return result;
    }
    
    /**
     * return backgound icon for different locale.<br>
     * 
     * @param locale
     * @return
     */
    public static int getLanguageBackgroundIcon(String locale) {
        
        // The same locale test as getLanguageIcon; this one picks the placeholder shown while a
        // code is loading.
        return (!TextUtils.isEmpty(locale) && locale.contains(Locale.CHINESE.toString())) ? 2130837813
                : 2130837812;
    }
    
    /**
     * request for SparePart.<br>
     * 
     * @param context
     * @param input user input search content.
     * @param callback
     * @return
     */
    public static boolean requestSpareParts(Context context, String input, EntityCallback callback) {
        
        boolean result = false;
        
        // CONTEXT REFERENCE METHOD PARAMS.
        if (context != null && !TextUtils.isEmpty(input) && callback != null) {
            
            // GET REQUEST URL.
            String url = ServerUrlManager.getInstance().getUrl("request_spareparts");
            
            // REQUEST PARAMS.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("param", input);
            
            // USER ID.
            putUserId(context, map);
            
            // DO GET.
            result = doGet(url, map, new ContentEntity(), callback);
        }
        
        return result;
    }
    
    /**
     * request for rma detail , zh.<br>
     * 
     * @param context
     * @param input rma code.
     * @param callback
     * @return
     */
    public static boolean requestRmaDetail(Context context, String input, EntityCallback callback) {
        
        boolean result = false;
        
        // CONTEXT REFERENCE METHOD PARAMS.
        if (context != null && !TextUtils.isEmpty(input) && callback != null) {
            
            // GET REQUEST URL.
            String url = ServerUrlManager.getInstance().getUrl("request_rma_detail");
            
            // REQUEST PARAMS.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("rmaCode", input);
            
            // USER ID.
            putUserId(context, map);
            
            // DO GET.
            result = doGet(url, map, new ContentEntity(), callback);
        }
        
        return result;
    }
    
    /**
     * request for rma detail , overseas.<br>
     * 
     * @param context
     * @param input rma code.
     * @param callback
     * @return
     */
    public static boolean requestRmaInfoEn(Context context, String input, EntityCallback callback) {
        
        boolean result = false;
        
        // CONTEXT REFERENCE METHOD PARAMS.
        if (context != null && !TextUtils.isEmpty(input) && callback != null) {
            
            // GET REQUEST URL.
            String url = ServerUrlManager.getInstance().getUrl("rma_info_en");
            
            // REQUEST PARAMS.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("rmaCode", input);
            
            // USER ID.
            putUserId(context, map);
            
            // DO GET.
            result = doGet(url, map, new ContentEntity(), callback);
        }
        
        return result;
    }
    
    /**
     * request for logistic.<br>
     * 
     * @param context
     * @param input logistics number.
     * @param callback
     * @return
     */
    public static boolean requestLogistics(Context context, String input, EntityCallback callback) {
        
        boolean result = false;
        
        // CONTEXT REFERENCE METHOD PARAMS.
        if (context != null && !TextUtils.isEmpty(input) && callback != null) {
            
            // GET REQUEST URL.
            String url = ServerUrlManager.getInstance().getUrl("request_logistics");
            
            // REQUEST PARAMS.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("logisticsNumber", input);
            
            // USER ID.
            putUserId(context, map);
            
            // DO GET.
            result = doGet(url, map, new ContentEntity(), callback);
        }
        
        return result;
    }
    
    /**
     * @param url
     * @param params
     * @param entity
     * @param callback
     * @return true means has been started successful . Or not.<br>
     */
    private static boolean doGet(String url, HashMap<String, Object> params, BaseEntity<? extends Object> entity,
            EntityCallback callback) {
        
        // True only when HttpUtils accepted the request; the reply comes back through the adapter
        // into the supplied entity.
        return HttpUtils.get(url, params, new HttpCallbackAdapter(callback, entity));
    }
}
