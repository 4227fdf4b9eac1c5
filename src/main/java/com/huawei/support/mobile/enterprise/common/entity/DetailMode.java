/*
 * Holder for two ints, screen brightness and font size, on top of Entity's fields.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class DetailMode extends Entity {

	public int screenBrightness;
	public int fontSize;

}
