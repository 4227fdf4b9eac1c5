/*
 * Handles a product registration request from the page: logs the data at debug level, then opens
 * the fragment's product page without passing the data on.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.common.utility.Logger;

class ProductRegisterHandler
  implements JsActionHandler
{
  final WebFragment fragment;

  ProductRegisterHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString) {
    Logger.debug("WebFragment", "[PRODUCT_REGISTER] data : " + paramString);
    fragment.openProductPage();
    return null;
  }
}
