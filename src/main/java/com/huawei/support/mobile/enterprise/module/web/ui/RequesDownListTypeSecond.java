/*
 * Another Gson TypeToken subclass for RequesDownList, with the same body as RequesDownListType;
 * the WebFragment field is unused here.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;

class RequesDownListTypeSecond extends TypeToken<RequesDownList> {
	final WebFragment this$0;

	RequesDownListTypeSecond(WebFragment this$0) {
		this.this$0 = this$0;
	}

}
