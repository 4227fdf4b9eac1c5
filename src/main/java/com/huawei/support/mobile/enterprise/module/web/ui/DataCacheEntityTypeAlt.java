/*
 * Another Gson TypeToken subclass for DataCacheEntity, with the same body as DataCacheEntityType;
 * its WebFragment field is not read here.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.DataCacheEntity;

class DataCacheEntityTypeAlt extends TypeToken<DataCacheEntity> {
	final WebFragment this$0;

	DataCacheEntityTypeAlt(WebFragment this$0) {
		this.this$0 = this$0;
	}

}
