/*
 * Gson TypeToken that keeps the nested generic ResponseEntity<RequesDownList>, which a plain class
 * literal would lose to erasure; the WebFragment field is not read here.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.common.entity.ResponseEntity;

class ResponseDownListType extends
		TypeToken<ResponseEntity<RequesDownList>> {
	final WebFragment this$0;

	ResponseDownListType(WebFragment this$0) {
		this.this$0 = this$0;
	}
}
