/*
 * Handler that dispatches the fragment's UI messages by their what code. One code runs a page jump
 * script with msg.obj, one hides the welcome image, one broadcasts the scan result, and one
 * handles an invalid deep link. Unknown codes are ignored.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.utils.DeepLinkUtils;

class WebFragmentHandler extends Handler {

	final WebFragment this$0;

	WebFragmentHandler(WebFragment webfrag) {
		this.this$0 = webfrag;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 12289: {
			String jsMethod = (String) msg.obj;
			this.this$0.webView.loadUrl("javascript:HW.Index.jumpTargetPage('"
					+ jsMethod + "')");
			break;
		}
		case 12290:
			((HWSupportMainActivity) this.this$0.context).hideWelcomeImage();
			break;
		case 12291:
			// Defaults to false when the message carries no such entry, as with the empty message
			// that ScanResultHandler posts.
			boolean scanError = msg.getData().getBoolean("scan_error", false);
			Intent intent = new Intent();
			intent.putExtra("scan_error", scanError);
			intent.setAction("com.huawei.support.mobile.enterprise.scan");
			// Sent with a permission, so only receivers that hold that permission get the
			// broadcast.
			this.this$0.context
					.sendBroadcast(
							intent,
							"com.huawei.support.mobile.enterprise.permission.closeScanActivity");
			break;
		case 12292:
			if (DeepLinkUtils.getInvalidTypeFlag()) {
				((HWSupportMainActivity) this.this$0.context)
						.switchToIndex();
				// The flag is cleared as soon as it is handled, so a repeated 12292 does nothing
				// until the flag is set again.
				DeepLinkUtils.setInvalidTypeFlag(false);
				ToastUtils.showToastText(this.this$0.context,
						this.this$0.context.getString(R.string.lang_deep_link_invalid));
			}
			break;
		default:
			break;
		}
	}
}
