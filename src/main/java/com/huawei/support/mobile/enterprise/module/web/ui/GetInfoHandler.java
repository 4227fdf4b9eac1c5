/*
 * Answers a page query with the shared CommonParams serialized as a JSON string; neither the
 * argument nor the fragment is used.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.base.CommonParams;
import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

class GetInfoHandler
  implements JsActionHandler
{
  final WebFragment fragment;

	GetInfoHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString){
    return CommonParams.toJson().toString();
  }
}
