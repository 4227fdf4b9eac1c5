/*
 * Shared base for pages that show one forum user's id, prestige, exp, score, honor and avatar.
 * Subclasses assign the view fields, then call showUserInfo, which fills them and switches to the
 * content state. showContentState, showLoadingState and showEmptyMessage each leave exactly one of
 * the content, loading and empty views visible. The avatar is fetched through ImageLoader behind
 * the mLoadingAvatar flag, and onDestroy clears the loader and recycles avatarBitmap.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.ImageLoader;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSUserInfo;

/**
 * base activity for pages showing a bbs user's info
 */
public abstract class BaseUserInfoActivity extends BaseActivity {

    static final String TAG = BaseUserInfoActivity.class.getSimpleName();

    protected Context context;

    protected BBSUserInfo userInfo;

    protected CommonTitleBar titleBar;

    protected View contentView;

    protected TextView emptyView;

    protected View loadingView;

    protected ImageView avatarView;

    protected TextView userIdText;

    protected TextView prestigeText;

    protected TextView expText;

    protected TextView scoreText;

    protected TextView honorText;

    protected Bitmap avatarBitmap;

    protected String userId = "";

    protected Handler handler = new BaseUserInfoHandler(this);

    /**
     * Set when an avatar load starts, so further loadAvatar calls do not start another while it is
     * set.
     */
    boolean mLoadingAvatar = false;

    Handler avatarHandler = new BaseUserInfoImageHandler(this);

    protected void loadAvatar() {
        // Requires the userInfo field to be non-null; the result arrives in
        // BaseUserInfoImageCallback.
        if (!mLoadingAvatar) {
            mLoadingAvatar = true;
            ImageLoader.getInstance(this).load(userInfo.getPhotoUrl(), "photo",
                    new BaseUserInfoImageCallback(this));
        }
    }

    protected void showUserInfo(BBSUserInfo userInfo) {

        // Only the views are written: loadAvatar reads the userInfo field, not this parameter, so
        // the field must already hold the user. A null user still switches to the content state,
        // showing whatever the views held before.
        if (userInfo != null) {
            userIdText.setText(userInfo.getUserId());
            prestigeText.setText(String.valueOf((userInfo.getPrestige())));
            expText.setText(String.valueOf(userInfo.getExp()));
            scoreText.setText(String.valueOf(userInfo.getScore()));
            honorText.setText(userInfo.getHonor());
            loadAvatar();
        }

        showContentState();
    }

    protected void showEmptyMessage(String message) {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(message);
    }

    protected void showLoadingState() {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    protected void showContentState() {
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onDestroy() {
        // The loader is cleared and the bitmap recycled before super.onDestroy; the field is
        // nulled so that later null checks see no bitmap.
        ImageLoader.getInstance(this).clear();

        if ((avatarBitmap != null) && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }

        super.onDestroy();
    }

}
