/*
 * Static helpers shared by the forum UI tests. start brings up the stub server, creates the
 * LoginManager, sets the title-bar height, and registers the test user with the stub login and
 * forum services. openTopicList builds the intent for a second-level category and starts
 * BBSTopicListActivity. signIn and pull act as the user does. Tests call start first, because the
 * other helpers need its stub server and registered user.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSChildCategoryDto;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.LoginStart;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.ForumStub;
import stubserver.LoginStub;
import stubserver.StubServer;

/**
 * The app's start as far as the forum goes: the manifest's HWSupportApplication has run its
 * onCreate (settings, HttpConfig, BbsManager with the login screen, the LoginOption) and
 * HWSupportMainActivity makes the LoginManager; the main page reports its title-bar height. Also
 * the user's sign-in and pull to refresh.
 */
final class ForumHost {
    /**
     * This is the only user that start registers, and signIn uses these same credentials.
     */
    static final String USER = "bob";
    static final String PASSWORD = "pa55word";

    private ForumHost() {
    }

    static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.get();
        // The manager is created for its effect on the application, and the returned instance is
        // not kept.
        LoginManager.getInstanse(app);
        // Set before any activity is built, so every screen created later sees this height.
        HWSupportApplication.setTitleBarHeight(96);
        LoginStub.addUser(USER, PASSWORD);
        ForumStub.addMember(USER, "Bob");
        return app;
    }

    /** A child category's topic list, opened as the forum home's CategoryClickListener opens it. */
    static BBSTopicListActivity openTopicList(Application app, int first, int second, String name) {
        BBSChildCategoryDto child = new BBSChildCategoryDto();
        // Level 2 marks a child category, and first and second give the ids of the parent and
        // child categories.
        child.setCategoryLevel(2);
        child.setFirstCategoryId(first);
        child.setSecondCategoryId(second);
        child.setSecondCategoryName(name);
        Intent intent = new Intent(app, BBSTopicListActivity.class).putExtra("childCategory", child);
        return Robolectric.buildActivity(BBSTopicListActivity.class, intent).setup().get();
    }

    /** Signs the user in as the login screen does (LoginManager.login). */
    static void signIn(Application app) throws Exception {
        LoginStart.signIn(app, USER, PASSWORD);
    }

    /** The user drags the list down from its top and lets go. */
    static void pull(ListView list) {
        // All events share one timestamp, and only the y coordinate changes between them.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // y runs from 10 to 810 in steps of 100, which is nine moves and a downward drag of 800
        // pixels before the release.
        for (int y = 10; y <= 810; y += 100) {
            list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 810, 0));
    }
}
