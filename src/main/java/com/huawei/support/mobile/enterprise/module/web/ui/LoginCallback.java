package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;

/**
 * Opens the register page for the page's showRegisterPage action. It always returns null to the page.
 */
class LoginCallback implements JsActionHandler {
    LoginCallback(final LoginActivity activity) {
        this.activity = activity;
    }
    
    final LoginActivity activity;

    @Override
    public String handle(final String param) {
        
        activity.reloadJsIntf();
        return null;
    }
    
    
}
