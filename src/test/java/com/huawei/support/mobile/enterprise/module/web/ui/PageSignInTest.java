/*
 * Checks signing in from the app's web pages, with PageCalls installed as a shadow that records
 * the javascript calls the app sends to its pages. A test sends a page call with PageCalls.go,
 * then reads the app's answer with json or await, which match on the call's leading text. The
 * first test signs in, reads and clears the stored account, and signs out from the home page. The
 * second stores an account, changes its password on the stub, restarts, and drives the sign-in
 * screen that the failed automatic sign-in opens. StubServer must be up, and the recorded calls
 * cleared, before each test.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.RegisterActivity;
import com.huawei.support.mobile.enterprise.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.LoginStub;
import stubserver.StubServer;

/**
 * Signing in from the pages (postReq:): the home page through WebIntf and LoginManager, and the
 * sign-in screen (LoginActivity) the app opens when a stored user's automatic sign-in fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageCalls.class)
public class PageSignInTest {

    @Before
    public void setUp() {
        // Brings the stub server up before any sign-in request is sent.
        StubServer.get();
        // The recorded calls persist between tests; without this clear, json and await could match
        // a previous test's answer.
        PageCalls.CALLS.clear();
    }

    /**
     * The name and password are inserted unescaped, so a value containing a quote would make the
     * JSON invalid; isAutoSignIn is sent as a string while both check flags are booleans.
     */
    private static String login(String name, String password) {
        return "{\"body\":{\"name\":\"" + name + "\",\"password\":\"" + password
                + "\",\"isAutoSignIn\":\"false\",\"isCheckSavePwd\":true,\"isCheckAutoLogin\":true}}";
    }

    @Test
    public void signInFromTheHomePageThenSignOutAndTheAccountPagesOpen() throws Exception {
        // addUser returns the stub's user record, and its email is set here so the user-info
        // answer can be checked.
        LoginStub.addUser("alice", "pw-1").email = "alice@example.com";
        HWSupportMainActivity activity = ShellHost.mainScreen().get();
        WebView page = ShellHost.webView(activity);

        // a wrong password: the page is told the service's error
        PageCalls.go(page, "postReq:", login("alice", "nope"));
        // The error code passes from the service to the page unchanged.
        assertEquals(LoginStub.WRONG_ACCOUNT_OR_PASSWORD, PageCalls.json("HW.NativeJs.loginResp(").getString("errorCode"));
        assertFalse(LoginStub.signedIn("alice"));

        // The name is typed capitalised yet the uid comes back as alice, so the sign-in does not
        // depend on the name's case; the stored account keeps Alice as typed (see the send-mail
        // check).
        PageCalls.go(page, "postReq:", login("Alice", "pw-1"));
        assertEquals("alice", PageCalls.json("HW.NativeJs.loginResp(").getString("uid"));
        // A successful sign-in also pushes the user's details, here the email, to the page.
        assertEquals("alice@example.com", PageCalls.json("HW.NativeJs.getUserInfoResp(").getString("email"));
        assertTrue(LoginStub.signedIn("alice"));
        // the page asks for the stored account (the send-mail form, the sign-in form)
        PageCalls.go(page, "getUserInfo:", "");
        assertEquals("Alice", PageCalls.json("HW.SendEmail.getUserInfoResp(").getString("name"));
        PageCalls.go(page, "saveUserAndPsd:", "");
        assertEquals("pw-1", PageCalls.json("HW.NativeJs.saveUserAndPsd(").getString("accountPsd"));
        // The prompt channel returns the same stored password as the page call.
        ShellHost.prompt(activity, "saveUserAndPsd", "{}");
        assertEquals("pw-1", PageCalls.json("HW.NativeJs.saveUserAndPsd(").getString("accountPsd"));
        // the page clears the stored account
        PageCalls.go(page, "clearUserInfo:", "");
        PageCalls.go(page, "getUserInfo:", "");
        // Once the account is cleared, the page gets an empty string argument rather than an
        // object.
        assertEquals("javascript:HW.SendEmail.getUserInfoResp('')", PageCalls.await("HW.SendEmail.getUserInfoResp("));

        PageCalls.go(page, "logout:", "{}");
        // (the page's sign-out is its switch of account)
        assertTrue(PageCalls.await("HW.NativeJs.logoutResp(").endsWith(",'switch')"));
        assertFalse(LoginStub.signedIn("alice"));
        // Signing out clears the local state as well: not signed in, and the uid is the empty
        // string.
        assertFalse(LoginManager.getInstanse(activity).isLogin());
        assertEquals("", LoginManager.getInstanse(activity).getUid());

        PageCalls.go(page, "showRegisterPage:", "");
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Both forms are opened in RegisterActivity, and the URL extra points at the stub server's
        // path.
        assertTrue(register.getStringExtra("register_url").startsWith(StubServer.url("/login/register?")));
        PageCalls.go(page, "showForgotPDPage:", "");
        String forgotten = shadowOf(activity).getNextStartedActivity().getStringExtra("register_url");
        assertTrue(forgotten, forgotten.startsWith(StubServer.url("/login/get_pwd?")));
    }

    @Test
    public void aFailedAutomaticSignInOpensTheSignInScreenWhosePageSignsIn() throws Exception {
        LoginStub.addUser("bob", "pw-1");
        ActivityController<HWSupportMainActivity> main = ShellHost.mainScreen();
        // The first run signs bob in with pw-1, so that account is stored for the next start.
        PageCalls.go(ShellHost.webView(main.get()), "postReq:", login("bob", "pw-1"));
        PageCalls.await("HW.NativeJs.getUserInfoResp(");
        main.pause().stop().destroy();

        // the password changed elsewhere: at the next start the stored one fails
        LoginStub.addUser("bob", "pw-2").email = "bob@example.com";
        // Only answers that come after the restart should match from here on.
        PageCalls.CALLS.clear();
        HWSupportMainActivity restarted = ShellHost.launch(ShellHost.launcherIntent()).get();
        // The finished home page starts the automatic sign-in with the stored pw-1.
        ShellHost.pageFinished(restarted, ShellHost.page);
        // the stored account's sign-in answers in the background
        Await.until(() -> shadowOf(restarted).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(restarted).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        WebView signIn = (WebView) login.findViewById(R.id.wv_login);
        assertTrue(shadowOf(signIn).getLastLoadedUrl().contains("/signIn.html?lang="));

        // its page: the stored account, the overlay, then the new password
        PageCalls.go(signIn, "saveUserAndPsd:", "");
        assertEquals("bob", PageCalls.json("HW.NativeJs.saveUserAndPsd(").getString("name"));
        PageCalls.go(signIn, "navigationBarReqDisplay:", "{\"type\":\"0\"}");
        // Type 0 shows the overlay; type 1 is sent next, before the sign-in attempts.
        assertEquals(View.VISIBLE, login.findViewById(R.id.wv_login_overlay).getVisibility());
        PageCalls.go(signIn, "navigationBarReqDisplay:", "{\"type\":\"1\"}");
        PageCalls.go(signIn, "postReq:", login("bob", "nope"));
        // A wrong password reports onLoginFailed to this page and leaves the screen open.
        PageCalls.await("HW.nativeSignIn.onLoginFailed(");
        PageCalls.go(signIn, "postReq:", login("bob", "pw-2"));
        PageCalls.await("HW.NativeJs.loginResp(");
        assertEquals("bob@example.com", PageCalls.json("HW.NativeJs.getUserInfoResp(").getString("email"));
        // A correct password closes the screen with RESULT_OK, after the page has been sent the
        // new user details.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // another time the user leaves the sign-in page for the forgotten-password page, then closes it
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        WebView againPage = (WebView) again.findViewById(R.id.wv_login);
        PageCalls.go(againPage, "showForgotPDPage:", "");
        assertTrue(shadowOf(again).getNextStartedActivity().getStringExtra("register_url").startsWith(StubServer.url("/login/get_pwd")));
        PageCalls.go(againPage, "showRegisterPage:", "");
        assertTrue(shadowOf(again).getNextStartedActivity().getStringExtra("register_url").startsWith(StubServer.url("/login/register")));
        // The page's finish call closes the sign-in screen without signing in.
        PageCalls.go(againPage, "finish:", "");
        assertTrue(again.isFinishing());
    }
}
