/*
 * Request task used by UserInfoLoader.getUserInfoAfterLogin. doRequest performs a GET with two
 * fixed request properties, one of them the credential returned by LoginManager.getCAPD().
 * doResult passes the response to the loader together with the user stored in userInfo2.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.network.HttpClientComponent;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.LoginManager;

import java.util.HashMap;

class UserInfoTask extends RequestTask {

    /**
     * info goes to RequestTask. userInfo2 is kept for doResult, and the loader passes the same
     * object for both.
     */
    UserInfoTask(final UserInfoLoader owner, final String url, final LocalUserInfo info, final LocalUserInfo userInfo2) {
        super(url, info);
        this.owner = owner;
        this.userInfo2 = userInfo2;
    }

    final UserInfoLoader owner;
    final LocalUserInfo userInfo2;
    
    @Override
    public String doRequest(String url, LocalUserInfo userInfo) {
        String result = "";
        try {
            HttpClientComponent httpClient = new HttpClientComponent();
            HashMap<String, String> requestPropertyMap = new HashMap<String, String>();
            // Fixed value sent with every request. It is not derived from the user.
            requestPropertyMap.put("CA_RESID", "2131034115");
            requestPropertyMap.put("CA_PWD", LoginManager.getCAPD());
            // Any failure of the request (get() rethrows its IOException undeclared) is logged
            // and leaves the result as "". The loader then treats "" as a failure.
            result = httpClient.get(url, requestPropertyMap, owner.context);
        } catch (Exception e) {
            // RuntimeExceptions propagate out of doRequest. Only checked exceptions are logged and
            // replaced by the empty result.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            Logger.logThrowable(UserInfoLoader.TAG, e);
        }
        return result;
    }
    
    @Override
    public void doResult(String response) {
        owner.handleUserInfoResponse(userInfo2, response);
    }

}
