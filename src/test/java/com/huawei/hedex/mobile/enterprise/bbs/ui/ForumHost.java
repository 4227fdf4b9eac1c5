package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.component.http.PropertiesConfig;
import com.huawei.hedex.mobile.common.utility.AssetProperties;
import com.huawei.hedex.mobile.common.utility.ImageCache;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.LoginOption;
import com.huawei.hedex.mobile.module.login.SuperLoginListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import stubserver.ForumStub;
import stubserver.LoginStub;
import stubserver.StubServer;

/**
 * The app's start as far as the forum goes, until the shell compiles: what
 * HWSupportApplication.onCreate does (PropertiesConfig, HttpConfig, BbsManager with the title-bar
 * height and the login screen, the ImageCache, the LoginOption from the assets' settings) and
 * HWSupportMainActivity.onCreate (LoginManager.getInstanse). Each test is a new process, so an
 * earlier test's BbsManager and LoginManager go first. Also the user's sign-in as the login screen
 * does it, and what a tester reads off the screen.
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
        PropertiesConfig.init(app);
        HttpConfig.init(app, PropertiesConfig.getInstance());
        String env = AssetProperties.getAssetProperty("environment", app, "config.properties").toLowerCase(Locale.ENGLISH);
        Properties server = AssetProperties.loadProperties(app, "server.properties");
        LoginOption option = new LoginOption();
        option.setLoginUrl(server.getProperty(env + "_login"));
        option.setCheckLoginUrl(server.getProperty(env + "_check_login"));
        option.setLogoutUrl(server.getProperty(env + "_logout"));
        LoginManager.setLoginOption(option);
        forget(LoginManager.class, "sInstanse");
        forget(BbsManager.class, "instance");
        LoginManager.getInstanse(app);
        BbsManager.init(app);
        BbsManager.setScale(96);
        // the shell names its LoginActivity here; until the shell compiles, a plain screen stands
        // for it and the test plays its result
        BbsManager.getInstance().setActivityClass(Activity.class);
        ImageCache.setCacheDir(app.getCacheDir().getCanonicalPath());
        ImageCache.getInstance(app);
        LoginStub.addUser(USER, PASSWORD);
        ForumStub.addMember(USER, "Bob");
        return app;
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
