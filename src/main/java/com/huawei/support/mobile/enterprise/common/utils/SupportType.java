/*
 * Fixes the numeric type codes 0 to 3 that DeepLinkUtils matches a link's type parameter against.
 */
package com.huawei.support.mobile.enterprise.common.utils;

public enum SupportType {
	
	SUP_DOC(0),SUP_KB(1),SUP_DOC_LIST(2),SUP_KB_LIST(3);
	
	int code;
	
	private SupportType(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}

}
