/*
 * Gson TypeToken subclass that captures ImageCacheEntity as a type at runtime; the stored
 * WebFragment is not read here.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.ImageCacheEntity;

class ImageCacheEntityType extends TypeToken<ImageCacheEntity> {
	final WebFragment this$0;

	ImageCacheEntityType(WebFragment this$0) {
		this.this$0 = this$0;
	}

}
