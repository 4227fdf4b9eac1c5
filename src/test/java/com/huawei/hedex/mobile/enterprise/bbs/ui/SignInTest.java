/*
 * Checks what happens when a signed-out user presses the new-topic and home-page buttons on a
 * topic list. Each button must open the login screen for a result, with its own request code. The
 * list may open BBSPostActivity or HomePageActivity only after a sign-in has succeeded. Closing
 * the login screen with Back returns a result without success and starts nothing. After
 * ForumHost.signIn, a success result for each code starts that button's screen.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.support.mobile.enterprise.module.web.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 6: new topic and home page ask a signed-out user to sign in, then go on. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void newTopicAndHomePageGoOnAfterSigningIn() throws Exception {
        Application app = ForumHost.start();
        BBSTopicListActivity list = ForumHost.openTopicList(app, 1, 11, "Routers");
        CommonTitleBar bar = (CommonTitleBar) list.findViewById(R.id.titleBar);

        bar.getExtBtn().performClick();
        ShadowActivity.IntentForResult forPost = shadowOf(list).getNextStartedActivityForResult();
        bar.getRightBtn().performClick();
        ShadowActivity.IntentForResult forHome = shadowOf(list).getNextStartedActivityForResult();
        // The new-topic button opens the login activity class that BbsManager reports.
        assertEquals(BbsManager.getInstance().getActivityClass().getName(),
                forPost.intent.getComponent().getClassName());
        // The two buttons differ only in their request codes, and the results delivered below must
        // be routed by these codes.
        assertEquals(0, forPost.requestCode);
        assertEquals(69905, forHome.requestCode);
        // The start queue is cleared so that the null check below sees only what the results
        // start.
        shadowOf(list).clearNextStartedActivities();
        // This is the result a successful login screen returns, with the success extra set to
        // true.
        Intent signedIn = new Intent().putExtra("success", true);

        // the login screen closed by its title bar's Back, without a sign-in: nothing opens
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forPost.intent).setup().get();
        // The login screen is built from the new-topic button's intent and closed through its
        // title bar's left button.
        login.findViewById(CommonTitleBar.LEFT_BTN_ID).performClick();
        // The getter's default is true, so the check passes only if the result really holds
        // success set to false.
        assertTrue(login.isFinishing() && !shadowOf(login).getResultIntent().getBooleanExtra("success", true));
        shadowOf(list).callOnActivityResult(forPost.requestCode, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertNull(shadowOf(list).getNextStartedActivity());

        // the user signs in there: each button's screen opens
        ForumHost.signIn(app);
        // The user is signed in first, and then a success result is delivered under each button's
        // code.
        shadowOf(list).callOnActivityResult(forPost.requestCode, Activity.RESULT_OK, signedIn);
        assertEquals(BBSPostActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        shadowOf(list).callOnActivityResult(forHome.requestCode, Activity.RESULT_OK, signedIn);
        assertEquals(HomePageActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
