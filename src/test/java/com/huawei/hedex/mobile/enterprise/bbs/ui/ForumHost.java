package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSChildCategoryDto;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.SuperLoginListener;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;
import com.huawei.support.mobile.enterprise.module.web.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.ForumStub;
import stubserver.LoginStub;
import stubserver.StubServer;

/**
 * The app's start as far as the forum goes: the manifest's HWSupportApplication has run its
 * onCreate (settings, HttpConfig, BbsManager with the login screen, the LoginOption). Each test is
 * a new process, so the singletons an earlier test's application made (LoginManager, BbsManager)
 * go first and are made again as HWSupportApplication and HWSupportMainActivity make them. The
 * main page reports its title-bar height. Also the user's sign-in as the login screen does it, and
 * what a tester reads off the screen.
 */
final class ForumHost {
    static final String USER = "bob";
    static final String PASSWORD = "pa55word";

    private ForumHost() {
    }

    static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.get();
        ForumStub.clear();
        forget(LoginManager.class, "sInstanse");
        forget(BbsManager.class, "instance");
        BbsManager.init(app);
        BbsManager.getInstance().setActivityClass(LoginActivity.class);
        LoginManager.getInstanse(app);
        HWSupportApplication.setTitleBarHeight(96);
        LoginStub.addUser(USER, PASSWORD);
        ForumStub.addMember(USER, "Bob");
        return app;
    }

    /** A child category's topic list, opened as the forum home's CategoryClickListener opens it. */
    static BBSTopicListActivity openTopicList(Application app, int first, int second, String name) {
        BBSChildCategoryDto child = new BBSChildCategoryDto();
        child.setCategoryLevel(2);
        child.setFirstCategoryId(first);
        child.setSecondCategoryId(second);
        child.setSecondCategoryName(name);
        Intent intent = new Intent(app, BBSTopicListActivity.class).putExtra("childCategory", child);
        return Robolectric.buildActivity(BBSTopicListActivity.class, intent).setup().get();
    }

    /** Signs the user in as the login screen does (LoginManager.login) and waits for the answer. */
    static void signIn(Application app) throws Exception {
        LocalUserInfo user = new LocalUserInfo();
        user.setName(USER, true);
        user.setPwd(PASSWORD, true);
        user.setAutoLogin(true);
        user.setSavePwd(true);
        user.setLoginActionFlags(LocalUserInfo.LOGIN_ACTION_FLAGS_WEB);
        final Boolean[] done = new Boolean[1];
        LoginManager.getInstanse(app).login(user, new SuperLoginListener(app) {
            @Override
            public boolean onSuccessed(LocalUserInfo info) {
                super.onSuccessed(info);
                done[0] = true;
                return false;
            }

            @Override
            public boolean onFailed(int code, String msg, LocalUserInfo info) {
                super.onFailed(code, msg, info);
                done[0] = false;
                return false;
            }
        });
        Await.until(() -> done[0] != null);
        if (!done[0]) {
            throw new AssertionError("sign-in failed");
        }
    }

    private static void forget(Class<?> type, String field) throws Exception {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The text of the latest toast, whether plain or in the app's own toast view. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.join(" ", texts(toast.getView()));
    }

    /** The first view under root that shows the text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().replace('\u00a0', ' '))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> result = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return result;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // titles go through HtmlUtils.escapeChars: their spaces come back as no-break spaces
            result.add(((TextView) view).getText().toString().replace('\u00a0', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }

    /** The user drags the list down from its top and lets go. */
    static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 10; y <= 810; y += 100) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 810, 0));
    }
}
