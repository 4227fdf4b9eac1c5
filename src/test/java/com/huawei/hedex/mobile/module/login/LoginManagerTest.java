package com.huawei.hedex.mobile.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.CookieManager;

import com.huawei.hedex.mobile.common.Await;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.LoginStub;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private Application app;
    private LoginManager manager;
    private LoginStub.User alice;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = LoginStart.start(app);
        alice = LoginStub.addUser("alice", "s3cret!");
    }

    private String cookies() {
        return CookieManager.getInstance().getCookie(LoginManager.getLoginOption().getLoginUrl());
    }

    private LoginStart.Outcome signIn(String name, String password) throws Exception {
        final LoginStart.Outcome outcome = new LoginStart.Outcome(app);
        manager.login(LoginStart.user(name, password), outcome);
        Await.until(() -> outcome.succeeded != null);
        return outcome;
    }

    @Test
    public void signInWithAKnownUser() throws Exception {
        LoginStart.Outcome outcome = signIn("Alice", "s3cret!");

        assertTrue(outcome.started);
        assertTrue(outcome.succeeded);
        assertTrue(LoginStub.signedIn("alice"));
        assertTrue(cookies(), cookies().contains("hwsso_session=") && cookies().contains("logFlag=in"));
        assertTrue(manager.isLogin());
        assertEquals("Alice", manager.getLastLoginUserId());
        assertEquals("alice", manager.getLastLoginUser().getUid());
        assertEquals("alice", manager.getUid());
        assertEquals(LoginManager.ERRORCODE_LOGIN_SUCCESSED, manager.getLastLoginUser().getLoginErrorCode());
    }

    @Test
    public void wrongPasswordOrEmptyNameLeavesTheUserSignedOut() throws Exception {
        LoginStart.Outcome outcome = signIn("alice", "guess");

        assertFalse(outcome.succeeded);
        assertEquals(Integer.parseInt(LoginStub.WRONG_ACCOUNT_OR_PASSWORD), outcome.errorCode);
        assertEquals(1, LoginStub.failures("alice"));
        assertFalse(LoginStub.signedIn("alice"));
        assertFalse(manager.isLogin());
        assertEquals("", manager.getLastLoginUserId());

        // an empty name: LoginManager refuses the user before any request, and tells no listener
        LoginStart.Outcome empty = new LoginStart.Outcome(app);
        manager.login(LoginStart.user("", "s3cret!"), empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(empty.started);
        assertNull(empty.succeeded);
        assertEquals(1, LoginStub.failures("alice") + alice.logins);
        assertFalse(manager.isLogin());
    }

    @Test
    public void signOut() throws Exception {
        signIn("alice", "s3cret!");
        final String[] answer = new String[1];

        manager.logout(new LogoutListener() {
            @Override
            public void onFinished(String msg) {
                answer[0] = msg;
            }

            @Override
            public void onStart(String url) {
            }
        });
        Await.until(() -> answer[0] != null);

        assertFalse(LoginStub.signedIn("alice"));
        JSONObject json = new JSONObject(answer[0]);
        assertEquals(200, json.getInt("statusCode"));
        assertTrue(answer[0], json.getJSONObject("header").getString("Set-Cookie").contains("logFlag=out"));
        assertFalse(manager.isLogin());
        assertNull(cookies());
    }

    @Test
    public void withoutNetworkLoginFailsWithoutARequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        LoginStart.Outcome outcome = signIn("alice", "s3cret!");

        assertFalse(outcome.succeeded);
        assertEquals(0, alice.logins + LoginStub.failures("alice"));
        assertFalse(manager.isLogin());
    }
}
