/*
 * Shows a forum user's home page: the avatar and stats handled by BaseUserInfoActivity, plus rows
 * that open profile details and the user's topics, replies and favorites. onCreate binds views and
 * listeners, then hands HomePageInitRunnable to TaskExecutor. User data is fetched through
 * UserInfoController, which reports to the inherited handler. Returning from another activity
 * while logged out closes the page, and returning with RESULT_OK while logged in from request code
 * 69905 reloads the user info.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;
import com.huawei.hedex.mobile.common.utility.ActivityLauncher;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.controller.UserInfoController;
import com.huawei.hedex.mobile.module.login.LoginManager;

public class HomePageActivity extends BaseUserInfoActivity {

    private static final String TAG3 = HomePageActivity.class.getSimpleName();

    View userInfoLayout;

    OnTitleBarActionListener titleBarListener = new HomePageTitleBarListener(this);

    /**
     * One listener serves all four row views bound in initViews.
     */
    View.OnClickListener itemClickListener = new HomePageClickListener(this);

    final void reloadUserInfo() {
        // Results are delivered to the inherited handler given to UserInfoController.
        new UserInfoController(handler, this).getUserInfoByUserId("");
    }

    private void initViews() {
        // Fills the view fields declared in BaseUserInfoActivity; they must be set before any show
        // method or loadAvatar runs.
        contentView = findViewById(R.id.content_layout);
        emptyView = (TextView) findViewById(R.id.empty);
        loadingView = findViewById(R.id.loading);
        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        titleBar.getLayoutParams().height = (int) BbsManager.getScale();
        titleBar.setOnBtnClickListener(titleBarListener);

        avatarView = (ImageView) findViewById(R.id.userimage);
        userIdText = (TextView) findViewById(R.id.myhomepage_userId);
        prestigeText = (TextView) findViewById(R.id.myhomepage_prestige);
        expText = (TextView) findViewById(R.id.myhomepage_creadit);
        scoreText = (TextView) findViewById(R.id.myhomepage_gold);
        honorText = (TextView) findViewById(R.id.myhomepage_honor);
        userInfoLayout = findViewById(R.id.userinfo_layout);

        findViewById(R.id.rl_userInfo).setOnClickListener(itemClickListener);
        findViewById(R.id.rl_myhomepage_invitation).setOnClickListener(itemClickListener);
        findViewById(R.id.rl_myhomepage_answer).setOnClickListener(itemClickListener);
        findViewById(R.id.rl_myhomepage_collect).setOnClickListener(itemClickListener);

        // Registered on userInfoLayout's view tree, so it is called on layout passes once the view
        // is attached.
        userInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HomePageLayoutListener(this));
    }

    /**
     * open user info detail page
     */
    final void openUserInfo() {
        Bundle bundle = new Bundle();

        // With loaded info, the whole object and the avatar view's current pixel height are
        // passed; otherwise only userId is sent.
        if (userInfo != null) {
            bundle.putSerializable("userInfo", userInfo);
            bundle.putInt("imageheight", avatarView.getHeight());
        } else {
            bundle.putSerializable("userId", userId);
        }

        ActivityLauncher.launch(this, UserInfoActivity.class, bundle);
    }

    /**
     * open my replies page
     */
    final void openReplies() {
        Bundle bundle = new Bundle();
        // The three list pages share ReplyAndFavActivity and differ only by itemType: "reply",
        // "topic" or "fav".
        bundle.putSerializable("userid", userId);
        bundle.putSerializable("itemType", "reply");
        ActivityLauncher.launch(this, ReplyAndFavActivity.class, bundle);
    }

    /**
     * open my topics page
     */
    final void openTopics() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userid", userId);
        bundle.putSerializable("itemType", "topic");
        ActivityLauncher.launch(this, ReplyAndFavActivity.class, bundle);
    }

    /**
     * open my favorite page
     */
    final void openFavorites() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userid", userId);
        bundle.putSerializable("itemType", "fav");
        ActivityLauncher.launch(this, ReplyAndFavActivity.class, bundle);
    }

    @Override
    public String getPageTitle() {
        return "bbshomepage";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with the user logged out finishes the page; with RESULT_OK and a login, only
        // request 69905 reloads the user info.
        if (resultCode == Activity.RESULT_OK) {
            boolean isLogin = LoginManager.getInstanse(this).isLogin();

            if (isLogin) {
                if (requestCode == 69905) {
                    reloadUserInfo();
                }
            } else {
                finish();
            }

        } else {
            boolean isLogin = LoginManager.getInstanse(this).isLogin();

            if (!isLogin) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_my_homepage);
        context = this;
        initViews();
        // The init work is submitted to TaskExecutor only after the views and listeners exist.
        TaskExecutor.execute2(new HomePageInitRunnable(this));
    }

    @Override
    protected void onRestart() {
        // Reloads the avatar when info is present but the bitmap is missing or recycled;
        // loadAvatar starts nothing while mLoadingAvatar is set.
        if ((userInfo != null) && ((avatarBitmap == null) || (avatarBitmap.isRecycled()))) {
            Logger.debug(TAG3, "mBitmap.isRecycled()");
            loadAvatar();
        }

        super.onRestart();
    }

}
