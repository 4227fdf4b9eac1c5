/*
 * Converts the page's topHeight value to pixels with the activity's scaled density. It stores the
 * result in two places: in the application as a float and in WebIntf as a truncated int.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.module.web.jsintf.WebIntf;

import org.json.JSONObject;

class TitleBarHeightHandler
  implements JsActionHandler
{
  final WebFragment fragment;

  TitleBarHeightHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String param) {
    Logger.debug("WebFragment", "[TITLEBAR_HEIGHT] data : " + param);
    JSONObject localJSONObject = JsonUtils.parseObject(param);
    int i = JsonUtils.getInt(localJSONObject, "topHeight");
    float f = DeviceInfo2.getScaledDensity(fragment.getActivity());
    // Zero or negative values leave both stored heights unchanged; for example, 48 at density 2.75
    // stores 132.0 and 132.
    if (i > 0){
      HWSupportApplication.setTitleBarHeight(f * i);
      WebIntf.setTitlebarHeight((int)(f * i));
    }
    return null;
  }
}
