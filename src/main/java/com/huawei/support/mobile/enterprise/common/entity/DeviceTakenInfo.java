/*
 * Serializable record of the app version name and the last logged-in user id, filled once from a
 * Context when it is constructed. tokentype is fixed at "android" unless reassigned.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.content.Context;

import com.huawei.hedex.mobile.common.utility.AppVersionInfo;
import com.huawei.hedex.mobile.module.login.LoginManager;

import java.io.Serializable;

public class DeviceTakenInfo extends Entity implements Serializable {
    
    private static final long serialVersionUID = 8482641178184936166L;
    
    public String currentVersion;
    
    public String userid;
    
    public String tokentype = "android";
    
    public DeviceTakenInfo(Context ctx) {
        // The Context is only read here and is not kept in a field.
        userid = LoginManager.getInstanse(ctx).getLastLoginUserId();
        currentVersion = AppVersionInfo.getVersionName(ctx);
    }
    
}
