/*
 * Gives Gson the RequesDownList type through a TypeToken subclass, so setSettingStatus can read
 * the type and status fields from its JSON argument.
 */
package com.huawei.support.mobile.enterprise.module.web.jsintf;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;

/**
 * 用于json解析
 * <p>
 * 设置项
 * <p>
 *
 */
class SettingRequestType  extends TypeToken<RequesDownList> {
    final WebIntf webIntf;
    SettingRequestType(WebIntf webIntf){
        super();
        this.webIntf = webIntf;
    }
}
