/*
 * Looks up the last login user id from LoginManager and passes it, with the page's argument and
 * the fragment's web view, to pushMessageJs.sendMessagesToWeb; returns null.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.module.login.LoginManager;

class SaveDataWithUserHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	SaveDataWithUserHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String param){
    String name = LoginManager.getInstanse(fragment.context).getLastLoginUserId();
    fragment.pushMessageJs.sendMessagesToWeb(param, name, fragment.webView);
    return null;
  }
}
