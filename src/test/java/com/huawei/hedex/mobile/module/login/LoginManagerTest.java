/*
 * Checks the two cases in which LoginManager turns a sign-in down on the device: an empty user
 * name, and no active network. Both go through the same singleton the other tests use, and the
 * stub's per-user counters show that no request reached the sign-in service.
 */
package com.huawei.hedex.mobile.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.LoginStub;

/** Sign-ins LoginManager refuses before any request (signing in and out: PageSignInTest). */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void anEmptyNameOrNoNetworkSendsNoRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginStub.User alice = LoginStub.addUser("alice", "s3cret!");

        // an empty name: refused, and no listener is told
        LoginStart.Outcome empty = new LoginStart.Outcome(app);
        LoginManager.getInstanse(app).login(LoginStart.user("", "s3cret!"), empty);
        // Running the main looper's queue first means any listener call that login posted has
        // arrived before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(empty.started);
        assertNull(empty.succeeded);

        // no network: the sign-in fails
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(LoginStart.login(app, "alice", "s3cret!").succeeded);

        // The stub's successful and failed counts are added, so zero means neither attempt left
        // the device.
        assertEquals(0, alice.logins + LoginStub.failures("alice"));
        assertFalse(LoginManager.getInstanse(app).isLogin());
    }
}
