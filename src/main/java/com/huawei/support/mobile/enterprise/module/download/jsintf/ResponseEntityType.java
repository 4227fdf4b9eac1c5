/*
 * Gson type token for ResponseEntity<RequesDownList>, used by JsonResultTask; it resolves the same
 * type as DownloadListType but holds the task instead.
 */
package com.huawei.support.mobile.enterprise.module.download.jsintf;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.common.entity.ResponseEntity;

class ResponseEntityType extends TypeToken<ResponseEntity<RequesDownList>> {
	final JsonResultTask parentTask;

	ResponseEntityType(JsonResultTask parentTask) {
		this.parentTask = parentTask;
	}
}
