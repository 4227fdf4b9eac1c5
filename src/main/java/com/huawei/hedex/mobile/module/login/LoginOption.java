/*
 * Plain holder for the server endpoints the login flow uses: login, password retrieval,
 * registration with its post-registration redirect, unified-portal login, login-status check and
 * logout. It does no validation, and every field stays null until its setter runs. The
 * registration, redirect and unified-portal values are the same kinds of URL that RegisterActivity
 * accepts as intent extras.
 */
package com.huawei.hedex.mobile.module.login;

/**
 * 登录资源
 */
public class LoginOption {

	private String loginUrl; // 登录接口

	private String getPwdUrl;// 获取密码接口

	private String registerUrl; // 注册接口

	private String redirectUrl; // 注册后跳转地址

	private String uniportalLoingUrl; // 统一门户登录

	private String checkLoginUrl; // 检测登录状态

	private String logoutUrl; // 登出接口

	public String getCheckLoginUrl() {
		return checkLoginUrl;
	}

	public String getGetPwdUrl() {
		return getPwdUrl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public String getLogoutUrl() {
		return logoutUrl;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getRegisterUrl() {
		return registerUrl;
	}

	public String getUniportalLoingUrl() {
		return uniportalLoingUrl;
	}

	public void setCheckLoginUrl(String checkLoginUrl) {
		this.checkLoginUrl = checkLoginUrl;
	}

	public void setGetPwdUrl(String getPwdUrl) {
		this.getPwdUrl = getPwdUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setRegisterUrl(String registerUrl) {
		this.registerUrl = registerUrl;
	}

	public void setUniportalLoingUrl(String uniportalLoingUrl) {
		this.uniportalLoingUrl = uniportalLoingUrl;
	}

}
