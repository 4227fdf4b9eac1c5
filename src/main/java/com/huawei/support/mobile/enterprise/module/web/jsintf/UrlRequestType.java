/*
 * Gson TypeToken subclass for RequesDownList, used by openPage to pull the url field out of its
 * JSON argument.
 */
package com.huawei.support.mobile.enterprise.module.web.jsintf;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;

/**
 * 用于json解析
 *
 */
class UrlRequestType extends TypeToken<RequesDownList>{
    final WebIntf webIntf;
    UrlRequestType(WebIntf webIntf){
        super();
        this.webIntf = webIntf;
    }
}
