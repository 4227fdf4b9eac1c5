/*
 * Passes the page's argument unchanged to the fragment's handleNavigationBar and returns null, so
 * the page gets no reply.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class NavigateHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	NavigateHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString) {
    fragment.handleNavigationBar(paramString);
    return null;
  }
}
