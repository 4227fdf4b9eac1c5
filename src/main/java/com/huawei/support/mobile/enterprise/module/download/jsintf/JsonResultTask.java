/*
 * Parses a JSON download request into a ResponseEntity<RequesDownList> and passes it to
 * DownloadIntf.sendDownloadResult, which posts it to the web fragment. Null or empty input is
 * ignored, and process always returns an empty string, so callers get nothing back from it.
 */
package com.huawei.support.mobile.enterprise.module.download.jsintf;

import android.util.Log;

import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.support.mobile.enterprise.common.task.async.StringAsyncTask;
import com.huawei.support.mobile.enterprise.common.entity.ResponseEntity;

import java.lang.reflect.Type;

class JsonResultTask extends StringAsyncTask {
	final DownloadIntf intf;

	JsonResultTask(DownloadIntf defaultDownlaodInterface) {
		this.intf = defaultDownlaodInterface;
	}

	@Override
	public String process(String ceParams) {
		Log.v("DownloadIntf", "ddd=====json :" + ceParams);
		if (ceParams != null && !ceParams.equals("")) {
			Type type = (new ResponseEntityType(this)).getType();
			ResponseEntity lsr = (ResponseEntity) JsonUtil.fromJson(ceParams, type);
			this.intf.sendDownloadResult(lsr);
		}
		return "";
	}
}
