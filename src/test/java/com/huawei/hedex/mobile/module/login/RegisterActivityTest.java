/*
 * Opens the registration screen with the extras the web layer passes. It checks that the screen
 * loads the register address into its WebView, takes its title from page_url, and closes once the
 * page navigates to the redirect address. The page's WebViewClient is driven directly through the
 * WebView shadow, so no real loading takes place.
 */
package com.huawei.hedex.mobile.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.module.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void showsTheRegisterPageAndFinishesOnTheRedirect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginOption option = LoginManager.getLoginOption();
        // the extras WebIntf.openRegister gives
        Intent intent = new Intent(app, RegisterActivity.class);
        intent.putExtra("register_url", option.getRegisterUrl() + "en");
        intent.putExtra("page_url", "Register");
        intent.putExtra("redirect_url", option.getRedirectUrl());
        intent.putExtra("uniport_login_url", option.getUniportalLoingUrl());
        // setup() takes the activity through create, start and resume, so the page has been loaded
        // before the checks.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        WebView page = (WebView) activity.findViewById(R.id.wv_register);
        assertEquals(option.getRegisterUrl() + "en", shadowOf(page).getLastLoadedUrl());
        assertEquals("Register", ((TextView) activity.findViewById(CommonTitleBar.TITLE_TV_ID)).getText().toString());

        // the page moves on within the sign-up, then reaches the redirect address
        shadowOf(page).getWebViewClient().onPageStarted(page, option.getRegisterUrl() + "en&step=2", null);
        assertFalse(activity.isFinishing());
        shadowOf(page).getWebViewClient().onPageStarted(page, option.getRedirectUrl() + "?from=register", null);
        assertTrue(activity.isFinishing());
    }
}
