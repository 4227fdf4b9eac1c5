/*
 * Helpers that drive a sign-in through LoginManager the way the sign-in page does, and block until
 * the listener hears back. user builds the account, login sends it and waits on an Outcome, and
 * signIn asserts that it succeeded. The Outcome's fields are the only record of what the listener
 * was told.
 */
package com.huawei.hedex.mobile.module.login;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.hedex.mobile.common.Await;

import stubserver.StubServer;

/**
 * The user signing in as the sign-in page hands the account over (WebIntf.login2) to the app's
 * LoginManager, whose LoginOption the app's start has set, with a listener like the shell's
 * LoginCallback2.
 */
public final class LoginStart {
    private LoginStart() {
    }

    /** The user as the sign-in page hands it over. */
    static LocalUserInfo user(String name, String password) {
        LocalUserInfo user = new LocalUserInfo();
        user.setName(name, true);
        user.setPwd(password, true);
        user.setAutoLogin(true);
        user.setSavePwd(true);
        // LoginAlarmReceiverTest detects the alarm's re-login by this flag changing to the
        // online-login one.
        user.setLoginActionFlags(LocalUserInfo.LOGIN_ACTION_FLAGS_WEB);
        return user;
    }

    /** Signs in and waits for the answer. */
    static Outcome login(Application app, String name, String password) throws Exception {
        StubServer.get();
        Outcome outcome = new Outcome(app);
        LoginManager.getInstanse(app).login(user(name, password), outcome);
        // succeeded stays null until either onSuccessed or onFailed runs, so this waits for any
        // answer, not only for success.
        Await.until(() -> outcome.succeeded != null);
        return outcome;
    }

    /** Signs in a user the sign-in service knows. */
    public static void signIn(Application app, String name, String password) throws Exception {
        assertTrue("sign-in of " + name, login(app, name, password).succeeded);
    }

    static class Outcome extends SuperLoginListener {
        boolean started;
        /**
         * Null means no answer yet; true or false is the answer given.
         */
        Boolean succeeded;
        int errorCode;

        Outcome(Application app) {
            super(app);
        }

        @Override
        public void onStart(String loginUrl, LocalUserInfo info) {
            started = true;
        }

        @Override
        public boolean onSuccessed(LocalUserInfo info) {
            // The base listener runs first, and succeeded is set only after it returns, so a
            // finished wait also means the base handling is done.
            super.onSuccessed(info);
            succeeded = true;
            return false;
        }

        @Override
        public boolean onFailed(int code, String msg, LocalUserInfo info) {
            super.onFailed(code, msg, info);
            succeeded = false;
            errorCode = code;
            return false;
        }
    }
}
