/*
 * Receives the outcome of a page update and, whether it fails or succeeds, makes the main
 * activity's web fragment load its index page.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import java.io.File;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BbsManager;
import com.huawei.support.mobile.enterprise.jsupdate.UpdateCallback;
import com.huawei.support.mobile.enterprise.jsupdate.WebPageUrls;

class JsUpdateCallback implements UpdateCallback{
	final HWSupportMainActivity mainActivity ;
	
	JsUpdateCallback(HWSupportMainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
	
  	 @Override
  	 public void updateFail() {
  		 mainActivity.webFragment.loadIndexPage();
  	 }
  	  
  	// 更新成功
  	 @Override
  	 public void updateSuccess(final String loadPath) {
  		 Logger.info(HWSupportMainActivity.logTag, "webview loadpath:"+ loadPath);
  		WebPageUrls pageUrls = WebPageUrls.getInstance();
  		pageUrls.setBaseUrl("file://" + loadPath + File.separator);
  		
  		// The forum URL is read only after the base URL is set, and both are set before the index
  		// page loads.
  		BbsManager.init(mainActivity.getApplication()).setUrl(pageUrls.getBbsUrl());
  		mainActivity.webFragment.loadIndexPage();
  	 }
}
