/*
 * Reads device facts for the app: external storage state and free space, the phone identifier,
 * connectivity and radio generation, and screen size, density and form factor. Each method is a
 * stateless static query, and most of those that take a Context return a fixed fallback when it is
 * null instead of failing. getNetworkType2 combines isWifiAvailable with the private 2G and 3G
 * classifiers. getStorageStatus relies on FileUtils for the storage state string and the free byte
 * count.
 */
package com.huawei.hedex.mobile.common.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

/**
 * <p> 设备信息类 </p>
 */
public class DeviceInfo2 {

    private static final String CLASS_NAME = DeviceInfo2.class.getSimpleName();

    /**
     * <p> 根据外部存储状态和剩余空间获取存储状态 </p>
     * 
     * @param minSize 所需的最小可用空间
     * @return StorageState 存储状态
     */
    public static StorageState getStorageStatus(long minSize) {

        // Any state other than the three matched below, such as removed or unmounted, keeps this
        // default.
        StorageState result = StorageState.UNMOUNTED;
        String state = FileUtils.getExternalStorageState();
        if ("checking".equalsIgnoreCase(state)) {
            result = StorageState.CHECKING;

        } else if ("mounted_ro".equalsIgnoreCase(state)) {
            result = StorageState.READONLY;

        } else if ("mounted".equalsIgnoreCase(state)) {
            result = StorageState.WRITABLE;
            // Free space is checked only once the storage is writable; for example, minSize 50 MB
            // with 20 MB free gives LACKSPACE, and minSize 0 can never give it.
            if (FileUtils.getAvailableStorageSize() < minSize) {
                result = StorageState.LACKSPACE;
            }
        }
        return result;
    }

    /**
     * <p> 获得设备IMEI </p>
     * 
     * @param context Context 上下文
     * @return String 设备IMEI
     */
    public static final String getDeviceId2(Context context) {
        if (context != null) {

            // "phone" is the telephony service name; a null Context yields the empty string below
            // rather than an identifier.
            String IMEI = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();

            return IMEI;
        }
        return "";
    }

    /**
     * <p> 确定2G网络类型 </p>
     * 
     * @param networkType 网络类型
     * @return boolean true:2G网络 ; false:其他
     */
    private static boolean is2GNetworkType(int networkType) {
        // Grouped cases fall through to one true; any other value, including the 3G and LTE codes,
        // reaches false.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * <p> 确定3G网络类型 </p>
     * 
     * @param networkType 网络类型
     * @return boolean true:3G网络 ; false:其他
     */
    private static boolean is3GNetworkType(int networkType) {
        // Uses the same fall-through grouping as the 2G check; LTE is not listed here and is
        // tested separately by getNetworkType2.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // 电信的2G转3G
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // 电信的2G转3G
            case TelephonyManager.NETWORK_TYPE_HSDPA: // 联通的3G
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA: // 联通的3G
            case TelephonyManager.NETWORK_TYPE_UMTS: // 联通的3G
            case TelephonyManager.NETWORK_TYPE_EHRPD: // 电信的2G转3G
            case TelephonyManager.NETWORK_TYPE_EVDO_B: // 电信的2G转3G
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * <p> 判断设备网络连接是否可用 </p>
     * 
     * @param context 上下文
     * @return boolean true:可用;false:不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network means there is no connection at all, which is reported as
            // false.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * <p> 判断网络WIFI连接是否可用 </p>
     * 
     * @param context 上下文
     * @return boolean true:可用;false:不可用
     */
    public static boolean isWifiAvailable(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Asks only about the Wi-Fi network, whether or not it is the active one, and reports
            // whether it is available.
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * <p> 获得屏幕宽度 </p>
     * 
     * @param context 上下文
     * @return int 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        // 480 here and 800 for height are fixed fallbacks, used only when no Context is given.
        return 480;
    }

    /**
     * <p> 获得屏幕高度 </p>
     * 
     * @param context 上下文
     * @return int 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().heightPixels;

        }
        return 800;
    }

    /**
     * <p> 获取当前屏幕的状态栏高度 </p>
     * 
     * @return float 状态栏高度
     */
    public static float getStatusBarHeight(Context context) {
        if (context != null) {
            // The Context must be an Activity, since its window is needed to measure the visible
            // frame.
            Window window = ((Activity) context).getWindow();
            Rect frame = new Rect();
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
            // The status bar height is the part of the screen outside the visible frame: a
            // 1920-pixel screen with an 1863-pixel frame gives 57.
            return getScreenHeight(context) - frame.height();
        }
        return 37;
    }

    /**
     * <p> 获取当前屏幕的密度DPI </p>
     */
    public static int getScreenDensityDpi(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().densityDpi;
        }
        return 240;
    }

    /**
     * <p> 获取当前屏幕的密度 </p>
     * 
     * @return float 当前屏幕的密度
     */
    public static float getScreenDensity(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().density;
        }
        return 1.0f;
    }

    /**
     * <p> 获取字体显示的密度 </p>
     * 
     * @return float 字体显示的密度
     */
    public static float getScaledDensity(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics().scaledDensity;
        }
        return 1.0f;
    }

    /**
     * <p> 判断该设备是否是平板 </p>
     * 
     * @param context 上下文
     * @return boolean true:是平板;false:不是平板
     */
    public static boolean isTablet(Context context) {
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // Width and height are turned into inches by dividing pixels by the physical dots per
            // inch on each axis before the diagonal is taken.
            double x = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2);
            double y = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2);
            double diagonalInches = Math.sqrt(x + y);
            // A diagonal of 6 inches or more counts as a tablet; for example, 1080 by 1920 pixels
            // at 480 dpi gives 2.25 and 4 inches, a diagonal of about 4.59, so not a tablet.
            if (diagonalInches >= 6) {
                return true;
            }
        }
        return false;

    }

    /**
     * <p> 确定当前网络类型 </p>
     * 
     * @param context 上下文
     * @return NetworkType 网络类型
     */
    public static NetworkType getNetworkType2(Context context) {
        NetworkType networkType = NetworkType.NetworkType_none;

        // Wi-Fi availability wins over any cellular type, so a phone with both reports wifi.
        if (isWifiAvailable(context)) {
            networkType = NetworkType.NetworkType_wifi;
        } else {
            // Radio types outside the 2G, 3G and LTE groups leave the result at NetworkType_none.
            int type = ((TelephonyManager) context.getSystemService("phone")).getNetworkType();
            if (is2GNetworkType(type)) {
                networkType = NetworkType.NetworkType_2G;
            } else if (is3GNetworkType(type)) {
                networkType = NetworkType.NetworkType_3G;
            } else if (type == TelephonyManager.NETWORK_TYPE_LTE) {
                networkType = NetworkType.NetworkType_4G;
            }
        }
        return networkType;
    }

}
