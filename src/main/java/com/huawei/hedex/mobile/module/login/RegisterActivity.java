/*
 * Shows a registration web page in a WebView under a title bar and closes itself once the page
 * navigates to the redirect address. onCreate normalizes the font scale and inflates the layout,
 * and only then calls initView to find and configure the views. initData must come after initView,
 * since it loads the URL and sets the title and height on those views. The left title-bar button
 * also closes the screen.
 */
package com.huawei.hedex.mobile.module.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.component.c.WebViewConfigurer;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.module.R;

public class RegisterActivity extends BaseActivity {

	private static final String TAG = RegisterActivity.class.getSimpleName();
	public static final String EXTRA_REGISTER_URL = "register_url";
	public static final String EXTRA_PAGE_TITLE = "page_url";
	public static final String EXTRA_REDIRECT_URL = "redirect_url";
	public static final String EXTRA_TITLEBAR_HEIGHT = "titlebar_height";
	public static final String EXTRA_UNIPORTAL_LOGIN_URL = "uniport_login_url";
	private String pageTitle;
	private String registerUrl;
	/**
	 * Read by webViewClient on every page start; both stay null when their extra is absent.
	 */
	String redirectUrl;
	String uniportalLoginUrl;
	private WebView webView;
	private CommonTitleBar titleBar;
	/**
	 * Stays -1 unless the extra is present, and the layout height is changed only in that case.
	 */
	private int titleBarHeight = -1;

	private void bindListener() {
		titleBar.setOnBtnClickListener(titleBarOnClickListener);
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra(EXTRA_REGISTER_URL)) {
				registerUrl = intent.getStringExtra(EXTRA_REGISTER_URL);
				// WebView callbacks for this load arrive on the UI thread after onCreate returns,
				// so the redirect and portal URLs read below are set before onPageStarted checks
				// them.
				webView.loadUrl(registerUrl);
			}
			if (intent.hasExtra(EXTRA_PAGE_TITLE)) {
				pageTitle = intent.getStringExtra(EXTRA_PAGE_TITLE);
				titleBar.setTitle(pageTitle);
			}
			if (intent.hasExtra(EXTRA_REDIRECT_URL)) {
				redirectUrl = intent.getStringExtra(EXTRA_REDIRECT_URL);
			}
			if (intent.hasExtra(EXTRA_UNIPORTAL_LOGIN_URL)) {
				uniportalLoginUrl = intent
						.getStringExtra(EXTRA_UNIPORTAL_LOGIN_URL);
			}
			if (intent.hasExtra(EXTRA_TITLEBAR_HEIGHT)) {
				titleBarHeight = intent.getIntExtra(EXTRA_TITLEBAR_HEIGHT, titleBarHeight);
				// Mutates the existing layout params; since this runs during onCreate, before the
				// first layout pass, the new height is used when the bar is first measured.
				titleBar.getLayoutParams().height = titleBarHeight;
			} 
		}
	}

	private void initView() {
		titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
		webView = (WebView) findViewById(R.id.wv_register);
		
		// Tablets get normal text size and other devices one step smaller; applied before
		// WebViewConfigurer.applySettings runs on the same settings object.
		WebSettings.TextSize txtSize = WebSettings.TextSize.SMALLER;
		if (DeviceInfo2.isTablet(this)) {
			txtSize = WebSettings.TextSize.NORMAL;
		}
		webView.getSettings().setTextSize(txtSize);
		
		WebViewConfigurer.applySettings(webView.getSettings());
		WebViewConfigurer.attachClients(webView, webViewClient, webChromeClient, this);
		bindListener();
	}

	private void updateConfiguration() {
		Configuration config = getResources().getConfiguration();
		// A system font scale more than 10% away from 1.0 is forced back to 1: 1.15 becomes 1,
		// while 1.05 is kept. This runs before setContentView so the layout inflates with the
		// corrected scale.
		if (Math.abs(config.fontScale - 1) > 0.1) {
			config.fontScale = 1;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		getResources().updateConfiguration(config, dm);
	}

	@Override
	public String getPageTitle() {
		return pageTitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateConfiguration();
		setContentView(R.layout.activity_register);
		initView();
		initData();
	}

	OnTitleBarActionListener titleBarOnClickListener = new OnTitleBarActionListener() {

		@Override
		public void onClick(View view) {
			// Only the left button acts; other title-bar clicks are ignored.
			if (view.getId() == CommonTitleBar.LEFT_BTN_ID) {
				RegisterActivity.this.finish();
			}
		}

		@Override
		public void onCheckedChange(CompoundButton arg0) {
		}

	};

	WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Finishes when isSameUrl matches the url with redirectUrl, or when containsUrl holds
			// for both uniportalLoginUrl and redirectUrl; in either case super.onPageStarted is
			// skipped.
			if (StringUtils.isSameUrl(url, redirectUrl)
					|| (StringUtils.containsUrl(url, uniportalLoginUrl) && StringUtils
							.containsUrl(url, redirectUrl))) {
				RegisterActivity.this.finish();
			} else {
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

	};

	/**
	 * Every override only delegates to the WebChromeClient defaults.
	 */
	WebChromeClient webChromeClient = new WebChromeClient() {

		@Override
		public void onConsoleMessage(String message, int lineNumber,
				String sourceID) {
			super.onConsoleMessage(message, lineNumber, sourceID);
		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return super.onConsoleMessage(consoleMessage);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
				String defaultValue, JsPromptResult result) {
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}
	};

}
