/*
 * Gson type token for ResponseEntity<RequesDownList> that lets deleteDownloads parse the delete
 * request with typed elements; getType does not depend on the stored DownloadIntf.
 */
package com.huawei.support.mobile.enterprise.module.download.jsintf;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.common.entity.ResponseEntity;

class DownloadListType extends TypeToken<ResponseEntity<RequesDownList>> {
	final DownloadIntf intf;

	DownloadListType(DownloadIntf defaultDownlaodInterface) {
		this.intf = defaultDownlaodInterface;
	}
}
