/*
 * Adapts HttpUtils callbacks for UserInfoLoader.getUserInfo. Both completion callbacks pass a
 * response string, together with the user captured at construction, to handleUserInfoResponse, so
 * each request ends in one handler message. Start and progress events are ignored.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;

class UserInfoRequestListener implements HttpRequestListener {

    UserInfoRequestListener(final UserInfoLoader owner, final LocalUserInfo userInfo) {
        this.owner = owner;
        this.userInfo = userInfo;
    }
    
    final UserInfoLoader owner;
    final LocalUserInfo userInfo;
    
    @Override
    public void onError(int erroCode, String arg1, Throwable arg2) {
        // An error is passed on as an empty response, which the loader normally handles as a
        // failure.
        String response = "";
        owner.handleUserInfoResponse(userInfo, response);
        
    }

    @Override
    public void onFinished(HttpResult httpResult) {
        String response = "";
        // A null result is treated like an error and passed on as an empty body.
        if(httpResult != null) {
            response = httpResult.getBodyAsString();
        }
        
        owner.handleUserInfoResponse(userInfo, response);
        
    }

    @Override
    public void onProgress(HttpRequest arg0, int arg1, byte[] arg2) {
        
    }

    @Override
    public void onStart(HttpRequest arg0) {
        
    }

}
