/*
 * WebViewClient for the fragment's WebView. The first page to finish runs one-time startup:
 * welcome image, login listeners and auto-login, update and error-log checks, warnings and
 * notification jumps. Every finished page reports network state and page flags. Requests with a
 * query, a fragment or a URL that isSpaceEncodingBug accepts are served from app assets when they
 * point there. Link clicks are routed to a barcode scan, a BOM screen or dispatchLocalAction, and
 * otherwise load in place.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hedex.mobile.common.utility.AssetHelper;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.support.mobile.enterprise.barcodescan.activity.BomActivity;
import com.huawei.support.mobile.enterprise.common.utils.FeedbackDialogs;
import com.huawei.support.mobile.enterprise.common.utils.LocaleUtils;
import com.huawei.support.mobile.enterprise.common.utils.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

class WebFragmentWebViewClient extends WebViewClient {

	final WebFragment this$0;

	WebFragmentWebViewClient(WebFragment webfrag) {
		this.this$0 = webfrag;
	}

	@TargetApi(11)
	private WebResourceResponse loadAssetResponse(Activity activity, String url) {
		WebResourceResponse defaultValueResp = null;
		if (url.startsWith("file:///android_asset/")) {
			String mimeType = AssetHelper.getMimeType(url, activity);
			try {
				InputStream is = AssetHelper
						.openAsset(url, activity);
				// kept so the fragment can close the stream later
				this.this$0.openStreams.add(is);

				defaultValueResp = new WebResourceResponse(mimeType,
						"UTF-8", is);
			} catch (IOException e) {
				Logger.logThrowable("WebFragment", e);
			}
		}
		return defaultValueResp;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.debug("WebFragment",
				"isFirstStart=====" + this.this$0.isFirstStart);

		// isFirstStart is cleared inside this block, so the block runs only for the first page
		// that finishes.
		if (this.this$0.isFirstStart) {
			((HWSupportMainActivity) this.this$0.context)
					.hideWelcomeImage();
			this.this$0.canNavigateBack = true;
			this.this$0.isFirstStart = false;
			this.this$0.isStorageUnavailable();
			this.this$0.refreshTitleBarHeight();
			// The native info goes to the page before login listeners and auto-login start.
			this.this$0.webIntf.sendNativeInfo(view);

			LoginManager intanse = LoginManager.getInstanse(this.this$0.context
					.getApplicationContext());
			intanse.setExtListener(this.this$0.loginListener);
			intanse.setExtLogoutListener(this.this$0.extLogoutListener);
			intanse.autoLogin();

			this.this$0.checkAutoLogin();
			this.this$0.checkUpdate();
			// the crash logs an earlier run saved are offered (or sent) once the app is up
			this.this$0.sendErrorLog.checkAndSend();

			FeedbackDialogs.showDownloadWarning(this.this$0.context);

			Intent intent = ((Activity) this.this$0.context).getIntent();
			if ((intent != null)
					&& (intent.getStringExtra("isFromBar") != null)
					&& ("1".equals(intent.getStringExtra("isFromBar")))) {
				this.this$0.webView
						.loadUrl("javascript:HW.NativeJs.jumpFocusPage()");
			}

			LocalUserInfo lastUser = LoginManager.getInstanse(this.this$0.context)
					.getLastLoginUser();
			// A saved user without auto-login schedules the notify message with 2000. An
			// auto-login user opened from a notification sends 107 instead. With no saved user,
			// neither branch runs.
			if ((lastUser != null) && (!lastUser.isAutoLogin())) {
				this.this$0.scheduleNotifyMessage(2000);
			}
			if ((lastUser != null)
					&& (lastUser.isAutoLogin())
					&& (((HWSupportMainActivity) this.this$0.context).isOncreatedFromNotify)) {
				((HWSupportMainActivity) this.this$0.context).hideViewhandler.sendEmptyMessage(107);
			}

		}

		// These steps run on every finished page, not only the first.
		int net_type = NetworkUtils.getNetworkType(this.this$0.context);
		this.this$0.sendNetState(net_type);
		this.this$0.updatePageFlags(url);
		// Passing true also drops the disk cache, so the cache is emptied after each finish.
		this.this$0.webView.clearCache(true);

		this.this$0.jumpNewUrl(true, 3000L);

		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@TargetApi(11)
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView,
			String url) {
		WebResourceResponse response = super.shouldInterceptRequest(webView,
				url);
		// A response from the superclass is returned as is. A URL with no query, no fragment and
		// not accepted by isSpaceEncodingBug also passes through untouched.
		if ((response != null)
				|| ((!url.contains("?")) && (!url.contains("#")) && (!WebFragment
						.isSpaceEncodingBug(url)))) {
			return response;
		}
		// the hosting activity is stored as the view's tag under its own id
		Activity activity = (Activity) webView.getTag(webView.getId());
		if (activity != null) {
			response = loadAssetResponse(activity, url);
		}
		return response;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);

		// Matching uses contains, so a marker anywhere in the URL counts, and barcodescan: is
		// checked before backtobom:.
		if (url.contains("barcodescan:"))
			this.this$0.openQrCodeCapture();
		else if (url.contains("backtobom:")) {
			// The text after the first colon is read as JSON. For example,
			// backtobom:{"sn":"A1","from":"2","isBomCode":"1"} gives sn A1, isFrom 2 and isBomCode
			// 1.
			String data = url.substring(url.indexOf(":", 0) + 1);
			String lang = LocaleUtils.getAppLanguage(this.this$0.context);

			String sn = null;
			int isBomCode = 0;
			int isFrom = -1;
			try {
				JSONObject json = new JSONObject(data);
				// getString throws on a missing key. A missing from leaves isFrom at -1, so
				// nothing launches. A missing isBomCode keeps 0, so the sn type is used.
				sn = json.getString("sn");
				String is = json.getString("from");
				if (!TextUtils.isEmpty(is)) {
					isFrom = Integer.parseInt(is);
				}
				String isbom = json.getString("isBomCode");
				if (!TextUtils.isEmpty(isbom)) {
					isBomCode = Integer.parseInt(isbom);
				}
			} catch (JSONException e) {
				Logger.logThrowable("WebFragment", e);
			} catch (NumberFormatException e) {
				Logger.logThrowable("WebFragment", e);
			}
			if ((sn != null) && (isFrom > 0)) {
				Intent intent = new Intent(this.this$0.context,
						BomActivity.class);
				intent.putExtra("GlobalLang", lang);
				intent.putExtra("result", sn);
				intent.putExtra("from", isFrom);
				// Value 1 selects the bom data type; any other value, including the default 0,
				// selects sn.
				if (isBomCode == 1) {
					intent.putExtra("dataType", "bom");
				} else {
					intent.putExtra("dataType", "sn");
				}
				intent.putExtra("isBack", true);
				try {
					this.this$0.startActivityForResult(intent, 0);
				} catch (ActivityNotFoundException e) {
					Logger.logThrowable("WebFragment", e);
				}

			}

		} else {
			// Plus signs become %2B before decoding so URLDecoder keeps them as + rather than
			// spaces; for example, app:a+b decodes to app:a+b, not app:a b.
			String encodedUrl = url.replaceAll("\\+", "%2B");
			try {
				String decodedUrl = URLDecoder.decode(encodedUrl, "UTF-8");
				// The text up to and including the first colon is the scheme, and the rest is the
				// method. With no colon, indexOf gives -1, so the method is the whole URL and the
				// scheme is empty.
				String method = decodedUrl.substring(decodedUrl.indexOf(":", 0) + 1);
				String sheme = decodedUrl.substring(0, decodedUrl.indexOf(":", 0) + 1).trim();
				if (!this.this$0.dispatchLocalAction(sheme, method)) {
					// URLs that dispatchLocalAction does not take are loaded in this same WebView.
					view.loadUrl(url);
				}
			} catch (UnsupportedEncodingException e) {
				Logger.logThrowable("WebFragment", e);
			}
		}
		// Always returns true, so the WebView never loads the URL on its own; loads happen only
		// through the explicit loadUrl calls.
		return true;
	}
}
