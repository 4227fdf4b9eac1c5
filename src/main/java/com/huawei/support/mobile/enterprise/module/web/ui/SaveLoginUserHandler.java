package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.module.login.LoginManager;

class SaveLoginUserHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	SaveLoginUserHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
	public String handle(String paramString) {
    // Deletes the listed messages of the last user id known to LoginManager.
    String name = LoginManager.getInstanse(fragment.context).getLastLoginUserId();
    fragment.pushMessageJs.deletePushMessages(paramString, name);
    // Then the page gets the new unread count.
    fragment.pushCountInterface.sendPushCount(fragment.webView, false);
    return null;
  }
}
