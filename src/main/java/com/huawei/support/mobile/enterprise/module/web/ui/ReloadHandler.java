package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class ReloadHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	ReloadHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String param) {
    // Sends the stored last time to the page, whatever argument the page sent.
    fragment.pushCountInterface.reload(fragment.webView);
    return null;
  }
}
