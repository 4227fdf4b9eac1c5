/*
 * Shows one forum topic inside a WebView loaded from the BbsManager URL. A JsBridge maps named
 * calls from the page to handler objects that call back into the methods here. Those methods parse
 * the JSON, update local state and delegate to BBSTopicController, which is given the WebView and
 * the TopicDetailHandler. The shared state includes topic, topicHidden, offset/limit, linkCount
 * and jsBackEnabled. Page callbacks write it, and onActivityResult and onBackPressed read it.
 * onCreate has to find the views, read the extras and set up the WebView, which creates the
 * bridge, before it registers handlers and loads the page.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.component.c.AssetWebViewClient;
import com.huawei.hedex.mobile.common.component.c.JsBridge;
import com.huawei.hedex.mobile.common.component.c.JsChromeClient;
import com.huawei.hedex.mobile.common.component.c.WebViewConfigurer;
import com.huawei.hedex.mobile.common.utility.ActivityLauncher;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.config.ResultCode;
import com.huawei.hedex.mobile.enterprise.bbs.controller.BBSTopicController;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedex.mobile.module.login.LoginManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Topic detail activity
 * 
 */
public class BBSTopicDetailActivity extends BaseActivity {
    /**
     * TAG
     */
    protected static final String TAG = BBSTopicDetailActivity.class.getSimpleName();

    /**
     * Read from the "clickfrom" extra and passed to the controller's loadTopicData and resetAction
     * calls.
     */
    String clickFrom;

    /**
     * Loading view
     */
    protected View loadingView;

    /**
     * Main content layout
     */
    protected View contentLayout;

    /**
     * Tip message view
     */
    protected TextView tipMessage;

    /**
     * Context
     */
    Context context;

    /**
     * Custom navigation bar
     */
    private CommonTitleBar titleBar = null;

    /**
     * Main content web view
     */
    private WebView webView = null;

    /**
     * Favorites button bar
     */
    private View favBar = null;

    /**
     * Reply button bar
     */
    private View replyBar = null;

    /**
     * True, if the topic content is hidden.
     */
    private boolean topicHidden = false;

    /**
     * The topic object
     */
    BBSTopicDto topic;

    /**
     * Is the post/topic already favorite
     */
    boolean favorited = false;

    /**
     * Web view bridge
     */
    private JsBridge webBridge;

    /**
     * Web view call back
     */
    private AssetWebViewClient jsBridgeCallback;

    /**
     * 
     * Controller
     */
    BBSTopicController topicController;

    /**
     * Offset of the post reply page.
     */
    int offset = 0;

    /**
     * Limit
     */
    private int limit = 10;

    /**
     * Goodview bar
     */
    private View goodBar;

    /**
     * Good icon
     */
    private ImageView goodIcon;

    /**
     * Favourite icon
     */
    private ImageView favIcon;

    /**
     * Is the post/topic already marked good
     */
    boolean good = false;

    /**
     * Is the webview support js back
     */
    boolean jsBackEnabled = false;

    /**
     * Guide tip view widget.
     */
    private View tipView;

    /**
     * Tip image view widget.
     */
    private ImageView tipImage;

    /**
     * UI handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new TopicDetailHandler(this);

    /**
     * Clicked link count
     */
    private int linkCount = 1;

    /**
     * Tip shown when too many links have been clicked
     */
    private int limitTipResId = R.string.bbs_click_link_limitted;

    /**
     * Custom title bar listener
     */
    OnTitleBarActionListener titleBarListener = new TitleBarClickListener(this);

    /**
     * showError
     */
    void showError(Message msg) {
        // With no errorCode, shows the message or, if that is empty, the generic service error.
        // With a network or blacklist code, shows the matching text. Any other code shows no tip
        // and leaves the views as they were.
        String errorMessage = msg.getData().getString("msg");
        String errorCode = msg.getData().getString("errorCode");
        if (TextUtils.isEmpty(errorCode)) {
            if (TextUtils.isEmpty(errorMessage)) {
                showTip(this.context.getString(R.string.serviceError), R.drawable.icon_no_content);
            } else {
                showTip(errorMessage, R.drawable.icon_no_content);
            }
        } else {
            if (ResultCode.NETWORK_ANOMALIES.toString().equals(errorCode)) {
                showTip(this.context.getString(R.string.unableCheck), R.drawable.icon_no_content);
            } else if (ResultCode.BLACKLIST.toString().equals(errorCode)) {
                showTip(this.context.getString(R.string.bbs_tips_topic_no_permission),
                        R.drawable.icon_no_content);
            }
        }
    }

