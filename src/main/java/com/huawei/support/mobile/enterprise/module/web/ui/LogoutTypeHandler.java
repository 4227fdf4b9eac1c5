/*
 * Reads logoutType from the page's JSON argument, stores it as the fragment's currentTab and
 * passes it to the main activity's setCurrentType. Bad JSON or a missing key is only logged and
 * leaves both unchanged.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.common.utility.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutTypeHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	LogoutTypeHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
	public String handle(String paramString){
    try{
      JSONObject localJSONObject = new JSONObject(paramString);
      fragment.currentTab = localJSONObject.getInt("logoutType");
      ((HWSupportMainActivity)fragment.context).setCurrentType(fragment.currentTab);
    }catch (JSONException localJSONException){
      Logger.logThrowable("WebFragment", localJSONException);
    }
    return null;
  }
}
