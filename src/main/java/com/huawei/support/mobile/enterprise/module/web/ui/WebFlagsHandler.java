/*
 * Handles the page's flags action. It reads the "flags" field from the JSON parameter, passes it
 * to the fragment's setSignInPageFlag, and returns the fragment's isSignInPage value as text.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.common.utility.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class WebFlagsHandler implements JsActionHandler {

    WebFlagsHandler(final WebFragment fragment) {
        this.fragment = fragment;
    }
    
    final WebFragment fragment;

    @Override
    public String handle(String param) {
        
        String result = null;
        try {
            // Invalid JSON or a missing "flags" key throws JSONException. This is logged, and null
            // is returned to the page.
            JSONObject json = new JSONObject(param);
            String val = json.getString("flags");
            fragment.setSignInPageFlag(val);
            // The fragment's isSignInPage is read after setSignInPageFlag and returned to the page
            // as a string.
            result = fragment.isSignInPage + "";
        } catch (JSONException e) {
            Logger.logThrowable("WebFragment", e);
        }
        
        return result;
    }
}
