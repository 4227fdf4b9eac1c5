/*
 * Gson TypeToken subclass that captures FontSizeEntity as a type at runtime; the stored
 * WebFragment is never read here.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.FontSizeEntity;

class FontSizeEntityType extends TypeToken<FontSizeEntity> {
	final WebFragment this$0;

	FontSizeEntityType(WebFragment this$0) {
		this.this$0 = this$0;
	}

}
