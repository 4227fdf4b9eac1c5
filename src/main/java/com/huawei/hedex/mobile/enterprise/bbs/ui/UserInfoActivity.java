/*
 * Shows a forum user's profile, either from a BBSUserInfo passed in the intent or by loading it in
 * the background. onCreate sets the layout, then initViews looks up every view into inherited
 * fields, and only then does initData read the intent. With a userInfo extra, a positive
 * imageheight resizes the avatar to a square and the info is shown at once. Without it, the userId
 * extra is stored and UserInfoLoadRunnable is started through TaskExecutor. showUserInfo adds the
 * nickname and introduction to what the base class displays.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSUserInfo;

public class UserInfoActivity extends BaseUserInfoActivity {
    private static final String TAG4 = UserInfoActivity.class.getSimpleName();

    private TextView nicknameView;

    private TextView introduceView;

    private void initData() {
        Intent intent = getIntent();
        // Without intent extras, nothing is shown or loaded.
        if (intent != null && intent.getExtras() != null) {
            // show user info
            if (intent.hasExtra("userInfo")) {
                // The default of -1 leaves the avatar size alone when imageheight is missing or
                // not positive.
                int imageHeight = intent.getIntExtra("imageheight", -1);
                if (imageHeight > 0) {
                    // The cast requires the avatar's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) avatarView
                            .getLayoutParams();
                    layoutparams.height = imageHeight;
                    // Width is set equal to height, so the avatar is square; for example, 120
                    // gives 120 by 120.
                    layoutparams.width = imageHeight;
                    avatarView.setLayoutParams(layoutparams);
                }
                // The deserialized object goes into the inherited userInfo field, and
                // showContentState runs before showUserInfo fills the views.
                userInfo = (BBSUserInfo) intent.getSerializableExtra("userInfo");
                showContentState();
                showUserInfo(userInfo);
            } else {
                // not show user info, only get user info
                userId = intent.getStringExtra("userId");
                // userId is stored first, and the runnable receives this activity.
                TaskExecutor.execute2(new UserInfoLoadRunnable(this));
            }
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        // Same title bar height rule as the list screens: the scale from BbsManager, truncated to
        // int.
        titleBar.getLayoutParams().height = (int) BbsManager.getScale();
        contentView = findViewById(R.id.scroll);
        emptyView = (TextView) findViewById(R.id.empty);
        loadingView = findViewById(R.id.loading);

        avatarView = (ImageView) findViewById(R.id.userInfo_image);

        userIdText = (TextView) findViewById(R.id.userInfo_userId);
        nicknameView = (TextView) findViewById(R.id.userInfo_nikename);
        prestigeText = (TextView) findViewById(R.id.userInfo_prestige);
        expText = (TextView) findViewById(R.id.userInfo_creadit);
        scoreText = (TextView) findViewById(R.id.userInfo_gold);
        honorText = (TextView) findViewById(R.id.userInfo_honor);

        introduceView = (TextView) findViewById(R.id.userInfo_introduce);

        // bindListeners needs titleBar, so it runs at the end of initViews.
        bindListeners();
    }

    private void bindListeners() {
        titleBar.setOnBtnClickListener(titleBarListener);
    }

    /**
     * Created as a field initializer, so it already exists when initViews calls bindListeners.
     */
    OnTitleBarActionListener titleBarListener = new UserInfoTitleBarListener(this);

    @Override
    protected void showUserInfo(BBSUserInfo userInfo) {
        // The base class fills the shared fields first; this override then sets the two views it
        // owns and skips a null userInfo.
        super.showUserInfo(userInfo);

        // show base info, nickname & introduce
        if (userInfo != null) {
            nicknameView.setText(userInfo.getNickname());
            introduceView.setText(userInfo.getIntroduce());
        }
    }

    @Override
    public String getPageTitle() {
        return "bbsuserinfo";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls depend on it.
        super.setContentView(R.layout.activity_user_info);

        initViews();
        // initData runs after initViews because it resizes avatarView and writes into the views
        // just found.
        initData();
    }
}
