/*
 * Callback contract that hands a FeedbackRespEntity to the implementer through setStateOnclick.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import com.huawei.support.mobile.enterprise.common.entity.FeedbackRespEntity;

public interface FeedbackStateCallback {
	public void setStateOnclick(FeedbackRespEntity subscribeUpdateInfo);
}
