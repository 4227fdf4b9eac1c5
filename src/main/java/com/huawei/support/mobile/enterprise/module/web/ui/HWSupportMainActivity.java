/*
 * Runs the app's main screen: a bottom tab bar swaps one web fragment (home, tools and zone
 * views), a forum fragment and a video fragment inside one container, a floating button can be
 * dragged, and pushed document lists become system notifications. onCreate registers broadcast
 * receivers, sets up logging and the HTTP URL whitelist, then commits the web fragment under the
 * tag "index"; switchTab adds the other fragments on first visit and afterwards only hides and
 * shows them, recording the shown tab in currentType. Intents received at creation or through
 * onNewIntent go either to notification handling or to deep-link parsing, and both forward their
 * work to WebFragment, some of it through WebFragment's static handler. During a drag, dragFavBox
 * moves the floating button by scrolling its wrapper layout, and snapFavBox then animates it to
 * one side with the shared Scroller.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.base.BaseFragmentActivity;
import com.huawei.hedex.mobile.common.component.network.HttpClientComponent;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BBSFragment;
import com.huawei.hedex.mobile.module.login.LoginAlarmReceiver;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.bc.NetworkChageBC;
import com.huawei.support.mobile.enterprise.common.exception.CrashHandler;
import com.huawei.support.mobile.enterprise.common.utils.DeepLinkUtils;
import com.huawei.support.mobile.enterprise.common.utils.LocaleUtils;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.jsupdate.JSUpdateChecker;
import com.huawei.support.mobile.enterprise.jsupdate.JSUpdateException;
import com.huawei.support.mobile.enterprise.jsupdate.UpdateCallback;
import com.huawei.support.mobile.enterprise.module.notification.NotificationInterface;
import com.huawei.support.mobile.enterprise.module.video.VideoFragment;
import com.huawei.support.mobile.enterprise.module.web.click.ClickListener;
import com.huawei.support.mobile.enterprise.module.web.navbar.NavBarController;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HWSupportMainActivity extends BaseFragmentActivity {
	
	/**
	 * Tag passed to every Logger call in this activity.
	 */
	static final String logTag = HWSupportMainActivity.class.getSimpleName();
	
	// 手势识别
	private int screenWidth;
	/**
	 * Set in onCreate to the screen height minus 50; dragFavBox uses it as the lowest allowed
	 * bottom edge of the dragged view.
	 */
	private int screenHeight;
	/**
	 * Written by switchTab and showIndexFragment to record whether the floating image was showing.
	 */
	private boolean homeFavShown = true;
	/**
	 * Wrapper around homeFavoriteImage; the button is moved by changing this layout's scroll
	 * offset, not by changing the image's own layout position.
	 */
	public ScrollableLayout mHomeFavBox;
	/**
	 * Set to 1 by dragFavBox once a touch has moved past its 5-pixel dead zone; snapFavBox
	 * animates only when it is 1.
	 */
	int moveState = 0;
	/**
	 * Computes the 600 ms snap animations that slideFavOut and slideFavIn start on mHomeFavBox.
	 */
	public Scroller mScroller;
	private int lastTop = 0;
	private int lastLeft = 0;
	/**
	 * Raw screen coordinates of the previous move event; dragFavBox subtracts them to get the
	 * movement since that event, then overwrites them.
	 */
	int lastRawX = 0;
	int lastRawY = 0;
	/**
	 * Raw screen coordinates of the touch-down point, used only for the dead-zone test in
	 * dragFavBox.
	 */
	int downRawX = 0;
    int downRawY = 0;
    
    /**
     * Listener objects built once with this activity and returned by the getters below.
     */
    private NavBarController showHideListener = new MainNavListener(this);
	public Handler hideViewhandler = new MainBarVisibilityHandler(this);
	private ClickListener performClickListener = new MainPerformClickListener(this);
    private int unusedState = 0;
    
    /**
     * Replaced in initViews by the tab bar height dimension, in pixels.
     */
    private int bottomBarHeight = 60;
    
    // 拉动时候的记录
    int downX = 0;
    int downY = 0;
    
    View bottomView;
	LinearLayout tabLayout;
	public LinearLayout homeLayout;
	private ImageView homeIcon;
	private TextView homeLabel;
	private LinearLayout bbsTabLayout;
	private ImageView bbsTabIcon;
	private TextView bbsTabLabel;
	private LinearLayout indexTabLayout;
	private ImageView indexTabIcon;
	private TextView indexTabLabel;
	private LinearLayout videoTabLayout;
	private ImageView videoTabIcon;
	private TextView videoTabLabel;
	private RelativeLayout toolsTabLayout;
	private ImageView toolsTabIcon;
	private TextView toolsTabLabel;
	ImageView headerImage;
	WebFragment webFragment;
    private Fragment videoFragment;
    private Fragment bbsFragment;
	private FragmentManager fragmentManager;
	/**
	 * Notification text and push id saved by handleNotifyIntent(true) when the activity was
	 * created from a notification tap.
	 */
	public String activity_notifystr;
    public String activity_pushid;
    public String activity_documentid;
    public String scan_url = null;//扫一扫含的url
    public boolean isBackToVideo = true;//是否回到课程页（判断课程页是否处于懒加载状态）
    public NotificationManager nom;
    public NotificationInterface notificationIntf;
    public SharedPreferences firstNotifySp;
    /**
     * Built in onCreate from the package name; onResume deletes the file at this path each time
     * the activity resumes.
     */
    private static String iconCachePath;
    /**
     * Number of entries from the pushed list that sendToNotificationBar posts; always 1 to 5 when
     * the list is non-empty.
     */
    private int notifyCount = 0;
    /**
     * True only while the creating intent carried notification extras; a later notification intent
     * sets it back to false.
     */
    public boolean isOncreatedFromNotify = false;
    Handler mainHandler = new MainLayoutHandler(this);
    public LoginAlarmReceiver loginAlarmReceiver;
    public NetworkChageBC networkReceiver;
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    public ImageView homeFavoriteImage;
    
    RelativeLayout homeFavContainer;
    
	// JS Update
	private UpdateCallback updateCallback = new JsUpdateCallback(HWSupportMainActivity.this);

	View.OnTouchListener favTouchListener = new MainTouchListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	    // 取消登录闹钟
        LoginManager.getInstanse(getApplicationContext()).scheduledCancel();
        // 注册网络变化及下载完成的广播接收器
        networkReceiver = new NetworkChageBC();
        // One receiver handles both connectivity changes and DownloadManager completions.
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        itFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        this.registerReceiver(networkReceiver, itFilter);
        
        loginAlarmReceiver = new LoginAlarmReceiver();
        IntentFilter alarmfilter = new IntentFilter("com.huawei.support.mobile.enterprise.module.login.Alarm_Action");
        alarmfilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        // 只接收持有该权限的发送方发出的广播
        registerReceiver(loginAlarmReceiver, alarmfilter, "com.huawei.support.mobile.enterprise.permission.alerm", null);
        
		//自定义异常处理
        CrashHandler.getInstance().init(this);
        //语言本地化
		LocaleUtils.applyLocale(this);		
        //初始化Log
        Logger.setLogSubDir(AppConfig.getDebugAppName(this) + File.separator + "log");
        Logger.setMinLevel(AppConfig.getDebugLevel(this));
        Logger.setOutput(AppConfig.getDebugMethod(this));
        
        // Runs before super.onCreate, so HttpClientComponent holds the whitelist before any
        // fragment is created.
        loadWhiteList();
       
        // Dropping the support library's saved fragment state means super.onCreate restores no old
        // fragments, so the fragments created below are the only ones under the tags "index",
        // "bbs" and "video".
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        
        // 图标缓存路径，onResume时删除
        iconCachePath = String.format("/data/skin/iconcache/%s.png",
        		            getPackageName());
        // Must come before initViews, which looks up views in this layout.
        setContentView(R.layout.activity_main);

        
		initViews();

		// All three fragments are created up front, but only the web fragment is added now;
		// switchTab adds the forum and video fragments on their first visit.
		webFragment = new WebFragment();
		videoFragment = new VideoFragment();
		bbsFragment = new BBSFragment();

		// JS Update
		try {
		  // A failed update check is only logged; startup continues.
		  new JSUpdateChecker(HWSupportMainActivity.this, updateCallback)
				  .startUpdate();
		} catch (JSUpdateException e) {
		  Logger.error(logTag, e.getMessage());
		}

		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// executePendingTransactions runs the commit at once, so findFragmentByTag("index") finds
		// the web fragment straight away.
		transaction.replace(R.id.main_container, webFragment, "index");
		transaction.commit();
		fragmentManager.executePendingTransactions();

		// 手势识别
		screenWidth = DeviceInfo2.getScreenWidth(this);
		screenHeight = DeviceInfo2.getScreenHeight(this) - 50;
		
		// 底部语言修改
		changeNavButLan();
        //初始化后,处理Intent
	      if (getIntent() != null) {
	        // With true, this only records notification extras in fields; the deep-link URL parsed
	        // next stays in scan_url, which hideWelcomeImage checks for null.
	        handleNotifyIntent(true);
	        scan_url = DeepLinkUtils.parseIntent(this, getIntent(), false);
	      }

		/*--------------------------------------Notification---------------------------------------*/
		notificationIntf = new NotificationInterface(this);
		// Mode 0 is Context.MODE_PRIVATE; this file holds the isFirstNotify flag.
		firstNotifySp = getSharedPreferences("firstNotify", 0);
		nom = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		mScroller = new Scroller(this);
		initFavBox();
	}
	
	// 隐藏欢迎图；版本变化时进入引导页
    public void hideWelcomeImage(){
        // Does nothing while a deep-link URL is pending.
        if(scan_url==null){
            String currentapkVersionName=AppConfig.getAppVersionName(this);
            String lastApkVersionName=AppConfig.getAppVersion(this,"0");
            // A stored version (default "0") that differs from the running one sends the user to
            // GuideActivity; the current intent is reused, so its extras go with it.
            if (!currentapkVersionName.equals(lastApkVersionName)) {// 切换到guide标签
              Intent intent = getIntent();
              if(intent!=null){
                intent.setClass(this, GuideActivity.class);
                try{
                  startActivity(intent);
                  }catch(ActivityNotFoundException e ){
                    Logger.logThrowable(logTag, e);
                  }
                }
            } else {
              // Same version: the welcome image is hidden and the web fragment is asked to show
              // its scan error.
              welcomeImage.setVisibility(View.GONE);
              webFragment.showScanError();
            }
        }
      }
      
    
    
    private void initFavBox() {

  		mHomeFavBox= new ScrollableLayout(this,this);
  		android.widget.RelativeLayout.LayoutParams params=new android.widget.RelativeLayout.LayoutParams
  				(android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
  						android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
  		homeFavContainer = (RelativeLayout) findViewById(R.id.homeFav_container);
  		// Clears the container first, so only the new ScrollableLayout is in it.
  		homeFavContainer.removeAllViews();
  		homeFavContainer.addView(mHomeFavBox,params);
  		// From here on, scrolling mHomeFavBox moves the floating image, and scrollTo(0, 0) puts it
  		// back where the layout placed it.
  		mHomeFavBox.addView(homeFavoriteImage);
  		
    }


	/**
	 * Shown tab as numbered by switchTab: 1 home, 2 tools, 3 forum, 4 video, 5 zone. It starts at
	 * 1 because onCreate shows the web fragment.
	 */
	int currentType = 1;
	long lastJumpTime = 0L;

	/**
	 * 切换到index对应的页面
	 */
	void switchTab(int index) {
		// Asking for the tab already shown does nothing, so re-tapping home is handled by
		// switchToIndex instead.
		if (index != currentType) {
			// Every fragment already added under its tag is hidden first, so after the switch only
			// the chosen one is visible; an index outside 1 to 5 leaves all of them hidden but
			// still becomes currentType.
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// 把每一个Fragment都隐藏掉
			if(fragmentManager.findFragmentByTag("bbs")!=null){
			  transaction.hide(bbsFragment);
			}
			if(fragmentManager.findFragmentByTag("index")!=null){
			  transaction.hide(webFragment);
			}
			if(fragmentManager.findFragmentByTag("video")!=null){
			  transaction.hide(videoFragment);
			}
			// 根据点击的位置，显示具体的Fragment
			switch (index) {
			// Tabs 1, 2 and 5 share the one web fragment and differ only in whether index(),
			// tools() or zone() is called on it.
			case 1:
				homeFavoriteImage.setVisibility(View.VISIBLE);
			    showIndexFragment(transaction ,index);
				break;
			case 2:
				homeFavShown=homeFavoriteImage.isShown();
				homeFavoriteImage.setVisibility(View.GONE);
			   showIndexWithTools(transaction);
				break;
			case 5:
				homeFavShown=homeFavoriteImage.isShown();
                homeFavoriteImage.setVisibility(View.GONE);
               showIndexWithZone(transaction);
                break;
			case 3:
				homeFavShown=homeFavoriteImage.isShown();
				homeFavoriteImage.setVisibility(View.GONE);
				showBbsFragment(transaction);
				break;
			// Leaving for video hides the floating image without recording its visibility, unlike
			// cases 2, 3 and 5.
			case 4:
			  homeFavoriteImage.setVisibility(View.GONE);
	            showVideoFragment(transaction);
				break;
			}
			currentType = index;
			transaction.commit();
			// Each tab switch puts the floating button back to its starting offset.
			mHomeFavBox.scrollTo(0, 0);

		}
	}

	/**
	 * 显示BBSFragment
	 */

	private void showBbsFragment(FragmentTransaction transaction) {
	  // First visit adds the fragment under the "bbs" tag; later visits only show it. Example:
	  // switchTab(3) from home adds it, switchTab(3) after switchTab(1) shows it again.
	  if(fragmentManager.findFragmentByTag("bbs")!=null){
		  transaction.show(bbsFragment);
		}else{
		  transaction.add(R.id.main_container, bbsFragment,"bbs");
		}	
	}

	/**
	 * 显示IndexFragment的首页
	 */
	private void showIndexFragment(FragmentTransaction transaction,int index) {
        if(currentType==index){
           homeFavShown=false;
        }
        if(fragmentManager.findFragmentByTag("index")!=null){
          transaction.show(webFragment);
        }else{
            // If the web fragment was not yet added, the floating image is treated as shown.
            homeFavShown=true;
          transaction.add(R.id.main_container, webFragment,"index");
        }
        // Loads the home view in the web fragment whether it was just added or only shown.
        webFragment.index();
    }
	
	/**
	 * 显示IndexFragment的工具页
	 */
	
	private void showIndexWithTools(FragmentTransaction transaction) {
	  if(fragmentManager.findFragmentByTag("index")!=null){
	    transaction.show(webFragment);
	  }else{
        transaction.add(R.id.main_container, webFragment,"index");
      }
	  webFragment.tools();		
    }

	/**
	 * 显示IndexFragment的区域页
	 */
	private void showIndexWithZone(FragmentTransaction transaction) {
	  if(fragmentManager.findFragmentByTag("index")!=null){
		  transaction.show(webFragment);
		}else{
		  transaction.add(R.id.main_container, webFragment,"index");
		}
	  webFragment.zone();		
	}
	
	/**
	 * 显示VideoFragment
	 */

	private void showVideoFragment(FragmentTransaction transaction) {
	  if(fragmentManager.findFragmentByTag("video")!=null){
		  transaction.show(videoFragment);
		}else{
		  transaction.add(R.id.main_container, videoFragment,"video");
		}		
	}

	

	/**
	 * 清除掉所有的选中状态，重置为未选中状态。
	 */
	private void clearTabSelection() {
		// Called by WhatIsSelected before it highlights a single tab.
		homeIcon.setSelected(false);
		homeLabel.setSelected(false);
		bbsTabIcon.setSelected(false);
		bbsTabLabel.setSelected(false);
		indexTabIcon.setSelected(false);
		indexTabLabel.setSelected(false);
        videoTabIcon.setSelected(false);
        videoTabLabel.setSelected(false);
        toolsTabIcon.setSelected(false);
        toolsTabLabel.setSelected(false);
	}

	//语言改变，重新创建社区和视频课程页面
	public void changeLan(){		
		// the old forum and video screens go (the new ones take their tags)
		fragmentManager.beginTransaction().remove(bbsFragment).remove(videoFragment).commit();
		// Each new fragment is added and hidden in the same commit, so it sits in the container
		// under its old tag and stays invisible until switchTab shows it; the three commits run in
		// the order they were issued.
		bbsFragment=new BBSFragment();
		fragmentManager.beginTransaction().add(R.id.main_container, bbsFragment,"bbs").hide(bbsFragment).commit();	
        videoFragment = new VideoFragment();
        fragmentManager.beginTransaction().add(R.id.main_container, videoFragment,"video").hide(videoFragment).commit();
			changeNavButLan();		
	}			
//检测底部导航栏文字是否需要变化
	public void changeNavButLan(){
	    String language=AppConfig.getLanguageDefault(this);
		// Locale.CHINESE.toString() is "zh", so a stored language such as "zh_CN" gets the Chinese
		// labels, while "en", null or empty gets the English ones.
		if (!TextUtils.isEmpty(language)&&language.contains(Locale.CHINESE.toString())) {
			// 语言中文
			homeLabel.setText(R.string.me_homepage);
			bbsTabLabel.setText(R.string.me_bbs);
			indexTabLabel.setText(R.string.me_index);
			videoTabLabel.setText(R.string.me_video);
            toolsTabLabel.setText(R.string.me_tools);
		} else {
			//语言英文
			homeLabel.setText(R.string.module_home);
			bbsTabLabel.setText(R.string.module_bbs);
			indexTabLabel.setText(R.string.module_index);
			videoTabLabel.setText(R.string.module_video);
            toolsTabLabel.setText(R.string.module_tools);
		}
	}
	public void switchToIndex() {
		// Already on home: reloads the home view. Otherwise it simulates a tap on the home tab, so
		// the tab click listener does both the switch and the highlight.
		if (this.currentType == 1) {
			webFragment.index();
		} else {
			homeLayout.performClick();
		}
	}
	public void switchToTools() {
	}
	/**
	 * Uses its own numbering, unlike switchTab: 0 home, 1 forum, 2 index, 3 video, 4 tools; any
	 * other value leaves every tab unselected. For example, hideorShowVideoFragment pairs
	 * switchTab(4) with WhatIsSelected(3).
	 */
	public void WhatIsSelected(int select) {
		clearTabSelection();
	  switch (select) {
		case 0:
			homeIcon.setSelected(true);
			homeLabel.setSelected(true);
			break;
		case 1:
			bbsTabIcon.setSelected(true);
			bbsTabLabel.setSelected(true);
			break;
		case 2:
			indexTabIcon.setSelected(true);
			indexTabLabel.setSelected(true);
			break;
		case 3:
		    videoTabIcon.setSelected(true);
		    videoTabLabel.setSelected(true);
			break;		
		case 4:
		    toolsTabIcon.setSelected(true);
	      toolsTabLabel.setSelected(true);
	      break;      
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// On the tabs backed by the web fragment (1, 2, 5), back is passed to that fragment; on
		// any other tab it returns to home. super.onBackPressed is never called here, so back
		// never finishes the activity through this path.
		if ((currentType == 1) ||(currentType == 2)||(currentType == 5)) {
		  if(webFragment instanceof WebFragment){
		    // While the video tab has been left for a web page, back sends message 17 to
		    // WebFragment's handler instead of going back in the page.
		    if(!isBackToVideo){
		      WebFragment.getMainHandle().sendEmptyMessage(17);
	        }else{
	          webFragment.back();
	        }
	      }
		} 
		else {
			switchTab(1);
			WhatIsSelected(0);
		}
	}

	public void showWelcomeImage(String language) {
		// Same "zh" test as changeNavButLan; the two drawables are given as raw resource ids.
		if (!TextUtils.isEmpty(language)
				&& language.contains(Locale.CHINESE.toString())) {
			Drawable bkdrawable=getResources().getDrawable(2130837675);
			welcomeImage.setImageDrawable(bkdrawable);
		} else {
			Drawable bkdrawable=getResources().getDrawable(2130837676);
			welcomeImage.setImageDrawable(bkdrawable);
		}
		welcomeImage.setVisibility(View.VISIBLE);
	}

	private ImageView welcomeImage;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls here and in handleNotifyIntent and
		// hideWelcomeImage read the new one.
		setIntent(intent);

		if (intent != null) {
			boolean isFromGuide = false;
			try {
				// A RuntimeException while reading this extra is logged and the flag stays false.
				isFromGuide = intent.getBooleanExtra("isFromGuide", false);
			} catch (RuntimeException e1) {
				Logger.logThrowable(logTag, e1);
			}
			boolean isFinishApp = intent.getBooleanExtra("isFinishApp", false);
			if (isFinishApp) {
				// The method keeps running after finish() is requested.
				finish();
			}
			if (isFromGuide) {
				hideWelcomeImage();
			}
			webFragment.closeFeedbackDialog();
			
			// An intent carrying both notification extras is handed to handleNotifyIntent and
			// returns early, so it is never parsed as a deep link.
			try {
				if (getIntent().getExtras() != null
						&& getIntent().getStringExtra("notifystr") != null
						&& getIntent().getStringExtra("pushid") != null) {
					handleNotifyIntent(false);
					return;
				}
			} catch (RuntimeException e) {
				Logger.logThrowable(logTag, e);
			}

			scan_url = DeepLinkUtils.parseIntent(this, intent ,false);
			
			// An intent of invalid type hides the welcome image here, whether or not a URL was
			// found.
			if(DeepLinkUtils.getInvalidTypeFlag()){
          hideWelcomeImage();
        }
			
			// A valid deep link shows the welcome image in the current language, moves to home and
			// has the web fragment open the new URL.
			if (scan_url != null) {
				showWelcomeImage(AppConfig.getLanguage2(this,
						LocaleUtils.getSystemLanguage(this)));
				switchToIndex();
				webFragment.jumpNewUrl(false, 0L);
			} else {
				if(DeepLinkUtils.getInvalidTypeFlag()){
          hideWelcomeImage();
        }
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Deletes the icon cache file on every resume, including the first one after onCreate.
		FileUtils.deleteFile(iconCachePath);
	}

	/**
	 * Shows the video tab again (true), or leaves it for a web page such as the settings page
	 * (false); while away, back asks the page to return to the video tab.
	 */
	public void hideorShowVideoFragment(boolean show) {
		// Set before switching, so onBackPressed reads the new value as soon as the switch is
		// done.
		isBackToVideo = show;
		if (show) {
			switchTab(4);
			WhatIsSelected(3);
		} else {
			switchTab(1);
			WhatIsSelected(0);
		}
	}

	public void setCurrentType(int type) {
		this.currentType = type;
	}

	public void setNewMes() {
		// Starts a service by action string alone; if nothing handles that action, no service
		// runs.
		startService(new Intent("com.hw.android.service"));
	}

	private void handleNotifyIntent(boolean isFirstIntent) {
		try {
			// Both "notifystr" and "pushid" must be present; otherwise nothing happens.
			if (null != getIntent().getExtras()
					&& getIntent().getStringExtra("notifystr") != null
					&& getIntent().getStringExtra("pushid") != null) {
				// At creation the web page may not be ready yet, so the data is only stored in
				// fields instead of being sent on.
				if (isFirstIntent) {// 创建时从通知栏进入，先记录通知内容
					isOncreatedFromNotify = true;
					activity_notifystr = getIntent().getStringExtra("notifystr");
					activity_pushid = getIntent().getStringExtra("pushid");
				} else {
					isOncreatedFromNotify = false;
					// On a later intent, moves to home and then passes both strings to
					// WebFragment's handler as message 106.
					switchToIndex();
					String notifyStr = getIntent().getStringExtra("notifystr");
					String pushId = getIntent().getStringExtra("pushid");
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("notifystr", notifyStr);
					bundle.putString("pushid", pushId);
					message.setData(bundle);
					message.what = 106;
					WebFragment.getMainHandle().sendMessage(message);
				}
			}
		} catch (RuntimeException e) {
			Logger.logThrowable(logTag, e);
		}
	}

	public ClickListener getPerformClickListener() {
		return this.performClickListener;
	}

	public NavBarController getshowHideListener() {
		return this.showHideListener;
	}

	  // 将推送的文档列表生成通知栏消息
	 public void sendToNotificationBar(String ms) {
		 
	    Context context = getApplicationContext();
	    String currentDefaultLan = AppConfig.getLanguageDefault(context);//中英文
	    
	    String mid = null;
	    
	    NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
	    RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.activity_main_notification_item);
	    Bitmap largeicon = BitmapFactory.decodeResource(this.getResources(), R.drawable.hw_notification);
	    String loginUserID = notificationIntf.getLoginUserId();
	    
	    try {
	      JSONArray jsonArray = new JSONObject(ms).getJSONObject("data").getJSONArray("pushDocList");
	      
	      if (jsonArray.length() != 0) {
	        // The very first push ever posts one entry whatever the list length; later pushes post
	        // min(length, 5). Example: 8 entries on a later push give notifyCount 5.
	        if (isFirstNotify()) {
	          // first,push one
	          notifyCount = 1;
	        } else {
	          // 若不是第一次推送，判断是否超出最大范围
	          if (jsonArray.length() < 5) {
	            notifyCount = jsonArray.length();
	          } else {
	            notifyCount = 5;
	          }
	        }
	        // Cleared after every non-empty list, so only one push is ever treated as the first.
	        markFirstNotifyDone();
	        
	        if (notifyCount == 1) {
	          JSONObject temp = (JSONObject) jsonArray.get(0);
            String notifyTitle = temp.getString("pname");
            String documentName = (String) temp.getString("documentname"); // 文档名
            // Turns these HTML entities back into characters before display. "&amp;" is replaced
            // after "&#60;" and "&#62;", so "&amp;#60;" becomes "&#60;" and not "<". The "&#39;"
            // line yields a plain apostrophe, since "\\'" in the replacement is an escaped quote.
            documentName = documentName.replaceAll("&#60;", "<");
            documentName = documentName.replaceAll("&#62;", ">");
            documentName = documentName.replaceAll("&amp;", "&");
            documentName = documentName.replaceAll("&#34;", "\"");
            documentName = documentName.replaceAll("&#39;", "\\'");
            documentName = documentName.replaceAll("&#40;", "(");
            documentName = documentName.replaceAll("&#41;", ")");
            documentName = documentName.replaceAll("&#43;", "+");
            mid = temp.getString("mid");
            String pushid = temp.getString("pushid");
            // The pushid hash is both the PendingIntent request code and the notification id, so
            // the same pushid gets the same id.
            int intentRequestCode = pushid.hashCode();
            // 用UUID作为通知的tag
            String uuidForNotiCode = UUID.randomUUID().toString();
            //提取通知信息并存入数据库中
            notificationIntf.addNotification(loginUserID, pushid, uuidForNotiCode);
            //记录超过5条时，删除多余的记录并取消对应通知
            if (notificationIntf.getCount() > 5) {
              int deletecount = notificationIntf.getCount() - 5;
              for (int i = 1; i <= deletecount; i++) {
                String puid = notificationIntf.getPushId(1);
                int pintentRequestCode = puid.hashCode();
                String tempUuid = notificationIntf.getPushUuid(1);
                nom.cancel(tempUuid, pintentRequestCode);
                notificationIntf.deleteNotification(1);
              }
            }
            // one notification
            setNotificationText(mid, notifyTitle, documentName, currentDefaultLan, builder,contentView);
            // The small icon is passed as a raw resource id.
            postNotification(temp, pushid, notifyTitle, 2130837770, largeicon, uuidForNotiCode,
                intentRequestCode, builder, contentView);
          
	        } else {
	          // Posts from index notifyCount - 1 down to 0, so entry 0 is posted last. Example:
	          // notifyCount 3 posts entries 2, 1, 0.
	          for (int index = notifyCount - 1; index >= 0; index--) {
              JSONObject temp = (JSONObject) jsonArray.get(index);
              String notifyTitle = temp.getString("pname");
              String documentName = (String) temp.getString("documentname"); // 文档名
              // Same entity decoding as the single-entry branch.
              documentName = documentName.replaceAll("&#60;", "<");
              documentName = documentName.replaceAll("&#62;", ">");
              documentName = documentName.replaceAll("&amp;", "&");
              documentName = documentName.replaceAll("&#34;", "\"");
              documentName = documentName.replaceAll("&#39;", "\\'");
              documentName = documentName.replaceAll("&#40;", "(");
              documentName = documentName.replaceAll("&#41;", ")");
              documentName = documentName.replaceAll("&#43;", "+");
              mid = temp.getString("mid");
              String pushid = temp.getString("pushid");
              int intentRequestCode = pushid.hashCode();
              String uuidForNotiCode = UUID.randomUUID().toString();
              notificationIntf.addNotification(loginUserID, pushid, uuidForNotiCode);
              if (notificationIntf.getCount() > 5) {
                int deletecount = notificationIntf.getCount() - 5;
                for (int i = 1; i <= deletecount; i++) {
                  String puid = notificationIntf.getPushId(1);
                  int pintentRequestCode = puid.hashCode();
                  String tempUuid = notificationIntf.getPushUuid(1);
                  nom.cancel(tempUuid, pintentRequestCode);
                  notificationIntf.deleteNotification(1);
                }
              }
              //多条消息依次推入通知栏
              setNotificationText(mid, notifyTitle, documentName, currentDefaultLan,builder, contentView);
              postNotification(temp, pushid, notifyTitle, 2130837770,largeicon, uuidForNotiCode, intentRequestCode, builder, contentView);
            }
	        }
	      }
	    } catch (JSONException e) {
	      Logger.logThrowable(logTag, e);
	    }
	  }

	  private boolean isFirstNotify() {
	    SharedPreferences sp = firstNotifySp;
	    // Defaults to true when the flag has never been written.
	    return sp.getBoolean("isFirstNotify", true);
	  }

	  private void markFirstNotifyDone() {
	    SharedPreferences sp = firstNotifySp;
	    SharedPreferences.Editor editor = sp.edit();
	    editor.putBoolean("isFirstNotify", false);
	    // commit writes the flag at once, before the notifications are posted.
	    editor.commit();
	  }

	  private void setNotificationText(String mid, String notifyTitle, String documentName,
	      String currentDefaultLan, NotificationCompat.Builder builder, RemoteViews contentView) {
	    // 判断是文档通知还是帖子通知
	    if (mid.equalsIgnoreCase("SUP_DOC")) {

	      // Only "zh" and "en" (any case) set text; any other language value leaves the ticker,
	      // content text and custom view text as they were.
	      if ("zh".equalsIgnoreCase(currentDefaultLan)) {
	        builder.setTicker(notifyTitle + " " + getString(R.string.notifi_notice)
	            + " 《" + documentName + "》");
	        builder.setContentText(getString(R.string.notifi_notice)+"《"+ documentName +"》");
	        contentView.setTextViewText(R.id.notification_content, getString(R.string.notifi_notice)+"《"+ documentName +"》");
	      } else if ("en".equalsIgnoreCase(currentDefaultLan)) {
	        builder.setTicker(notifyTitle + " " + getString(R.string.notifi_enfirst_notice) + "  "
	            + documentName + "  " + getString(R.string.notifi_enlast_notice));
	        builder.setContentText(getString(R.string.notifi_enfirst_notice)+ " "+  documentName + " "+ getString(R.string.notifi_enlast_notice));
	        contentView.setTextViewText(R.id.notification_content, getString(R.string.notifi_enfirst_notice)+ " "+  documentName + " "+ getString(R.string.notifi_enlast_notice));
	      }
	    } else {
	      // This branch reads the language again from preferences instead of using
	      // currentDefaultLan.
	      if ("zh".equalsIgnoreCase(AppConfig.getLanguageDefault(getApplicationContext()))) {
	        builder.setTicker(notifyTitle + " " + getString(R.string.notifi_post) + " 《"
	            + documentName + "》");
	        builder.setContentText(getString(R.string.notifi_post)+"《"+ documentName +"》");
	        contentView.setTextViewText(R.id.notification_content, getString(R.string.notifi_post)+"《"+ documentName +"》");
	      } else if ("en".equalsIgnoreCase(AppConfig.getLanguageDefault(getApplicationContext()))) {
	        builder.setTicker(notifyTitle + " " + getString(R.string.notifi_enfirst_post) + "  "
	            + documentName + "  " + getString(R.string.notifi_enlast_notice));
	        builder.setContentText(getString(R.string.notifi_enfirst_post)+ "  "+  documentName + " "+ getString(R.string.notifi_enlast_notice));
	        contentView.setTextViewText(R.id.notification_content, getString(R.string.notifi_enfirst_post)+ "  "+  documentName + " "+ getString(R.string.notifi_enlast_notice));
	      }
	    }
	  }

	  @SuppressWarnings("deprecation")
	private void postNotification(JSONObject data, String pushid,
			String notifyTitle, int iconSmall, Bitmap iconLarge,
			String tag, int intentRequestCode, NotificationCompat.Builder builder,
			RemoteViews contentView) {
	    Intent notifyIntent = new Intent(this, HWSupportMainActivity.class);
	    notifyIntent.putExtra("notifystr", data.toString());
	    notifyIntent.putExtra("pushid", pushid);
	    // FLAG_UPDATE_CURRENT with the per-pushid request code gives each push its own
	    // PendingIntent, and a repeat of the same pushid updates that intent's extras. A tap
	    // reopens this activity with notifystr and pushid, which onNewIntent hands to
	    // handleNotifyIntent.
	    PendingIntent  pendingIntent = PendingIntent.getActivity(getApplicationContext(), intentRequestCode, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
	    contentView.setImageViewBitmap(R.id.notification_icon, iconLarge);
	    contentView.setTextViewText(R.id.notification_title, notifyTitle);
	    Calendar cal = Calendar.getInstance();
	    int hour = cal.get(Calendar.HOUR_OF_DAY);
	    int minute = cal.get(Calendar.MINUTE);
	    String minuteStr = new String(minute + "");
	    // Only minutes get a leading zero: 9 hours 5 minutes shows as "9:05", 14 hours 30 minutes
	    // as "14:30".
	    if (minuteStr.length() == 1) {
	      minuteStr = "0" + minuteStr;
	    }
	    String notifyTime = hour + ":" + minuteStr;
	    contentView.setTextViewText(R.id.notification_time, notifyTime);
	    //创建通知
	    builder.setContentTitle(notifyTitle);
	    builder.setSmallIcon(iconSmall);
	    builder.setLargeIcon(iconLarge);
	    builder.setWhen(System.currentTimeMillis());
	    builder.setDefaults(Notification.DEFAULT_ALL);
	    builder.setContentIntent(pendingIntent);
	    builder.setAutoCancel(true);
	    // The custom layout is attached only on API 21 and above; older devices show the builder's
	    // standard title and text.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	       builder.setContent(contentView);
	    }
	    Notification nwfn = builder.build();
	    // The tag (a random UUID) and the id together name the notification; cancel in
	    // sendToNotificationBar needs the same pair.
	    nom.notify(tag, intentRequestCode, nwfn);
	      
	  }

	  // 手势识别

	  // 松手后根据图标中心位置，滑到屏幕右侧或左侧
	  void snapFavBox(View myfav) {
	    // The button centre is the scroll offset plus half the image width. Example: screen 1080,
	    // image 100, scrollX 500 gives centre 550 against a half-width of 540, so it slides out.
	    int favCenterX = mHomeFavBox.getScrollX() + homeFavoriteImage.getWidth() / 2;
	    int halfScreenWidth = screenWidth / 2;
	    // A plain tap never sets moveState to 1, so it does not snap.
	    if (moveState == 1) {
	      if (favCenterX >= halfScreenWidth) {
	        slideFavOut(myfav);
	      } else {
	        slideFavIn(myfav);
	      }
	    }
	  }

	  /**
	   * Scrolls by screenWidth - scrollX - imageWidth, which ends at scrollX = screenWidth -
	   * imageWidth; example: 1080 - 500 - 100 = 480.
	   */
	  private void slideFavOut(final View myfav) {
		// 滑到屏幕最右侧
	    mScroller.startScroll(mHomeFavBox.getScrollX(), mHomeFavBox.getScrollY(),
	          screenWidth-mHomeFavBox.getScrollX()-homeFavoriteImage.getWidth(), 0,
	          600);
	    // invalidate requests a redraw of the layout and the image after the scroll starts.
	    mHomeFavBox.invalidate();
	    myfav.invalidate();
	  }

	  /**
	   * Scrolls by -scrollX, so the animation ends at scrollX 0.
	   */
	  private void slideFavIn(View myfav) {
	    mScroller.startScroll(mHomeFavBox.getScrollX(), mHomeFavBox.getScrollY(), -mHomeFavBox
	          .getScrollX(), 0, 600);
	    mHomeFavBox.invalidate();
	    myfav.invalidate();
	  }

	  /**
	   * 初始化底部导航栏
	   */
	  private void initViews() {
	    // getDimension returns pixels, cast down to an int.
	    bottomBarHeight = (int) this.getResources().getDimension(R.dimen.height_of_tabbar);
		
		tabLayout = (LinearLayout) findViewById(R.id.linearlayout_18);
		homeLayout = (LinearLayout) findViewById(R.id.linearlayout_19);
		homeIcon = (ImageView) findViewById(R.id.imageview_6);
		homeLabel = (TextView) findViewById(R.id.textview_4);
		bbsTabLayout = (LinearLayout) findViewById(R.id.linearlayout_20);
		bbsTabIcon = (ImageView) findViewById(R.id.imageview_7);
		bbsTabLabel = (TextView) findViewById(R.id.textview_5);		
		indexTabLayout = (LinearLayout) findViewById(R.id.linearlayout_23);
		indexTabIcon = (ImageView) findViewById(R.id.imageview_9);
		indexTabLabel = (TextView) findViewById(R.id.textview_7);
		videoTabLayout = (LinearLayout) findViewById(R.id.linearlayout_21);
		videoTabIcon = (ImageView) findViewById(R.id.imageview_8);
		videoTabLabel = (TextView) findViewById(R.id.textview_6);		
		toolsTabLayout = (RelativeLayout) findViewById(R.id.linearlayout_24);
        toolsTabIcon = (ImageView) findViewById(R.id.imageview_10);
        toolsTabLabel = (TextView) findViewById(R.id.textview_8);
		bottomView=findViewById(R.id.v_line_bottom);
		headerImage = (ImageView) findViewById(R.id.headerimageview);
		welcomeImage = (ImageView) findViewById(R.id.imageview_57);

		homeFavoriteImage = (ImageView) findViewById(R.id.imageview_58);
  		homeFavoriteImage.setOnClickListener(new NavigationBackClickListener(HWSupportMainActivity.this));
  		homeFavoriteImage.setOnTouchListener(favTouchListener);
		
		// One listener serves all five tabs.
		tabClickListener = new MainTabClickListener(this);
		homeLayout.setOnClickListener(tabClickListener);
		bbsTabLayout.setOnClickListener(tabClickListener);
		indexTabLayout.setOnClickListener(tabClickListener);
		videoTabLayout.setOnClickListener(tabClickListener);
		toolsTabLayout.setOnClickListener(tabClickListener);

		changeNavButLan();
		// Home is highlighted at start, matching currentType 1.
		WhatIsSelected(0);

	  }

	  // 拖拽图标的移动
	  void dragFavBox(View v, MotionEvent event) {
	    int mydx = (int) event.getRawX() - downRawX;
	    int mydy = (int) event.getRawY() - downRawY;

	    Logger.debugFormat(logTag, "[ACTION_MOVE] mydx = %d , mydy = %d .", mydx, mydy);

	    // Moves within 5 pixels of the touch-down point in any direction are ignored, so a tap is
	    // not treated as a drag.
	    if (mydx > 5 || mydx < -5 || mydy > 5 || mydy < -5) {
	      int x = (int) event.getRawX() - lastRawX;
	      int y = (int) event.getRawY() - lastRawY;

	      // 相对按下点的偏移
	      int deltaX = (int) event.getX() - downX;
	      int deltaY = (int) event.getY() - downY;

	      int moveX;
	      int moveY;
	      // Candidate new edges of the view, clamped to the screen and kept above the tab bar;
	      // they are stored in lastTop and lastLeft but do not move the button.
	      moveX = v.getLeft() + x;
	      moveY = v.getTop() + y;
	      int moveRight = v.getRight() + x;
	      int moveBottom = v.getBottom() + y;

	      if (moveX < 0) {
	        moveX = 0;
	        moveRight = v.getWidth() + moveX;
	      }
	      if (moveRight > screenWidth) {
	        moveRight = screenWidth;
	        moveX = moveRight - v.getWidth();
	      }
	      if (moveY < 0) {
	        moveY = 0;
	        moveBottom = v.getHeight() + moveY;
	      }
	      if (moveBottom > screenHeight) {
	        moveBottom = screenHeight;
	        moveY = moveBottom - v.getHeight();
	      }
	      // Keeps the computed bottom edge above the top of the tab bar.
	      if (moveBottom > tabLayout.getTop()) {
	        moveY = tabLayout.getTop() - v.getHeight();
	      }

	      int moveImageY = homeFavoriteImage.getBottom();
	      int maxY = moveImageY - tabLayout.getTop();
	      int moveImageY2 = homeFavoriteImage.getTop();
	      // The button moves freely only while the finger's raw Y lies between the image width and
	      // the top of the tab bar. The scroll step is negated because a positive scroll moves
	      // content the other way.
	      if (!(event.getRawY() < homeFavoriteImage.getWidth())
	          && !(event.getRawY() > tabLayout.getTop())) {
	        mHomeFavBox.scrollBy(-deltaX, -deltaY);
	      } else {
	          // Past the tab bar, the vertical scroll is pinned to the image bottom minus the tab
	          // bar top, and only horizontal movement goes on.
	          if (event.getRawY() > tabLayout.getTop()) {
	  	          mHomeFavBox.scrollTo(mHomeFavBox.getScrollX(), maxY);
	  	          mHomeFavBox.scrollBy(-deltaX, 0);
	  	        }
	        // Above the image width from the screen top, the vertical scroll is pinned to the
	        // image's top, and only horizontal movement goes on.
	        if (event.getRawY() < homeFavoriteImage.getWidth()) {
	            mHomeFavBox.scrollTo(mHomeFavBox.getScrollX(), moveImageY2);
	            mHomeFavBox.scrollBy(-deltaX, 0);
	          }
	      }

	      lastTop = moveY;
	      lastLeft = moveX;

	      Logger.debug(logTag, "DY = " + lastRawX + ", DX = " + lastRawY);

	      Logger.debug(logTag, "moveY = " + moveY + ", moveX = " + moveX);
	      moveState = 1;
	      // Saved only for moves past the dead zone.
	      lastRawX = (int) event.getRawX();
	      lastRawY = (int) event.getRawY();
	    }
	  }

	  private MainTabClickListener tabClickListener = null;

	private void loadWhiteList() {
		String whiteList = AppConfig.getWhitelistUrl(this);
		
		// A null or empty whitelist leaves HttpClientComponent as it was.
		if (!TextUtils.isEmpty(whiteList)) {
			ArrayList<String> whiteUrlList = new ArrayList<String>();

			try {
				// The pipe is escaped because split takes a regex; empty pieces are skipped.
				// Example: "a.com||b.com" gives the list [a.com, b.com].
				String[] urlAry = whiteList.split("\\|");
				for (int i = 0; i < urlAry.length; i++) {
					if (!TextUtils.isEmpty(urlAry[i])) {
						whiteUrlList.add(urlAry[i]);
					}
				}

				HttpClientComponent.setWhiteList(whiteUrlList);
			} catch (PatternSyntaxException e) {
				Logger.logThrowable(logTag, e);
			}

		}

	}
}
