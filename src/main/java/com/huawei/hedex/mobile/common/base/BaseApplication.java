/*
 * Application base class that, on creation, gathers device and app details: phone model, app
 * version, Android release, network operator name, network type and SIM operator code. The values
 * are held in locals of onCreate. The helper methods read them from the PackageManager, the
 * TelephonyManager and DeviceInfo2.
 */
package com.huawei.hedex.mobile.common.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.NetworkType;

/**
 * Application的基类
 */
public class BaseApplication extends Application {

    /**
     * To identify the Class
     */
    private final String TAG = BaseApplication.class.getSimpleName();

    /**
     * Get the network type of the device
     */
    private NetworkType getUtilityHelper() {
        return DeviceInfo2.getNetworkType2(this);
    }

    /**
     * Get the SIM operator code
     * @return  Operator
     */
    private String getSimOperator2() {
        String operator = "";
        // The comparisons below do not change operator, so the method returns the SIM operator
        // code as the TelephonyManager gives it.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        operator = telephonyManager.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000")) {
            } else if (operator.equals("46002")) {
            } else if (operator.equals("46007")) {
            } else if (operator.equals("46001")) {
            } else if (operator.equals("46003")) {
            }
        }
        return operator;

    }

    private String getNetworkOperator() {
        String simOperator = "";
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        simOperator = tm.getSimOperatorName();
        // The network operator name replaces the SIM operator name read just before, so the
        // network operator name is what is returned.
        simOperator = tm.getNetworkOperatorName();
        return simOperator;
    }

    private String getAppVersionName() {
        String versionName = "";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logThrowable(TAG, e);
        }
        return versionName;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String deviceModel = Build.MODEL;
        String appVersion = getAppVersionName();
        // Example: a device on release 9 gives "Android 9".
        String osVersion = "Android " + Build.VERSION.RELEASE;
        String simOperator = getNetworkOperator();
        String networkType = getUtilityHelper().getValue();

        String simOperator2 = getSimOperator2();

        // handle space in device model
        deviceModel.replace(" ", "_");
        
    }
}
