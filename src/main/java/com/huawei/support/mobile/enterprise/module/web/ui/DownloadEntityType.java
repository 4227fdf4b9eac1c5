/*
 * Gson TypeToken subclass that captures DownloadEntity as a type at runtime; the stored
 * WebFragment is never read here.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;

class DownloadEntityType extends TypeToken<DownloadEntity> {
	final WebFragment this$0;

	DownloadEntityType(WebFragment this$0) {
		this.this$0 = this$0;
	}

}