    /**
     * showTopic
     */
    void showTopic(BBSTopicDto topicData) {
        // A null result shows the no-data tip in place of the content.
        if (topicData == null) {
            showTip(getString(R.string.no_data), R.drawable.icon_no_content);
        } else {
            if (!TextUtils.isEmpty(topicData.getTopicTitle())) {
                titleBar.setTitle(topicData.getTopicTitle());
            }
            showContent();
            // The old topic's hidden flag must be read before the field is replaced. If it was
            // hidden and the new data is visible with a positive id, the page content is refreshed
            // through the controller. Otherwise the new flag is taken as is.
            topicHidden = this.topic.isHide();
            this.topic = topicData;
            if (true == topicHidden && !this.topic.isHide() && this.topic.getTopicId() > 0) {
                topicHidden = false;
                topicController.refleshTopicContent(JsonUtil.toJson(this.topic));
            } else {
                topicHidden = topicData.isHide();
            }
            // When logged out, both icons show the unmarked state whatever the data says.
            if (!LoginManager.getInstanse(this).isLogin()) {
                setFavorite(false);
                setGood(false);
            } else {
                setFavorite(topicData.isConnect());
                setGood(topicData.isGood());
            }
        }
    }

    /**
     * Open user's info js handler
     * 
     * @param data
     *            Json data
     */
    void handleOpenUserInfo(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // A missing or empty userId gives a toast. Malformed JSON is only logged.
            if (json.has("userId")
                    && StringUtils.isNotEmpty(json.getString("userId"))) {
                topicController.openUserInfo(json.getString("userId"));
            } else {
                ToastUtils.showLong(this, R.string.bbs_user_no_exists);
            }
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * register All Js Handlers.
     */
    private void registerJsHandlers() {
        // The string keys are the names the page calls. This needs webBridge, so it must run after
        // setupWebView.
        webBridge.registerHandler("openuserinfo:", new TopicContentHandler(this));
        webBridge.registerHandler("openpostreply:",
                new LockedLinkHandler(this));
        webBridge.registerHandler("openquotereply:",
                new LockedReplyHandler(this));
        webBridge.registerHandler("getpostreply:",
                new FloorLinkHandler(this));
        webBridge.registerHandler("opengotolink:",
                new QuoteLinkHandler(this));
        webBridge.registerHandler("openTopicLink:",
                new UserLinkHandler(this));
        webBridge.registerHandler("openviewimage:",
                new ImageLinkHandler(this));
        webBridge.registerHandler("setBottomNavStatus:",
                new LinkHandler(this));
        webBridge.registerHandler("downloadCacheImage:",
                new CacheImageHandler(this));
    }

    /**
     * OpenPostReply
     */
    void openPostReply(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // topicId and postId are required. If either is missing, the JSONException is logged
            // and nothing opens.
            int topicId = json.getInt("topicId");

            int postId = json.getInt("postId");
            // offset defaults to 1 and limit to 10. They are kept in fields so that returning with
            // request code 273 reloads the same reply page.
            offset = json.has("offset") ? json.getInt("offset")
                    : 1;
            limit = json.has("limit") ? json.getInt("limit")
                    : 10;

            topicController.openPostReply(topicId, postId);
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * Init views.
     */
    private void initViews() {
        this.titleBar = (CommonTitleBar) this.findViewById(R.id.header_title_bar);
        // The title bar height comes from BbsManager.getScale(), truncated to an int.
        titleBar.getLayoutParams().height = (int) BbsManager.getScale();
        titleBar.setOnBtnClickListener(this.titleBarListener);
        this.webView = (WebView) this.findViewById(R.id.bbs_web_container);
        this.goodBar = this.findViewById(R.id.footer_button_good_bar);
        this.favBar = this.findViewById(R.id.footer_button_fav_bar);
        goodIcon = (ImageView) this.findViewById(R.id.bbs_topic_good_icon);
        favIcon = (ImageView) this.findViewById(R.id.bbs_topic_fav_icon);
        this.replyBar = this.findViewById(R.id.footer_reply_bar);
        this.contentLayout = this.findViewById(R.id.content_layout);
        this.loadingView = this.findViewById(R.id.loading);
        this.tipView = findViewById(R.id.bbs_topic_tip_view);
        this.tipMessage = (TextView) this.findViewById(R.id.bbs_topic_tip_msg);
        tipImage = (ImageView) findViewById(R.id.bbs_topic_tip_image);
    }

    /**
     * Open quote reply
     * 
     * @param data
     *            Json data
     */
    final void openQuoteReply(String data) {
        try {
            JSONObject json = new JSONObject(data);
            int topicId = json.getInt("topicId");
            int postId = json.getInt("postId");
            // quoteUserId, quotePostTime and content are required strings. offset and limit fall
            // back to 1 and 10 as in openPostReply.
            String quoteUserId = json.getString("quoteUserId");
            String quotePostTime = json.getString("quotePostTime");
            offset = json.has("offset") ? json.getInt("offset")
                    : 1;
            limit = json.has("limit") ? json.getInt("limit")
                    : 10;
            String quoteContent = json.getString("content");
            try {
                // The quoted text arrives URL-encoded and is decoded as UTF-8, so "a%20b+c"
                // becomes "a b c". If decoding throws, the encoded text is passed on unchanged.
                quoteContent = URLDecoder.decode(quoteContent, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.logThrowable(TAG, e);
            }
            topicController.openQuoteReplay(topicId, postId, quoteContent, quotePostTime, quoteUserId);
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * Set up web view.
     */
    private void setupWebView() {
        if (topic != null && !TextUtils.isEmpty(topic.getTopicTitle())) {
            titleBar.setTitle(topic.getTopicTitle());
        }

        // LOAD_NO_CACHE is applied after the shared settings so it overrides whatever cache mode
        // they set.
        WebViewConfigurer.applySettings(webView.getSettings());

        webView.getSettings().setCacheMode(webView.getSettings().LOAD_NO_CACHE);
        // The bridge must exist before the web view client and the chrome client, since both are
        // built around it.
        webBridge = new JsBridge(webView);
        jsBridgeCallback = new TopicDetailWebViewClient(this,webBridge);
        WebViewConfigurer.attachClients(
        		webView, 
        		jsBridgeCallback,
        		new JsChromeClient(webBridge),
        		this
        		);
        // The footer bars get their click listeners only here, so they are inactive until
        // setupWebView has run.
        goodBar.setOnClickListener(new GoodClickListener(this));
        replyBar.setOnClickListener(new ReplyClickListener(this));
        favBar.setOnClickListener(new FavoriteClickListener(this));
    }

    /**
     * Get floor reply
     * 
     * @param data
     *            Json data
     */
    final void getPostReply(String data) {
        try {
            JSONObject json = new JSONObject(data);
            int topicId = json.getInt("topicId");
            // These locals hide the fields, so unlike openPostReply this does not change the
            // offset/limit used when a reply screen returns.
            int offset = json.getInt("offset");
            int limit = json.getInt("limit");
            topicController.getPostReply(topicId, offset, limit);
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * open Goto Link
     * 
     * @param data
     *            Json data
     */
    final void openGotoLink(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String url = json.getString("url");
            topicController.openGotoLink(url);
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * open TopicLink
     * 
     * @param data
     *            Json data
     */
    final void openTopicLink(String data) {
        // linkCount starts at 1, and each chained detail screen receives its own count plus one.
        // Screens 1 to 5 can open a linked topic; a screen with count 6 shows the limit toast.
        if (linkCount > 5) {
            ToastUtils.showShort(this.context, limitTipResId);
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            int topicId = json.getInt("topicId");
            // Ids of zero or below are ignored. The new screen gets an empty title, so its title
            // comes from the loaded data.
            if (topicId > 0) {
                BBSTopicDto topicdto = new BBSTopicDto();
                topicdto.setTopicId(topicId);
                topicdto.setTopicTitle("");
                Bundle bundle = new Bundle();
                bundle.putSerializable("topicData", topicdto);
                bundle.putSerializable("linkCount", linkCount + 1);
                bundle.putString("clickfrom", "topicsdetail");
                ActivityLauncher.launch(this, BBSTopicDetailActivity.class,
                        bundle);
            }
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * setBottomNav
     * 
     * @param data
     *            Json data
     */
    final void setBottomNavStatus(String data) {
        try {
            JSONObject json = new JSONObject(data);
            int status = json.getInt("status");
            // A positive status leaves back navigation to the activity. Zero or a negative status
            // sends the next back press to the page.
            if (status > 0) {
                jsBackEnabled = false;
            } else {
                jsBackEnabled = true;
            }
        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * OpenViewImage
     * 
     * @param data
     *            Json data
     */
    final void openViewImage(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONArray itemArray = json.getJSONArray("imageList");
            int index = json.getInt("imageIndex");
            // An empty list, or an index at or past the end, opens nothing. For example, with 3
            // images, index 3 is dropped.
            if (itemArray == null || itemArray.length() == 0 || index >= itemArray.length()) {
                return;
            }
            String[] imageUrlList = new String[itemArray.length()];
            for (int i =0;i<itemArray.length();i++) {
                imageUrlList[i] = itemArray.getString(i);
            }

            topicController.openViewImage(imageUrlList, index);

        } catch (JSONException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * Show content
     */
    protected void showContent() {
        this.contentLayout.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.tipMessage.setVisibility(View.GONE);
    }

    /**
     * Show tip
     */
    protected void showTip(String message, int resourceID) {
        this.contentLayout.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        this.tipMessage.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        this.tipMessage.setText(message);
        tipImage.setImageResource(resourceID);
    }

    /**
     * set Good
     * 
     * @param param
     *            true or false
     */
    public void setGood(boolean param) {
        this.good = param;
        // Set background image
        int resId = param ? R.drawable.bbs_post_good_gary_btn : R.drawable.bbs_post_good_btn;
        goodIcon.setBackgroundResource(resId);

    }

    /**
     * set bookmark
     * 
     * @param param
     *            true or false
     */
    public void setFavorite(boolean param) {
        this.favorited = param;
        // Set background image
        int resId = param ? R.drawable.bbs_post_fav_gary_btn : R.drawable.bbs_post_fav_btn;
        favIcon.setBackgroundResource(resId);

    }

    @Override
    public String getPageTitle() {
        return "bbsdetail";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // After request code 273 returns OK, a hidden topic is marked visible and its content
            // refreshed. Replies are then reloaded with the offset/limit saved by the last
            // openPostReply or openQuoteReply.
            if (273 == requestCode) {
                if (true == topicHidden) {
                    topicHidden = false;
                    topic.setHide(false);
                    topicController.refleshTopicContent(JsonUtil.toJson(this.topic));
                }
                topicController.getPostReply(this.topic.getTopicId(),this.offset, this.limit);
            } else if (4369 == requestCode) {
                if (LoginManager.getInstanse(this).isLogin()) {
                    if (topic.isAsk()) {
                        topicController.loadTopicData(topic.getTopicId(), false, this.clickFrom);
                    }
                    if (this.topicHidden) {
                        topicController.loadTopicData(topic.getTopicId(), true, this.clickFrom);
                    }
                    topicController.resetAction(topic.getTopicId(), this.clickFrom);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared before the page's back function runs, so a second press falls
        // through to the default unless the page calls setBottomNavStatus again.
        if (jsBackEnabled) {
            jsBackEnabled = false;
            this.webView.loadUrl("javascript:HW.NativeJs.pageBack()");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bbs_topic_detail);
        this.context = this;
        this.initViews();
        // topic is null if the "topicData" extra is absent.
        topic = (BBSTopicDto) getIntent().getSerializableExtra("topicData");

        Intent intent = this.getIntent();
        if(intent != null && intent.getExtras() != null) {
            if (intent.hasExtra("linkCount")) {
                // The count travels as a Serializable Integer and is unboxed here. Without the
                // extra, it stays at 1.
                linkCount = (Integer) intent.getSerializableExtra("linkCount");
            }
            clickFrom = intent.getStringExtra("clickfrom");
        }
        // Both icons start in the marked state until showTopic applies the real values.
        this.setGood(true);
        this.setFavorite(true);
        this.setupWebView();
        // Must follow setupWebView, which creates webBridge.
        this.registerJsHandlers();
        this.webView.loadUrl(BbsManager.init(this.getApplication())
                .getUrl());
        // The controller is created after the page load begins and is given the WebView and the UI
        // handler.
        this.topicController = new BBSTopicController(this, this.webView, this.handler);
        if (topic != null && !TextUtils.isEmpty(topic.getTopicTitle())) {
            topic.getTopicTitle();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the stream held by the web view client before the activity is torn down.
        jsBridgeCallback.closeInputStream();
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only delegates to the base implementation.
        super.onRestoreInstanceState(savedInstanceState);
    }

}
