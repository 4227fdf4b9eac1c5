/*
 * Starts the web package update check and performs the download it leads to. checkWebVersion sends
 * the current web and native versions to the server and hands the reply to UpdateResponseListener.
 * The listener parses the reply, stores the check code in fileCheckCode and calls downloadPackage
 * with the same callback. The static fileCheckCode is shared state between that listener and
 * callers, and it keeps the value from the latest parsed reply.
 */
package com.huawei.support.mobile.enterprise.jsupdate;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.common.entity.JSUpdateEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

class WebUpdateChecker {

    protected static final String LOG_TAG = WebUpdateChecker.class.getSimpleName();
    /**
     * Holds -1 until a reply with a body is parsed; after that, an absent key gives an empty
     * string.
     */
    static String fileCheckCode = "-1";

    public static void checkWebVersion(JSUpdateEntity version, UpdateCallback2 callback) {
        // A null callback means no request is sent. version must not be null, because its versions
        // are read directly.
        if (callback != null) {
            String strurl = ServerUrlManager.getInstance().getUrl("check_web_version");
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("apptype", "android");
            params.put("webver", version.getWebVer());
            params.put("nativever", version.getNativeVer());
            UpdateResponseListener listener = new UpdateResponseListener(callback);
            HttpUtils.get(strurl, params, listener);
        }
    }

    /**
     * Writes the package to getSaveDir/getFileName, replacing the file's earlier contents. Returns
     * true only when the whole response body was copied; any exception along the way gives false.
     */
    static boolean downloadPackage(JSUpdateEntity item, UpdateCallback2 callback) {

        File savePath = new File(callback.getSaveDir());
        if (!savePath.exists()) {
            if (!savePath.mkdirs()) {
                return false;
            }
        }
        File saveFile = new File(callback.getSaveDir() + File.separator + callback.getFileName());
        if (!saveFile.exists()) {
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                Logger.logThrowable(LOG_TAG, e);
            }
        }
        Logger.error(LOG_TAG, "savepath:" + saveFile.getPath());
        String downloadPath = item.getPath();
        Logger.error(LOG_TAG, "download path:" + downloadPath);
        if (TextUtils.isEmpty(downloadPath)) {
            return false;
        }

        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url = new URL(downloadPath);
            conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are 30,000 ms, so a stalled connect or read ends in an IOException and
            // a false result.
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setDoInput(true);

            // The status code is not checked separately; for error statuses, HttpURLConnection
            // throws an IOException from getInputStream, which lands in the catch blocks below.
            fos = new FileOutputStream(saveFile);
            is = conn.getInputStream();
            byte[] buffer = new byte[4096];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            return true;
        } catch (MalformedURLException e) {
            Logger.logThrowable(LOG_TAG, e);
        } catch (FileNotFoundException e) {
            Logger.logThrowable(LOG_TAG, e);
        } catch (IOException e) {
            Logger.logThrowable(LOG_TAG, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.logThrowable(LOG_TAG, e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.logThrowable(LOG_TAG, e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

}
