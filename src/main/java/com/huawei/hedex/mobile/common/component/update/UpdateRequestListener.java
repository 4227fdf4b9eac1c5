/*
 * Bridges HttpUtils request events to UpdateChecker for one check, carrying the request tag
 * through to handleResponse so the prompt can pass it on.
 */
package com.huawei.hedex.mobile.common.component.update;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.common.utility.Logger;

class UpdateRequestListener implements HttpRequestListener {
	final UpdateChecker checker;
	final String requestTag;
	
	UpdateRequestListener(UpdateChecker checker, String requestTag){
		this.checker = checker;
		this.requestTag = requestTag;
	}
	
	@Override
	public void onError(int resultCode, String msg, Throwable ex) {
		// Any transport error ends the check as failed, clearing the checking flag and reporting
		// onFinished(false).
		checker.onCheckFailed();
		Logger.debug(UpdateChecker.TAG, "[onError] error code : " + resultCode + " , msg : " + msg);
	}

	@Override
	public void onFinished(HttpResult response){
		Logger.debug(UpdateChecker.TAG, "[onFinished] . ");
		// A null response is also handled there, as a failed check.
		checker.handleResponse(response, requestTag);
	}

	@Override
	public void onStart(HttpRequest request) {
		Logger.debug(UpdateChecker.TAG, "[onStart] url : " + request.getUrl());
		// The caller's callback is optional and may be null.
		if(checker.callback != null)
			checker.callback.onStart(request);
	}

	/**
	 * Progress is ignored; the whole body is read once onFinished delivers it.
	 */
	@Override
	public void onProgress(HttpRequest request,int count, byte[] data) {
		
	}

}
