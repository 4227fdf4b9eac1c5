/*
 * Reads connection and SIM status from Android system services for a given context: network type
 * from ConnectivityManager and SIM state from TelephonyManager.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
	
	  // Returns 2 for Wi-Fi, 3 for mobile data, 1 when not connected
	  public static int getNetworkType(Context mContext)
	  {
	    ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // Indices 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. Wi-Fi is checked
	    // first, so with both connected the result is 2.
	    NetworkInfo wifiInfo = cm.getNetworkInfo(1);
	    NetworkInfo mobileInfo = cm.getNetworkInfo(0);
	    if ((wifiInfo != null) && (wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
	      return 2;
	    }
	    if ((mobileInfo != null) && (mobileInfo.getState() == NetworkInfo.State.CONNECTED)) {
	      return 3;
	    }
	    return 1;
	  }

	  
	  /**
	   * Returns the TelephonyManager SIM state constant unchanged, because the switch has only a
	   * default branch.
	   */
	  public static int getSimState2(Context mContext)
	  {
	    TelephonyManager telMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
	    int simState = telMgr.getSimState();
	    switch (simState)
	    {
	    default: 
	      return simState;
	    }
	  }
}
