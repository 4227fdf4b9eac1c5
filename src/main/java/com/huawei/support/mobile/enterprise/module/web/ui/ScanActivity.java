/*
 * Barcode capture screen built on CaptureActivity. Intent extras can hide the history and
 * manual-input controls and turn off callback handling. Decoded text that starts with the
 * "fastarrival" property URL, while callback handling is on, is passed to every ScanResultCallback
 * in the application's scanCallbacks list. A loading dialog then stays up until an ACTION_SCAN
 * broadcast reaches ScanCloseReceiver, which calls finishScan to dismiss it, clear the list and
 * close the screen. Other text accepted by checkResult is returned to the caller with result code
 * 12.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.Result;
import com.huawei.hedex.mobile.barcode.activity.CaptureActivity;
import com.huawei.hedex.mobile.common.view.LoadingDialog;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.barcodescan.activity.BomActivity;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.util.List;

public class ScanActivity extends CaptureActivity{
    
    private static final String logTag = ScanActivity.class.getSimpleName();
	/**
	 * Broadcast action that closes this screen. Only senders holding the permission named in
	 * onCreate can deliver it.
	 */
	public static final String ACTION_SCAN = "com.huawei.support.mobile.enterprise.scan";
    public static final String EXTRA_IS_SHOW_HISTORY = "history";
    public static final String EXTRA_IS_SHOW_INPUT = "input";
    public static final String EXTRA_IS_HANDLE_BY_CALLBACK="is_handle_by_callback";
    
    /**
     * Stays true unless the intent carries EXTRA_IS_HANDLE_BY_CALLBACK, so matching results go to
     * the callbacks by default.
     */
    private boolean handleByCallback = true;
    
    private ScanCloseReceiver closeReceiver;
    
    private LoadingDialog loadingDialog;
    
    private void readExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only an explicit false hides a control. A missing extra, or true, leaves it visible.
            if (intent.hasExtra(EXTRA_IS_SHOW_HISTORY)
                    && !intent.getBooleanExtra(EXTRA_IS_SHOW_HISTORY, true)) {
                this.setHistoryVisibility(View.GONE);
            }
            if (intent.hasExtra(EXTRA_IS_SHOW_INPUT)
                    && !intent.getBooleanExtra(EXTRA_IS_SHOW_INPUT, true)) {
                this.setManualInputVisibility(View.GONE);
            }
            if(intent.hasExtra(EXTRA_IS_HANDLE_BY_CALLBACK)){
                // The current value is the default, so the extra overrides the field only when it
                // is present.
                handleByCallback = intent.getBooleanExtra(EXTRA_IS_HANDLE_BY_CALLBACK, handleByCallback);
            }
        }
    }
    
    private void showLoading() {
        
        // The dialog is created once and reused. The isShowing check keeps repeated decodes from
        // showing it twice.
        if(loadingDialog == null) {
            String  loadingMsg = this.getString(R.string.loading_msg);
            loadingDialog = new LoadingDialog(this, loadingMsg);
        }
        
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    
    /**
     * Called from ScanCloseReceiver. Clearing scanCallbacks means the registered callbacks get no
     * later results until they are added again.
     */
    final void finishScan() {
        
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
        HWSupportApplication app = (HWSupportApplication) getApplication();
        app.scanCallbacks.clear();
        finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readExtras();
        
        closeReceiver = new ScanCloseReceiver(this);
        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction(ACTION_SCAN);
        // Registered with a broadcast permission, so broadcasts from senders without it are not
        // delivered to the receiver.
        registerReceiver(closeReceiver, closeFilter, "com.huawei.support.mobile.enterprise.permission.closeScanActivity", null);
        
        overridePendingTransition(R.anim.in_from_right, R.anim.no_change);
    }
    
    @Override
	protected void onDestroy() {
	    // closeReceiver is set in onCreate, and the check avoids unregistering when it was never
	    // assigned.
	    if(closeReceiver != null) {
	        unregisterReceiver(closeReceiver);
	    }
		super.onDestroy();
	}
    
    @Override
    public void handleDecode(Result obj, Bitmap barcode) {
        super.handleDecode(obj, barcode);
        
        String result = obj.getText();
        if(result.startsWith(ServerUrlManager.getInstance().getPropertyUrl("fastarrival")) && handleByCallback) {
            
            HWSupportApplication app = (HWSupportApplication) getApplication();
            List<ScanResultCallback> callbacks = app.scanCallbacks;
            for(int i=0; i<callbacks.size(); i++) {
                callbacks.get(i).handlerResult(result);
            }
            
            showLoading();
        } else if (checkResult(result, 0, this)) {
            Intent intent = new Intent(this,BomActivity.class);
            intent.putExtra("result",result);
            intent.putExtra("GlobalLang", AppConfig.getLanguageDefault(this));
            intent.putExtra("from", 1);
            intent.putExtra("dataType", "sn");
            // setResult only returns this intent to the calling screen; BomActivity is named in it
            // but is not started here.
            setResult(12, intent);
            finish();
        }
    }
}
