/*
 * Serves the page's delete-all action. process parses the request and deletes every stored record
 * of the requested type through DownloadIntf.processDownloadList. onPostExecute then passes the
 * resulting JSON to the page's delAllDownloadDataResp callback, and the DownloadIntf supplies both
 * the context and the deletion logic.
 */
package com.huawei.support.mobile.enterprise.module.download.jsintf;

import android.webkit.WebView;

import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.support.mobile.enterprise.common.task.async.StringAsyncTask;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.common.entity.ResponseEntity;
import com.huawei.support.mobile.enterprise.module.download.dao.DownloadInfoDao;

import java.lang.reflect.Type;
import java.util.ArrayList;

class WebLoadTask extends StringAsyncTask {
	final DownloadIntf intf;
	final WebView webView;

	WebLoadTask(DownloadIntf defaultDownlaodInterface, WebView ceWebView) {
		this.intf = defaultDownlaodInterface;
		this.webView = ceWebView;
	}

	@Override
	public String process(String ceParams) {
		Type type = (new RequesDownListType(this)).getType();
		RequesDownList idResp = (RequesDownList) JsonUtil.fromJson(ceParams, type);
		if (idResp != null) {
			// An unparsable request, or no stored records of that type, yields an empty string,
			// which is still non-null and so still reaches the callback.
			ArrayList<DownloadEntity> eid = DownloadInfoDao.getInstance().queryByType(intf.context, idResp.type);
			ResponseEntity<RequesDownList> lsr = new ResponseEntity();
			if (eid != null && eid.size() != 0)
				return this.intf.processDownloadList(eid, idResp, lsr);
		}  
		return "";
	}

	/**
	 * The JSON is placed inside single quotes in a javascript: URL, so the callback receives it as
	 * a string argument.
	 */
	protected void loadJsResult(String responseString) {
		if (responseString != null)
			this.webView.loadUrl("javascript:HW.Nativ.DownloadManager.delAllDownloadDataResp('" + responseString + "')");
	}

	@Override
	protected void onPostExecute(String result) {
		loadJsResult(result);
	}
}
