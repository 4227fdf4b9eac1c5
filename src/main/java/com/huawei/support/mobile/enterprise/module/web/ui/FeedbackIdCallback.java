/*
 * Handles the result of a feedback dialog. When success is "0", it puts the entered content into
 * the caller's parameter map and posts that map to the first URL in the array, and
 * FeedbackIdPostListener handles the reply. Any other success value shows a dialog instead. The
 * map is changed in place, so the caller's map also receives the "content" entry. feedbackId is
 * only held here, for the listener to echo back to the page.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.FeedbackRespEntity;
import com.huawei.support.mobile.enterprise.common.utils.FeedbackStateCallback;

import java.util.HashMap;

class FeedbackIdCallback implements FeedbackStateCallback {

	final WebFragment this$0;

	FeedbackIdCallback(WebFragment arg_this$0,
			HashMap hashMap, String[] url, String feedbackId) {

		this.this$0 = arg_this$0;
		this.feedbackId = feedbackId;
		this.resultMap = hashMap;
		val$url = url;
	}

	final HashMap resultMap;
	/**
	 * Only index 0 is read, at the moment the post is made.
	 */
	final String[] val$url;
	final String feedbackId;

	@Override
	public void setStateOnclick(FeedbackRespEntity feedbackResp) {

		if ("0".equals(feedbackResp.success)) {
			String feedbackUser = feedbackResp.content;

			resultMap.put("content", feedbackUser);

			HttpUtils.post(val$url[0], resultMap, new FeedbackIdPostListener(this));

		} else {

			this.this$0.Mydialogshow(R.string.hwsupport_feedback_id_later,
					R.string.hwsupport_feedback_netnot_use);
		}

	}

}
