/*
 * Bridges a page action to the fragment: handle passes its argument unchanged to openFeedbackId
 * and returns null to the page.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class ActionOneHandler
  implements JsActionHandler
{
  final WebFragment fragment;

  ActionOneHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString) {
    fragment.openFeedbackId(paramString);
    return null;
  }
}
