/*
 * Casts the fragment's context to HWSupportMainActivity, so the context must be one, then calls
 * cancelAll on its nom and deleteAll on its notificationIntf; returns null.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class ClearNotificationHandler
  implements JsActionHandler
{
  final WebFragment fragment;

  ClearNotificationHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString) {
    ((HWSupportMainActivity)fragment.context).nom.cancelAll();
    ((HWSupportMainActivity)fragment.context).notificationIntf.deleteAll();
    return null;
  }
}
