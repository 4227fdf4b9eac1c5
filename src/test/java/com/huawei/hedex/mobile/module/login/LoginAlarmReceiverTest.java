/*
 * Checks that the re-login alarm signs the remembered user in again. A receiver is registered for
 * the alarm and connectivity actions, and a user signs in, which schedules an alarm. The test
 * fires that alarm through Robolectric's alarm shadow and waits until the stored user carries the
 * online-login flag. The stub counts one login per request, so two logins mean the alarm made
 * exactly one more.
 */
package com.huawei.hedex.mobile.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.huawei.hedex.mobile.common.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.LoginStub;

@RunWith(RobolectricTestRunner.class)
public class LoginAlarmReceiverTest {

    @Test
    public void theAlarmSignsTheStoredUserInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as HWSupportMainActivity.onCreate registers it
        IntentFilter filter = new IntentFilter(LoginAlarmReceiver.ALARM_ACTION);
        filter.addAction(LoginAlarmReceiver.CONNECTIVITY_CHANGE_ACTION);
        // With a permission given, only broadcasts from a sender holding that permission are
        // delivered to this receiver.
        app.registerReceiver(new LoginAlarmReceiver(), filter, "com.huawei.support.mobile.enterprise.permission.alerm", null);
        final LoginStub.User bob = LoginStub.addUser("bob", "pa55-word");
        LoginStart.signIn(app, "bob", "pa55-word");
        final LoginManager manager = LoginManager.getInstanse(app);

        // twenty minutes later the host fires the alarm the sign-in set
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        alarms.fireAlarm(alarm);

        Await.until(() -> manager.getLastLoginUser().getLoginActionFlags() == LocalUserInfo.LOGIN_ACTION_FLAGS_ONLINE_LOGIN);
        assertEquals(2, bob.logins);
        assertTrue(LoginStub.signedIn("bob"));
        // A fresh alarm is queued after the re-login, so the cycle goes on.
        assertNotNull(alarms.peekNextScheduledAlarm());
    }
}
