/*
 * Gson TypeToken subclass that captures DataCacheEntity as a type at runtime; the stored
 * WebFragment is never read here.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.DataCacheEntity;

class DataCacheEntityType extends TypeToken<DataCacheEntity> {
	final WebFragment this$0;

	DataCacheEntityType(WebFragment this$0) {
		this.this$0 = this$0;
	}

}
