/*
 * Sets up the paths and helpers for updating the app's web package and hands the update work to
 * TaskExecutor. The constructor derives three values from the app's files directory and the
 * configured web dir name: the unpacked web directory, the package download directory and the zip
 * name. It then builds the extractor and database manager, which JSUpdateTask and
 * JSDownloadCallback reach through package-private fields. Static helpers compute a SHA-256 hex
 * checksum of a file, and instance helpers keep the app version in preferences and seed the
 * initial version row.
 */
package com.huawei.support.mobile.enterprise.jsupdate;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;
import com.huawei.hedex.mobile.common.utility.AppVersionInfo;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.PreferenceUtils;
import com.huawei.support.mobile.enterprise.common.entity.JSUpdateEntity;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class JSUpdateChecker {
    static final String TAG = JSUpdateChecker.class.getSimpleName();
    Context context;
    LocalDataManager localDataManager;
    String packageDirPath;
    private String rootPath;
    String webDirPath;
    UpdateCallback updateCallback;
    WebPackageExtractor zipDownloader;
    String zipFileName;

    /**
     * Throws JSUpdateException with an empty message when the context is null or the files
     * directory path cannot be resolved.
     */
    public JSUpdateChecker(Context context, UpdateCallback updateCallback) throws JSUpdateException {
        if (context == null) {
            throw new JSUpdateException("");
        }
        this.context = context;
        try {
            // A failure to resolve the canonical path falls back to an empty root, which the check
            // below turns into a JSUpdateException.
            this.rootPath = this.context.getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            this.rootPath = "";
        }
        if (TextUtils.isEmpty(this.rootPath)) {
            throw new JSUpdateException("");
        }
        String dirName = AppConfig.getWebDirName(this.context);
        // For a root R and dir name D, the web dir is R/web/D, the package dir is R/package and
        // the zip is D.zip, so the zip name follows the web dir name.
        this.webDirPath = this.rootPath + File.separator + "web" + File.separator + dirName;
        this.packageDirPath = this.rootPath + File.separator + "package";
        this.zipFileName = dirName + ".zip";
        this.updateCallback = updateCallback;
        this.zipDownloader = new WebPackageExtractor(this.context, this.packageDirPath, this.zipFileName);
        this.localDataManager = new LocalDataManager(this.context);
    }

    /**
     * Returns the lowercase hex SHA-256 of the whole file, or an empty string when the file cannot
     * be opened or read.
     */
    public static String getFileChecksum(String filePath) {
        File file = new File(filePath);
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            byte[] buffer = new byte[10240];
            // Each chunk read is appended byte by byte to a list and then copied into one array of
            // the total size, so the digest sees the file in order in a single update.
            ArrayList<Byte> bytes = new ArrayList<>();
            int read;
            while ((read = stream.read(buffer)) != -1) {
                for (int i = 0; i < read; i++) {
                    bytes.add(Byte.valueOf(buffer[i]));
                }
            }
            byte[] data = new byte[bytes.size()];
            for (int i = 0; i < bytes.size(); i++) {
                data[i] = bytes.get(i);
            }
            return digest(data, "");
        } catch (FileNotFoundException e) {
            Logger.error(TAG, e);
            return "";
        } catch (IOException e) {
            Logger.error(TAG, e);
            return "";
        } finally {
            // The stream is closed on every path out of the try, and a failure to close is only
            // logged.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.error(TAG, e);
                }
            }
        }
    }

    /**
     * Each byte is masked to 0..255 and written as two lowercase hex digits, with a leading zero
     * for single digits: 0x0A becomes 0a and 0xFF becomes ff, so a SHA-256 hash yields 64
     * characters.
     */
    private static String toHexString(byte[] hash) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hash.length; i++) {
            String s = Integer.toHexString(hash[i] & 255);
            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * An empty algorithm name selects SHA-256; an unknown name leaves the result null.
     */
    private static String digest(byte[] data, String algorithm) {
        String checksum = null;
        try {
            if (TextUtils.isEmpty(algorithm)) {
                algorithm = "SHA-256";
            }
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(data);
            checksum = toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
        }
        return checksum;
    }

    /**
     * Returns true only when a saved version exists and equals the current version name, that is,
     * when the version is unchanged; JSUpdateTask treats false as a first run or an app update.
     */
    final boolean isAppVersionChanged() {
        boolean isNewVer = false;
        String verName = AppVersionInfo.getVersionName(this.context);
        String savedVer = PreferenceUtils.getString(this.context, "app_info", "app_ver");
        if (!TextUtils.isEmpty(savedVer) && savedVer.equals(verName)) {
            isNewVer = true;
        }
        return isNewVer;
    }

    /**
     * Stores the current version name under app_info/app_ver, which isAppVersionChanged compares
     * against on the next run.
     */
    final void saveAppVersion() {
        PreferenceUtils.putString(this.context, "app_info", "app_ver", AppVersionInfo.getVersionName(this.context));
    }

    /**
     * Seeds t_js_update with the bundled web version from AppConfig, with state 0, file id 0 and
     * an empty path and target, so JSUpdateTask finds no pending package to unpack.
     */
    final void saveInitialWebVersion() {
        String verName = AppConfig.getWebVersion(this.context);
        JSUpdateEntity info = new JSUpdateEntity();
        info.setFileId(0);
        info.setNativeVer(AppVersionInfo.getVersionName(this.context));
        info.setPath("");
        info.setState(0);
        info.setTargetWebVer("");
        info.setWebVer(verName);
        this.localDataManager.insertJSUpdate(info);
    }

    public void startUpdate() {
        TaskExecutor.getExecutor();
        TaskExecutor.execute2(new JSUpdateTask(this));
    }
}
