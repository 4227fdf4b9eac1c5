/*
 * Declares one callback method that takes a message string from its caller.
 */
package com.huawei.support.mobile.enterprise.module.web.click;

public interface ClickListener {
	public void onPerformClick(String msg);
}
