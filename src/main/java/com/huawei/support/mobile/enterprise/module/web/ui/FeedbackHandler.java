/*
 * Forwards a feedback request from the page: handle logs the raw data at debug level, passes it
 * unchanged to the fragment's requestWithCallback and returns null.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.common.utility.Logger;

class FeedbackHandler
  implements JsActionHandler
{
  final WebFragment fragment;

  FeedbackHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString) {
    Logger.debug("WebFragment", "[APP_FEEDBACK] data : " + paramString);
    fragment.requestWithCallback(paramString);
    return null;
  }
}
