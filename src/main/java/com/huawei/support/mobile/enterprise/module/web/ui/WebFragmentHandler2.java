/*
 * Turns messages from elsewhere in the app into web fragment actions, mostly JavaScript calls on
 * its web view. handleMessage first offers each message to handleUiMessage; only the messages it
 * declines go on. Those are routed by the bundle's type to download progress, network state, login
 * status, download list or download-status updates, and what 106 opens a push message's detail.
 * The status key serves as speed, state or status depending on type.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.common.entity.ResponseEntity;
import com.huawei.support.mobile.enterprise.module.download.dao.DownloadInfoDao;
import com.huawei.support.mobile.enterprise.module.push.biz.PushMessageManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragmentHandler2  extends Handler{
	
	final WebFragment webFragment;
	
	public WebFragmentHandler2(WebFragment webFragment){
		super();
		this.webFragment = webFragment;
	}
	
	public WebFragmentHandler2(WebFragment webFragment, Looper mainLooper) {
		super(mainLooper);
		this.webFragment = webFragment;
	}

	/**
	 * Passes the status to the page's loginFailedClock as a quoted string; for example, status 3
	 * gives loginFailedClock('3').
	 */
	private void sendLoginStatusToJs(int status){
    	Logger.debugFormat("WebFragment", "status : %s . ", status );
		if(status == 0){
			webFragment.webView.loadUrl("javascript:HW.NativeJs.loginFailedClock('"+status+"')");
		}else{
			webFragment.webView.loadUrl("javascript:HW.NativeJs.loginFailedClock('"+status+"')");
		}
	}
	
   	/**
    	 * 更新
    	 * @param id
    	 * @param status
    	 */
    	private void updateDownloadStatus(int id, int status){
    		// Status 0 stores download type 1 and any other status stores type 2. The same id and
    		// status then go back to the page as JSON such as {"rcode":0,"id":5,"status":0}; all
    		// its values are numbers, so it holds no single quote.
    		DownloadEntity downloadEntity = new DownloadEntity();
    		downloadEntity.rcode = 0;
    		downloadEntity.id = id;
    		downloadEntity.status = status;
    		if(status == 0 ){
    			downloadEntity.type = 1;
    			DownloadInfoDao.getInstance().updateTypeAndStatus(downloadEntity, webFragment.context);
    		}else{
    			downloadEntity.type = 2;
    			DownloadInfoDao.getInstance().updateTypeAndStatus(downloadEntity, webFragment.context);
    		}
    		JsonObject returnJsonObject = new JsonObject();
    		returnJsonObject.addProperty("rcode", 0);
    		returnJsonObject.addProperty("id", id);
    		returnJsonObject.addProperty("status", status);
    		String respjson = returnJsonObject.toString();
    		Logger.debug("WebFragment", "respjson" + respjson);
    		webFragment.webView.loadUrl("javascript:HW.Nativ.DownloadManager.changeDownloadStatusResp('"+respjson+"')");
    	}
    	
    	/**
    	 * 发送下载进度值给js
    	 * @param id
    	 * @param total
    	 * @param down
    	 * @param speed
    	 */
    	private void sendDownloadProgress(int id,int total,int down,int speed){
    		// buildDownloadStatus takes down, total, id and speed in that order. The result
    		// reaches the page only while the static atDownManagerPage is set; otherwise the
    		// update is dropped.
    		String downLoadProgress = webFragment.downloadIntf.buildDownloadStatus(down, total, id, speed);
    		if(WebFragment.atDownManagerPage){
    			webFragment.webView.loadUrl("javascript:HW.Nativ.DownloadManager.changeDownloadProgress('"+downLoadProgress+"')");
    		}
    	}
    	
    	/**
    	 * 处理下载列表
    	 * @param downlist
    	 */
    	private void handleDownloadList(ResponseEntity<RequesDownList> downlist){
    		webFragment.downloadIntf.addDownloads(downlist, webFragment.downloadType);
    	}
	
    	/**
    	 * 处理用户登录需要的消息 (与UI相关 登录,网络等等)
    	 * @param msg
    	 * @return
    	 */
    	private boolean handleUiMessage(Message msg){
    		int what = msg.what;
    		boolean flag = false;
    		// Bundle type 9 is checked before any what code, so such a message shows the dialog
    		// whatever its what is. The method returns false when nothing matched, so
    		// handleMessage goes on.
    		if(9== msg.getData().getInt("type")){
    			webFragment.Mydialogshow(2131296445, 2131296445);
    			flag = true;
    		}else if(7== what){
    			ToastUtils.showToast(webFragment.context, 2131296436);
    			flag = true;
    		}else if(-9 == what){
    			ToastUtils.showToast(webFragment.getActivity(),2131296355);
    			flag = true;
    		}else if(16 == what){
    			webFragment.showWifiSettingsDialog(webFragment.context);
    			flag = true;
    		}else if(3146020 == what){
    			// The fragment's context must be an HWSupportMainActivity, since the cast fails
    			// otherwise.
    			webFragment.webIntf.logout2(webFragment.webView, "",((HWSupportMainActivity)webFragment.context).hideViewhandler, false);
    			flag = true;
    		}else if(17 == what){
    			webFragment.webView.loadUrl("javascript:HW.Config.backToVideo()");
    			flag = true;
    		}else if(105 == what){
    			webFragment.pushCountInterface.sendPushCount(webFragment.webView,true);
    			flag = true;
    		}
    		return flag;
    	}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(handleUiMessage(msg)){  //处理与UI相关的从其他地方发过来的消息
				return;
			}
			int what = msg.what;
			// Bundle.getInt gives 0 and getSerializable gives null for missing keys, so absent
			// fields read as zero or null rather than failing.
			int id = msg.getData().getInt("id");
			int total = msg.getData().getInt("total");
			int down = msg.getData().getInt("down");
			int speed = msg.getData().getInt("status");
			int type = msg.getData().getInt("type");
			@SuppressWarnings("unchecked")
			ResponseEntity<RequesDownList> downlist = (ResponseEntity<RequesDownList>) msg.getData().getSerializable("download");
			DownloadEntity onlinedownload = (DownloadEntity) msg.getData().getSerializable("downloadchange");
			// Type is tested before what, so a what 106 message reaches the push branch only if
			// its type is none of 1, 2, 3, 10, 11 or 15.
			if(2 == type){
				sendDownloadProgress(id, total, down, speed);
			}else if(1 == type){
				int state = speed;
				webFragment.sendNetState(state);
			}else if(15==type){
				sendLoginStatusToJs(speed);
			}else if(3 == type){
				handleDownloadList(downlist);
			}else if(10 == type){
				updateDownloadStatus(id, speed);
			}else if(11 == type){
				if(onlinedownload!=null){
					DownloadInfoDao.getInstance().updateTypeAndStatus(onlinedownload,webFragment.context);
				}
			}else if(106 ==what){
				// The push is marked read and the count refreshed before notifyStr is parsed. Bad
				// JSON therefore still marks it read, but skips the 108 message and the jump.
				try {
					String notifyStr = msg.getData().getString("notifystr");
					String pushId = msg.getData().getString("pushid");
					String usrLoginId = LoginManager.getInstanse(webFragment.context).getLastLoginUserId();
					new PushMessageManager(webFragment.context).markAsRead(pushId, usrLoginId);
					webFragment.pushCountInterface.sendPushCount(webFragment.webView,false);
					JSONObject jsonObject = new JSONObject(notifyStr);
					((HWSupportMainActivity)webFragment.context).hideViewhandler.sendEmptyMessage(108);
					// 转义后放入js单引号字符串
					String jsArg = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
					// Backslashes were doubled before quotes were escaped, so the backslash added
					// before each quote is not doubled again; for example, it's becomes it\'s.
					webFragment.webView.loadUrl("javascript:HW.myMessage.jumpToDetail('" + jsArg + "')"); // 发送给js
				} catch (JSONException e) {
					Logger.logThrowable("WebFragment", e);
				}
		
			}
		}
};
