/*
 * Handles the result of the feedback dialog. For success "0", it fills the caller's map with the
 * entered content, the solved flag, the score, a fixed vt value and the app language. It then
 * posts the map to url[0], and FeedbackPostListener writes the reply into the page. Success "2"
 * shows a dialog, and other values do nothing.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.base.ParamKey;
import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.FeedbackRespEntity;
import com.huawei.support.mobile.enterprise.common.utils.FeedbackStateCallback;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.util.HashMap;

class FeedbackSubmitCallback implements FeedbackStateCallback {

	final WebFragment this$0;

	FeedbackSubmitCallback(WebFragment this$0,
			HashMap hashMap, String[] url) {

		this.this$0 = this$0;
		this.resultMap = hashMap;
		val$url = url;
	}

	final HashMap resultMap;
	final String[] val$url;

	@Override
	public void setStateOnclick(FeedbackRespEntity feedbackResp) {

		if ("0".equals(feedbackResp.success)) {

			// continue submit
			String feedbackUser = feedbackResp.content;
			int isSolve = feedbackResp.issolved;
			int staScore = feedbackResp.score;

			resultMap.put("content", feedbackUser);
			// issolved and score are autoboxed to Integer because the map is a raw HashMap.
			resultMap.put("issolved", isSolve);
			resultMap.put("score", staScore);
			resultMap.put(ParamKey.vt.getKey(), "supportMobile-E");
			resultMap.put(ParamKey.lang.getKey(), AppConfig.getLanguageDefault(this.this$0.context));

			HttpUtils.post(val$url[0], resultMap, new FeedbackPostListener(this));
		}
		// This is a separate if rather than an else; since "0" and "2" exclude each other, at most
		// one branch runs.
		if ("2".equals(feedbackResp.success)) {

			this.this$0.Mydialogshow(R.string.hwsupport_feedback_netnot_use,
					R.string.hwsupport_feedback_netnot_use);
		}
	}

}
