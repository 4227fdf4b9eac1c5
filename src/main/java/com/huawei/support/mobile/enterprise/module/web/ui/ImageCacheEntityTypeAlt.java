/*
 * A second Gson TypeToken subclass for ImageCacheEntity, with the same body as
 * ImageCacheEntityType; its WebFragment field is unused here.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.ImageCacheEntity;

class ImageCacheEntityTypeAlt extends TypeToken<ImageCacheEntity> {
	final WebFragment this$0;

	ImageCacheEntityTypeAlt(WebFragment this$0) {
		this.this$0 = this$0;
	}

}
