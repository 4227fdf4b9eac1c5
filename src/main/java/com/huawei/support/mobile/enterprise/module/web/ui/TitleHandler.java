package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class TitleHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	TitleHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString) {
    // Opens the feedback dialog with the page's argument as given.
    fragment.openFeedback(paramString);
    return null;
  }
}
