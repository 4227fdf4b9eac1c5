/*
 * Gson TypeToken subclass for RequesDownList, used by loadPageUrl to read the pageId that picks
 * which page the WebView loads.
 */
package com.huawei.support.mobile.enterprise.module.web.jsintf;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;

/**
 * 用于json解析
 * <p>
 * 页面跳转
 * <p>
 *
 */
class PageRequestType extends TypeToken<RequesDownList> {
    final WebIntf webIntf;
    PageRequestType(WebIntf webIntf){
        super();
        this.webIntf = webIntf;
    }
}
