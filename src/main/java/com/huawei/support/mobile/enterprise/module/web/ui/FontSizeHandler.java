/*
 * Forwards a font size request from the page: handle logs the data at debug level, passes the
 * string unchanged to the fragment's setFontSize and returns null.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.common.utility.Logger;

class FontSizeHandler
  implements JsActionHandler
{
  final WebFragment fragment;

  FontSizeHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString) {
    Logger.debug("WebFragment", "[SETFONTSIZE] data : " + paramString);
    fragment.setFontSize(paramString);
    return null;
  }
}
