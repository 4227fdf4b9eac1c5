/*
 * Gson type token for a single RequesDownList, used by WebLoadTask to parse the delete-all
 * request.
 */
package com.huawei.support.mobile.enterprise.module.download.jsintf;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;

class RequesDownListType extends TypeToken<RequesDownList> {
	final WebLoadTask parentTask;

	RequesDownListType(WebLoadTask parentTask) {
		this.parentTask = parentTask;
	}
}
