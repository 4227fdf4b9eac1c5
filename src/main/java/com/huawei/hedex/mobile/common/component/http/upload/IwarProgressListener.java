package com.huawei.hedex.mobile.common.component.http.upload;

/**
 * Receives upload progress notifications.
 */
interface IwarProgressListener {
	/**
	 * Invoked after each write to the upload stream.
	 * 
	 * @param num
	 *            total number of bytes written so far.
	 */
	void transferred(int num);
}
