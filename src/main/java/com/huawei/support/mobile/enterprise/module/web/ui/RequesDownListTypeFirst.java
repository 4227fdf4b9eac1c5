/*
 * Gson TypeToken subclass for RequesDownList, with the same body as RequesDownListType; its
 * WebFragment field is not read here.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;

class RequesDownListTypeFirst extends TypeToken<RequesDownList> {
	final WebFragment this$0;

	RequesDownListTypeFirst(WebFragment this$0) {
		this.this$0 = this$0;
	}

}
