package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class ContentHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	ContentHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String param) {
    // Passes the page's argument unchanged to the push inbox, which stores it as the last time.
    fragment.pushCountInterface.loadContent(param);
    return null;
  }
}
