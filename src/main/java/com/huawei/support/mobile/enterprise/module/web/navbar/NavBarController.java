/*
 * Declares three methods for an implementer, taking an int position or boolean flags.
 */
package com.huawei.support.mobile.enterprise.module.web.navbar;

public interface NavBarController 
{
	public void showOrHide(int position);
	public void selectIndexNav(boolean scalX);
	public void show(boolean animationLeft);
}
