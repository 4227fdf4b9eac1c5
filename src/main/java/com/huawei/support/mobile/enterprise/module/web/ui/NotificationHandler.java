/*
 * Passes the page's argument unchanged to sendToNotificationBar on the fragment's context, which
 * must be an HWSupportMainActivity for the cast; returns null.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class NotificationHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	NotificationHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString) {
    ((HWSupportMainActivity)fragment.context).sendToNotificationBar(paramString);
    return null;
  }
}
