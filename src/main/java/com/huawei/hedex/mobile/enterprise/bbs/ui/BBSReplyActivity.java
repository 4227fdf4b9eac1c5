/*
 * A reply screen for a forum topic. onCreate reads the topic, reply and quote ids and the quote
 * details from the intent extras, and determineReplyType picks topic, floor or quote mode from
 * which ids are non-zero. initViews then sets the title, pre-fills a quote block in quote mode and
 * attaches a 3000-character counter. The call order matters: initViews switches on replyType, so
 * determineReplyType must run first, and bindListeners needs the titleBar that initViews assigns.
 * submitPost sends the request through RequestDataHelper, and ReplyPostCallback receives the
 * result.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.helper.RequestDataHelper;
import com.huawei.hedex.mobile.enterprise.bbs.helper.TextCounterHelper;

import java.util.Map;

/**
 * BBS post reply activity class
 * 
 */
public class BBSReplyActivity extends BaseActivity {

    /**
     * Class tag name.
     */
    static final String TAG = BBSReplyActivity.class.getSimpleName();
    
    /**
     * Activity context
     */
    Context context;
    
    /**
     *  Post content edit text widget
     */
    EditText contentEdit= null;

    /**
     * Post content info text widget
     */
    private TextView tipView = null;

    /**
     * Custom title bar.
     */
    private CommonTitleBar titleBar = null;

    /**
     * Loading view widget.
     */
    View loadingView = null;

    /**
     * Pending text to reply.
     */
    String pendingText = "";
    
    /**
     * Topic id.
     */
    int topicId = 0;
    
    /**
     * Reply id.
     */
    int replyId = 0;
    
    /**
     * Quote id.
     */
    int quoteId = 0;
    
    /**
     * quote content.
     */
    private String quoteContent = "";
    
    /**
     * quoted user.
     */
    private String quoteUser = "";
    
    /**
     * Post time of the quoted reply
     */
    private String quoteTime = "";

    /**
     * Current reply type.
     */
    private ReplyTarget replyType = ReplyTarget.topic;

    /**
     * Custom title bar listener
     */
    OnTitleBarActionListener titleBarListener = new ReplyTitleBarListener(this);

    /**
     * Build quote content
     * 
     * @param content
     *            the text content need to quote
     * @return the quoted text content
     */
    private String buildQuote(String content) {
        // Wraps the text in [quote] … [/quote] markers. Text longer than 300 characters is cut to
        // its first 300 plus "...", so a 350-character reply becomes 300 characters followed by
        // "...". An attribution line follows, made of quoteUser, the localized "at" string and
        // quoteTime, so those fields must already be read from the intent. content must not be
        // null.
        StringBuilder sb = new StringBuilder();
        sb.append("[quote]");
        if (content.length() > 300) {
            sb.append(content.substring(0, 300)).append("...");
        } else {
            sb.append(content);
        }
        sb.append("\n").append(quoteUser).append(" ")
                .append(getResources().getString(R.string.bbs_post_at)).append(" ")
                .append(quoteTime).append("\n[/quote]").append("\n");
        return sb.toString();
    }

    /**
     * Do submit post
     * 
     * @param url
     *            Post url
     * @param requestParams
     *            Request params map
     */
    final void submitPost(String url, Map<String, Object> requestParams) {
        // The request runs asynchronously and its result is handled by a ReplyPostCallback that
        // holds this activity, not by this method.
        RequestDataHelper.post(this.context, url, requestParams, new ReplyPostCallback(this));
    }

    /**
     * Determine the Reply activity type quote or just reply to post.
     * 
     */
    private void determineReplyType() {
        // Both ids zero selects topic, only replyId selects floor, and only quoteId selects quote.
        // If both are non-zero, the method just logs, and replyType keeps its previous value,
        // which is topic by default.
        if (replyId == 0 && quoteId == 0) {
            replyType = ReplyTarget.topic;
        } else if (replyId != 0 && quoteId == 0) {
            replyType = ReplyTarget.floor;
        } else if (replyId == 0 && quoteId != 0) {
            replyType = ReplyTarget.quote;
        } else {
            Logger.debug(TAG, "reply and quote id can't be null");
        }
    }

    /**
     * Check if the string is empty or there is only blank space.
     * 
     */
    final boolean isBlank(String str) {
        // matches() must cover the whole string, so "(\\s)+" is true only when every character is
        // whitespace. For example, " \n" is blank and " a " is not.
        return StringUtils.isEmpty(str) || str.matches("(\\s)+");
    }

    /**
     * Init reply activity view
     * 
     */
    private void initViews() {
        contentEdit = (EditText) findViewById(R.id.post_content_edit);
        tipView = (TextView) findViewById(R.id.post_content_info);
        loadingView = (LinearLayout) findViewById(R.id.loading);
        // The loading view starts hidden on this screen.
        loadingView.setVisibility(View.GONE);

        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        // The title bar height comes from BbsManager.getScale(), and the int cast drops any
        // fraction.
        titleBar.getLayoutParams().height = (int) BbsManager.getScale();
        
        // Topic and floor replies share one title. Only quote mode pre-fills the editor.
        switch (replyType) {
            case topic:
                titleBar.setTitle(getResources().getString(R.string.topic_reply));
                break;
            case floor:
                titleBar.setTitle(getResources().getString(R.string.topic_reply));
                break;
            case quote:
                titleBar.setTitle(getResources().getString(R.string.topic_quote));
                String quote = buildQuote(quoteContent);
                contentEdit.setText(quote);
                // Puts the cursor after the quote block so the user's text follows it.
                contentEdit.setSelection(quote.length());
                break;
            default:
                break;
        }
        // Passes 3000 as the limit to the counter and binds tipView to it.
        TextCounterHelper textCounter = new TextCounterHelper(this, contentEdit,
                3000);
        textCounter.bindTipTextView(tipView);
        textCounter.showTipCount();
    }

    /**
     * Bind views' listeners.
     * 
     */
    private void bindListeners() {
        titleBar.setOnBtnClickListener(titleBarListener);
    }

    /**
     * Hide keyboard.
     * 
     */
    final void hideKeyboard() {
        // Focus is cleared first, so getCurrentFocus may return another view or null. With no
        // focused view, this call does not hide the keyboard.
        contentEdit.clearFocus();
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    @Override
    public String getPageTitle() {
        return super.getPageTitle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up the views.
        super.setContentView(R.layout.activity_reply);
        context = this;
        Intent intent = this.getIntent();
        // Each value is read only when its extra is present. Otherwise the field keeps its default
        // of 0 or "".
        if(intent != null && intent.getExtras() != null) {
            if (intent.hasExtra("replyTopicId")) {
                topicId = intent.getExtras().getInt("replyTopicId");
            }
            if (intent.hasExtra("replyReplyId")) {
                replyId = intent.getExtras().getInt("replyReplyId");
            }
            if (intent.hasExtra("quoteReplyId")) {
                quoteId = intent.getExtras().getInt("quoteReplyId");
            }
            if (intent.hasExtra("quoteContent")) {
                quoteContent = intent.getExtras().getString("quoteContent");
            }
            if (intent.hasExtra("quoteReplyUser")) {
                quoteUser = intent.getExtras().getString("quoteReplyUser"); 
            }
            if (intent.hasExtra("quoteReplyTime")) {
                quoteTime = intent.getExtras().getString("quoteReplyTime");
            }
        }
        // The order is required: the mode must be known before the views are set up, and the views
        // must exist before listeners are bound.
        this.determineReplyType();
        this.initViews();
        this.bindListeners();
    }
}
