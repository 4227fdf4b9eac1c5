/*
 * Single-method callback contract; onPageChange takes no arguments and returns nothing.
 */
package com.huawei.support.mobile.enterprise.common.utils;

public interface PageChangeListener {

	public void onPageChange();
}
