/*
 * Updates the stored push messages of the last login user id from LoginManager with the page's
 * argument, then calls sendPushCount with false on the fragment's web view; returns null.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.module.login.LoginManager;

class UpdateUserDataHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	UpdateUserDataHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
	public String handle(String param){
    String name = LoginManager.getInstanse(fragment.context).getLastLoginUserId();
    fragment.pushMessageJs.updatePushMessages(param, name);
    fragment.pushCountInterface.sendPushCount(fragment.webView, false);
    return null;
  }

}
