/*
 * Ignores the page's argument, calls the fragment's webIntf.saveUserAndPsd with its web view and
 * returns null to the page.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class RefreshHandler
  implements JsActionHandler
{
  final WebFragment fragment;

  RefreshHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString) {
    fragment.webIntf.saveUserAndPsd(fragment.webView);
    return null;
  }
}
