/*
 * Ignores its argument, looks up the last login user id from LoginManager and has pushMessageJs
 * send a count for that id to the fragment's web view; returns null.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.module.login.LoginManager;

class QueryUserDataHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	QueryUserDataHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
	public String handle(String param) {
    String name = LoginManager.getInstanse(fragment.context).getLastLoginUserId();
    fragment.pushMessageJs.sendCountToWeb(name,fragment.webView);
    return null;
  }

}
