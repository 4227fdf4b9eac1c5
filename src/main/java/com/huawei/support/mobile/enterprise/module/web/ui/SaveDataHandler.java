/*
 * Saves the page's messages through pushMessageJs, then calls sendPushCount with false on the
 * fragment's web view; returns null.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class SaveDataHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	SaveDataHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String param) {
    fragment.pushMessageJs.saveMessages(param);
    fragment.pushCountInterface.sendPushCount(fragment.webView, false);
    return null;
  }
}
