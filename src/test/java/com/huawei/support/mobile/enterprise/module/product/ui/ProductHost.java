package com.huawei.support.mobile.enterprise.module.product.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.SuperLoginListener;
import com.huawei.support.mobile.enterprise.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.LoginStub;
import stubserver.StubServer;

/**
 * The user signing in (what the sign-in page hands LoginManager: WebIntf.login2) and the steps the
 * product tests share.
 */
final class ProductHost {
    private ProductHost() {
    }

    /** A user of the sign-in service, signed in on this test's application. */
    static void signIn(Application app, String uid) throws Exception {
        StubServer.get();
        LoginStub.User user = LoginStub.addUser(uid, "pw-" + uid);
        user.name = "Alice Li";
        user.telephone = "+86 10 1234";
        // this test's application, not an earlier test's
        ReflectionHelpers.setStaticField(LoginManager.class, "sInstanse", null);
        LoginManager manager = LoginManager.getInstanse(app);
        LocalUserInfo info = new LocalUserInfo();
        info.setName(uid, true);
        info.setPwd("pw-" + uid, true);
        info.setAutoLogin(true);
        info.setSavePwd(true);
        info.setLoginActionFlags(LocalUserInfo.LOGIN_ACTION_FLAGS_WEB);
        final Boolean[] succeeded = {null};
        manager.login(info, new SuperLoginListener(app) {
            @Override
            public boolean onSuccessed(LocalUserInfo userInfo) {
                super.onSuccessed(userInfo);
                succeeded[0] = true;
                return false;
            }

            @Override
            public boolean onFailed(int errorCode, String msg, LocalUserInfo userInfo) {
                super.onFailed(errorCode, msg, userInfo);
                succeeded[0] = false;
                return false;
            }
        });
        Await.until(() -> succeeded[0] != null);
        assertTrue(succeeded[0] && manager.isLogin());
    }

    /** Starts the activity the caller asked for (and returns it), as the system would. */
    static <T extends Activity> T follow(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts have their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(R.id.component_toast_msg)).getText().toString();
    }
}
