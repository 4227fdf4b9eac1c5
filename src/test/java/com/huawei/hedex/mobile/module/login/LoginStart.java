package com.huawei.hedex.mobile.module.login;

import android.app.Application;

import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.component.http.PropertiesConfig;
import com.huawei.hedex.mobile.common.utility.AssetProperties;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Properties;

import stubserver.StubServer;

/**
 * The app's start as far as login goes, until the shell compiles: HWSupportApplication.onCreate
 * (PropertiesConfig, HttpConfig, the LoginOption of getNetworkOperator from the assets' settings)
 * and HWSupportMainActivity.onCreate (LoginManager.getInstanse). Each test is a new process, so
 * an earlier test's LoginManager goes first.
 */
final class LoginStart {
    private LoginStart() {
    }

    static LoginManager start(Application app) throws Exception {
        StubServer.get();
        PropertiesConfig.init(app);
        HttpConfig.init(app, PropertiesConfig.getInstance());
        String env = AssetProperties.getAssetProperty("environment", app, "config.properties").toLowerCase(Locale.ENGLISH);
        Properties server = AssetProperties.loadProperties(app, "server.properties");
        LoginOption option = new LoginOption();
        option.setLoginUrl(server.getProperty(env + "_login"));
        option.setCheckLoginUrl(server.getProperty(env + "_check_login"));
        option.setLogoutUrl(server.getProperty(env + "_logout"));
        option.setGetPwdUrl(server.getProperty(env + "_get_pwd"));
        option.setRegisterUrl(server.getProperty(env + "_register"));
        option.setRedirectUrl(server.getProperty(env + "_redirect"));
        option.setUniportalLoingUrl(server.getProperty(env + "_uniportal_login"));
        LoginManager.setLoginOption(option);
        Field instance = LoginManager.class.getDeclaredField("sInstanse");
        instance.setAccessible(true);
        instance.set(null, null);
        return LoginManager.getInstanse(app);
    }

    /** The user as the sign-in page hands it over (WebIntf.login2). */
    static LocalUserInfo user(String name, String password) {
        LocalUserInfo user = new LocalUserInfo();
        user.setName(name, true);
        user.setPwd(password, true);
        user.setAutoLogin(true);
        user.setSavePwd(true);
        user.setLoginActionFlags(LocalUserInfo.LOGIN_ACTION_FLAGS_WEB);
        return user;
    }

    /** The page's listener: like the shell's LoginCallback2, a SuperLoginListener. */
    static class Outcome extends SuperLoginListener {
        boolean started;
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
