/*
 * Stores a bulletin response under the given key. onFinished turns the response's body object into
 * a JSON string, records its lastupdatetime on the fragment and passes the string to the
 * fragment's bulletinController.saveBulletin. The start, progress and error callbacks do nothing.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.common.utility.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class BulletinCallback
  implements HttpRequestListener
{
  final WebFragment fragment;
  final String bulletinKey;

  BulletinCallback(WebFragment paramWebFragment, String paramString) {
    fragment = paramWebFragment;
    bulletinKey = paramString;
  }

  @Override
  public void onError(int paramInt, String paramString, Throwable paramThrowable) {}

  @Override
  public void onFinished(HttpResult paramHttpResult) {
    // Stays empty if parsing fails before the body is read, and saveBulletin below still runs with
    // it.
    String str1 = "";
    try{
      JSONObject localJSONObject = new JSONObject(paramHttpResult.getBodyAsString());
      str1 = localJSONObject.getJSONObject("body").toString();
      fragment.bulletinUpdateTime = localJSONObject.getJSONObject("body").getString("lastupdatetime");
      Logger.debug("WebFragment", "[onFinished] indexPagebulletinUpdateTime : " + fragment.bulletinUpdateTime);
    }catch (JSONException localJSONException){
      Logger.logThrowable("WebFragment", localJSONException);
    }
    // Sits after the catch, so a save happens for every finished response.
    fragment.bulletinController.saveBulletin(str1, bulletinKey);
  }

  @Override
  public void onProgress(HttpRequest paramHttpRequest, int paramInt, byte[] paramArrayOfByte) {}

  @Override
  public void onStart(HttpRequest paramHttpRequest) {}

}
