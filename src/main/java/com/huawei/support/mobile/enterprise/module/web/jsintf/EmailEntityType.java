/*
 * Captures EmailEntity in a Gson TypeToken subclass, so getType() yields the target type that
 * sendEmail passes to JsonUtil.fromJson.
 */
package com.huawei.support.mobile.enterprise.module.web.jsintf;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.EmailEntity;

/**
 * 用于json解析
 * 
 */
class EmailEntityType extends TypeToken<EmailEntity> {
    final WebIntf webIntf;
    EmailEntityType(WebIntf webIntf){
        super();
        this.webIntf = webIntf;
    }
}
