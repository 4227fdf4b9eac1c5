/*
 * Casts the fragment's context to HWSupportMainActivity and calls hideorShowVideoFragment with
 * true; the page's argument is ignored and null is returned.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class HideVideoHandler
  implements JsActionHandler
{
  final WebFragment fragment;

  HideVideoHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString) {
    ((HWSupportMainActivity)fragment.context).hideorShowVideoFragment(true);
    return null;
  }
}
