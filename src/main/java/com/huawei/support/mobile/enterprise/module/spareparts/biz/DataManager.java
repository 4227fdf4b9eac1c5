/*
 * Sends requests to the spare-parts, RMA, logistics and verify-code services and reports the
 * outcome through a RequestListener. Each public request method checks its inputs, fills a
 * parameter map, and adds the user id read from the stored cookie. It then hands the map to
 * requestContent, which calls HttpUtils.get. When HttpUtils.get reports status 200, the body is
 * parsed into the entity the caller supplied: ContentEntity for text, BitmapEntity for the
 * verify-code image. If context, listener or the required string is missing, the method returns
 * false without sending; otherwise it returns what HttpUtils.get returns.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.biz;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;
import com.huawei.support.mobile.enterprise.common.entity.BitmapEntity;
import com.huawei.support.mobile.enterprise.common.entity.ContentEntity;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.util.HashMap;
import java.util.Locale;

public class DataManager {
   /**
    * Set in the static block to "DataManager" and used as the log tag in onFinished.
    */
   static final String TAG;
   private static final String KEY_PARAM = "param";
   public static final String KEY_BODY = "body";
   public static final String KEY_HEAD = "head";
   public static final String MESSAGE_NETWORK_ERROR = "network error";
   public static final int ERRORCODE_NETWORK_ERROR = 1;
   public static final int SP_VERIFY_SUCCESS = 0;
   public static final int SP_VERIFY_ERROR_SEREVERERROR = 105;
   public static final int SP_VERIFY_ERROR_EXPIRED = 106;
   public static final int SP_VERIFY_ERROR_NOTMATCH = 107;
   private static final String KEY_LOGISTICS_NUMBER = "logisticsNumber";
   private static final String KEY_UID = "uid";
   private static final String SEMICOLON = ";";


   /**
    * The "userid" entry is always added; it holds an empty string when the cookie has no uid.
    */
   private static void appendNormalParams(Context context, HashMap<String, Object> map) {
      String uid = getUidFromCookie(context);
      map.put("userid", uid);
   }

   /**
    * Sends the code under "validateCode" to the "check_verifycode" URL, and the answer is parsed
    * as text.
    */
   public static boolean checkVerifyCode(Context context, String verifyCode, final RequestListener listener) {
      boolean flag = false;
      if(context != null && !TextUtils.isEmpty(verifyCode) && listener != null) {
         HashMap parameters = new HashMap();
         parameters.put("validateCode", verifyCode);
         appendNormalParams(context, parameters);
         flag = requestContent(ServerUrlManager.getInstance().getUrl("check_verifycode"), parameters, new ContentEntity(), listener);
      }

      return flag;
   }

   /**
    * Returns the first drawable id when the language string contains Locale.CHINESE's string "zh"
    * (for example "zh_CN"); null, empty or any other language gets the second.
    */
   public static int getDefaultVerifyCodeResId(String currentLanguage) {
      return !TextUtils.isEmpty(currentLanguage) && currentLanguage.contains(Locale.CHINESE.toString())?2130837668:2130837667;
   }

   public static boolean getENRMADetail(Context context, String rmaCode, final RequestListener listener) {
      boolean flag = false;
      if(context != null && !TextUtils.isEmpty(rmaCode) && listener != null) {
         String url = ServerUrlManager.getInstance().getUrl("rma_info_en");
         HashMap parameters = new HashMap();
         parameters.put("rmaCode", rmaCode);
         appendNormalParams(context, parameters);
         flag = requestContent(url, parameters, new ContentEntity(), listener);
      }

      return flag;
   }

   /**
    * Uses the same language test as getDefaultVerifyCodeResId to choose between the two
    * loading-image drawables.
    */
   public static int getLoadingVerifyCodeResId(String currentLanguage) {
      return !TextUtils.isEmpty(currentLanguage) && currentLanguage.contains(Locale.CHINESE.toString())?2130837800:2130837799;
   }

   public static boolean getLogisticsDetail(Context context, String logisticsNumber, final RequestListener listener) {
      boolean flag = false;
      if(context != null && !TextUtils.isEmpty(logisticsNumber) && listener != null) {
         String url = ServerUrlManager.getInstance().getUrl("request_logistics");
         HashMap parameters = new HashMap();
         parameters.put("logisticsNumber", logisticsNumber);
         appendNormalParams(context, parameters);
         flag = requestContent(url, parameters, new ContentEntity(), listener);
      }

      return flag;
   }

   /**
    * The caller's string is sent unchanged under the "param" key.
    */
   public static boolean getSpartPartsList(Context context, String param, final RequestListener listener) {
      boolean flag = false;
      if(context != null && !TextUtils.isEmpty(param) && listener != null) {
         String url = ServerUrlManager.getInstance().getUrl("request_spareparts");
         HashMap parameters = new HashMap();
         parameters.put("param", param);
         appendNormalParams(context, parameters);
         flag = requestContent(url, parameters, new ContentEntity(), listener);
      }

      return flag;
   }

   /**
    * Returns "" when the context is null, the cookie is empty or the text "uid" is not found.
    * Example: the cookie "a=1;uid=42;b=2" gives subStr "42;b=2", then end 2, then "42".
    */
   public static String getUidFromCookie(Context context) {
      String uid = "";
      if(context != null) {
         String cookie = AppConfig.getCookie(context);
         if(!TextUtils.isEmpty(cookie)) {
            String key = "uid";
            // Matches the first occurrence of "uid" anywhere in the cookie string.
            int index1 = cookie.indexOf(key);
            if(index1 != -1) {
               // skip past "uid="
               int index2 = index1 + key.length() + 1;
               String subStr = cookie.substring(index2);
               int end = subStr.indexOf(";");
               // Without a following ";" the uid runs to the end of the cookie.
               uid = end != -1 ? subStr.substring(0, end) : subStr;
            }
         }
      }

      return uid;
   }

   public static boolean getZHRMADetail(Context context, String rmaCode, final RequestListener listener) {
      boolean flag = false;
      if(context != null && !TextUtils.isEmpty(rmaCode) && listener != null) {
         String url = ServerUrlManager.getInstance().getUrl("request_rma_detail");
         HashMap parameters = new HashMap();
         parameters.put("rmaCode", rmaCode);
         appendNormalParams(context, parameters);
         flag = requestContent(url, parameters, new ContentEntity(), listener);
      }

      return flag;
   }

   /**
    * The same entity instance is filled by parse and passed to onSuccessed, so each request needs
    * its own entity; every caller here passes a new one.
    */
   private static boolean requestContent(String url, HashMap<String, Object> params, final BaseEntity<? extends Object> entity, final RequestListener listener) {
      return HttpUtils.get(url, params, new HttpRequestListener() {
         public void onError(int errCode, String errMsg, Throwable excption) {
            // The error code and message are forwarded unchanged; the Throwable is not passed on.
            listener.onFailed(errCode, errMsg);
         }

         public void onFinished(HttpResult result) {
            Logger.debug(DataManager.TAG, "[onFinished] result code : " + result.getResultCode());
            // Any status other than 200, including other 2xx codes, is reported as
            // ERRORCODE_NETWORK_ERROR (1) with MESSAGE_NETWORK_ERROR.
            if(result.getResultCode() == 200) {
               entity.parse(result.getBody());
               listener.onSuccessed(entity);
            } else {
               listener.onFailed(1, "network error");
            }

         }

         // Progress is ignored; only start, finish and error reach the listener.
         public void onProgress(HttpRequest task, int progress, byte[] data) {}

         public void onStart(HttpRequest task) {
            listener.onStart(task.getUrl());
         }

      });
   }

   /**
    * Only context and listener are required; "time" carries the current milliseconds, so each call
    * sends a different value.
    */
   public static boolean requestVerifyCode(Context context, final RequestListener listener) {
      boolean flag = false;
      if(context != null && listener != null) {
         String url = ServerUrlManager.getInstance().getUrl("get_verifycode");
         HashMap parameters = new HashMap();
         parameters.put("time", System.currentTimeMillis());
         appendNormalParams(context, parameters);
         flag = requestContent(url, parameters, new BitmapEntity(), listener);
      }

      return flag;
   }

   static {
      TAG = DataManager.class.getSimpleName();
   }

    enum ContentType {
      STRING,
      BITMAP;

   }
}
