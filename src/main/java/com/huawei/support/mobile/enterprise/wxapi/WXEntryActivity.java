/*
 * Handles WeChat callbacks. onCreate reads the configured WeChat app id and closes at once when it
 * is empty; otherwise it creates and registers the API and passes the launching intent to it, with
 * this activity as the handler. onNewIntent sends later intents through the same api. onReq only
 * logs, and onResp logs the result and closes the activity.
 */
package com.huawei.support.mobile.enterprise.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调入口，处理微信发来的请求与响应回调
 * 
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = WXEntryActivity.class.getSimpleName();
	
	private IWXAPI api;

    private String appId;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wechat_entry);
        
        appId = com.huawei.support.mobile.enterprise.config.AppConfig.getWeChatAppId(this);
        
        // With an empty app id no api is created, so the activity finishes without handling the
        // intent.
        if(TextUtils.isEmpty(appId)){
        	finish();
        }else{
        	api = WXAPIFactory.createWXAPI(this, appId, false);
            api.registerApp(appId);
            api.handleIntent(getIntent(), this);
        }
    }

	@Override
    protected void onNewIntent(Intent intent) {
		Logger.debug(TAG, "[onNewIntent]");
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the handler sees the latest callback
        // and not the launch intent.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }
	
	@Override
	public void onReq(BaseReq req) {
        Logger.error(TAG, "[onReq] type : " + req.getType());
	}

	@Override
	public void onResp(BaseResp resp) {
		Logger.error(TAG, "[onResp] " + resp.errCode + " : "+ resp.errStr);
		// Every response ends the activity, whatever its error code.
		finish();
	}
}
