/*
 * Supplies the RequesDownList type through a Gson TypeToken subclass, so openFileByPath can parse
 * the JSON argument that carries absolutePath.
 */
package com.huawei.support.mobile.enterprise.module.web.jsintf;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;

/**
 * 用于json解析
 * <p>
 * 打开本地文件
 *
 */
class FilePathType extends TypeToken<RequesDownList> {
    final WebIntf webIntf;
    FilePathType(WebIntf webIntf){
        super();
        this.webIntf = webIntf;
    }
}
