/*
 * Finishes a logout. With a non-null response, it marks the JSON as a quiet logout, stops the
 * login scheduling, clears cookies, flips the stored logout and login flags, and resets and
 * restores downloads. In every case, it then has the activity hide views, hands the response to
 * the page's logoutResp function, and posts message 20009 after one second when the current URL
 * contains me.html.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.os.Message;

import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.LogoutListener;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.module.download.thread.DownloadManager;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutCallback
  implements LogoutListener
{
  final WebFragment fragment;

  LogoutCallback(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public void onFinished(String paramString){
    if (paramString != null){
      JSONObject logoutRespJson = JsonUtils.parseObject(paramString);
      try{
          // If this put or the string conversion fails, the raw response is passed to the page
          // unchanged.
          logoutRespJson.put("isQuietLogout", 1);
          paramString = JsonUtil.escape(logoutRespJson.toString(0));
      }catch (JSONException e){
          Logger.logThrowable("WebFragment", e);
      }
      LoginManager.getInstanse(fragment.context.getApplicationContext()).scheduledCancel();
      LoginManager.clearAllCookie();
      AppConfig.clearCookie(fragment.context);
      AppConfig.setIsLogout(fragment.context, true);
      AppConfig.setIsLogin(fragment.context, false);
      DownloadManager.resetDownloads(fragment.context);
      DownloadManager.restoreDownloads(fragment.context);
    }

    ((HWSupportMainActivity)fragment.context).hideViewhandler.sendEmptyMessage(110);
    // A null response reaches the page as the text null inside the quotes.
    fragment.webView.loadUrl("javascript:HW.NativeJs.logoutResp('" + paramString + "')");
    if (fragment.getCurrentUrl().contains("me.html")){
      Message localmsg = new Message();
      localmsg.what = 20009;
      fragment.messageHandler.sendMessageDelayed(localmsg, 1000L);
    }
  }

  @Override
  public void onStart(String paramString){
  }
}
