/*
 * Gson TypeToken subclass for UserInfo, which saveUserInfo uses to turn the page's JSON into a
 * UserInfo with its login options.
 */
package com.huawei.support.mobile.enterprise.module.web.jsintf;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.UserInfo;

/**
 * 用于Json解析
 * 
 */
class UserInfoType extends TypeToken<UserInfo> {
    final WebIntf webIntf;
    UserInfoType(WebIntf webIntf){
        super();
        this.webIntf = webIntf;
    }
}
