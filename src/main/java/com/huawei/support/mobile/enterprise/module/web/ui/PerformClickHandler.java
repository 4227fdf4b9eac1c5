/*
 * Ignores the page's argument, calls the fragment's performClickListener with the fixed string
 * "performClick:" and returns null to the page.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class PerformClickHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	PerformClickHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString) {
    this.fragment.performClickListener.onPerformClick("performClick:");
	return null;
  }
}
