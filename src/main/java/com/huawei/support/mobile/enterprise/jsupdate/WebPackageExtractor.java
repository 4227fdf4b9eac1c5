/*
 * Unpacks a zip of web resources into the app's private web directory. The constructor fixes the
 * target as files/web and the zip path as updateDir/zipName, creating both directories.
 * unpackResources then either keeps that zip or switches to the installed application package. It
 * streams the entries and writes each file found under the enterprise_ver1.0 prefix. Entry names
 * come from the stream, but their bytes are copied through a separate ZipFile opened on zipPath,
 * so zipPath must point at the same archive the stream reads. The unzipFailed flag carries stream
 * errors from unzipPackage back to unpackResources.
 */
package com.huawei.support.mobile.enterprise.jsupdate;

import android.app.Activity;
import android.content.Context;

import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.PathUtils;
import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

class WebPackageExtractor {
    private static final String LOG_TAG = WebPackageExtractor.class.getSimpleName();

    private Context context;

    private String zipPath;

    private String webDir;

    private String zipName;

    /**
     * Reset at the start of each unzipPackage call and set only by I/O errors while walking the
     * stream; failures inside extractEntry are logged and do not set it.
     */
    private boolean unzipFailed;

    public WebPackageExtractor(Context context, String updateDir, String zipName) {
        this.context = context;
        this.webDir = context.getFilesDir() + File.separator + "web";
        this.zipName = zipName;
        this.zipPath = updateDir + File.separator + this.zipName;
        // ensureDirectory uses mkdir, so only the last path segment is created here; if a parent
        // is missing the call returns false and nothing else reacts.
        ensureDirectory(updateDir);
        ensureDirectory(webDir);
    }

    /**
     * @param is InputStream
     */
    private void closeStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                Logger.logThrowable(LOG_TAG, e);
            }
        }
    }

    /**
     * Keeps only entries whose name contains enterprise_ver1.0 and cuts off everything before that
     * marker. For example, assets/www/enterprise_ver1.0/js/a.js is written to
     * files/web/enterprise_ver1.0/js/a.js.
     */
    private void unzipPackage(InputStream fis, String path) {
        unzipFailed = false;
        if (!prepareDirectories(path)) {
            return;
        }
        ZipInputStream zipStream = null;
        try {
            zipStream = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry entry;

            while ((entry = zipStream.getNextEntry()) != null) {
                String entryName = entry.getName();
                if (StringUtils.contains(entryName, "enterprise_ver1.0")) {
                    if (!StringUtils.startsWith(entryName, "enterprise_ver1.0")) {
                        entryName = entryName.substring(entryName.indexOf("enterprise_ver1.0"));
                    }
                    if (entry.isDirectory()) {
                        if (isInsideWebDir(webDir + File.separator + entryName)) {
                            ensureDirectory(webDir + File.separator + entryName);
                        }
                    } else {
                        // After trimming, the name starts with enterprise_ver1.0, so a slash is
                        // found only for nested files. Their parent folders are made with mkdirs
                        // because an archive need not list directory entries before the files in
                        // them.
                        if (StringUtils.indexOf(entryName, '/') > 0) {
                            String filePath = webDir + File.separator + entryName.substring(0, entryName.lastIndexOf('/'));
                            File file = new File(filePath);
                            if (!file.exists() && isInsideWebDir(filePath)) {
                                if (!file.mkdirs()) {
                                    Logger.error(LOG_TAG, "create directory fail");
                                }
                            }
                        }
                        // The target path is checked again inside extractEntry, so an entry whose
                        // resolved path leaves webDir is skipped there.
                        extractEntry(entry, webDir + File.separator + entryName);
                    }

                }

            }
        } catch (FileNotFoundException e) {
            unzipFailed = true;
            Logger.error(LOG_TAG, e.getMessage());
        } catch (ZipException e) {
            unzipFailed = true;
            Logger.error(LOG_TAG, e.getMessage());
        } catch (IOException e) {
            unzipFailed = true;
            Logger.error(LOG_TAG, e.getMessage());
        } finally {
            closeZipStream(zipStream);
        }
    }

    /**
     * Copies one entry in 8192-byte chunks. It opens and closes its own ZipFile on zipPath for
     * every entry, and any I/O error only skips this entry.
     */
    private void extractEntry(final ZipEntry entry, final String webUrl) {
        InputStream is = null;
        ZipFile zis = null;
        FileOutputStream bos = null;
        Logger.info(LOG_TAG, "targetUrl=" + webUrl);
        File zipFile = new File(zipPath);
        try {
            if (FileUtils.isPathInStorage(webUrl) && isInsideWebDir(webUrl)) {
                // The canonical form resolves .. segments and links, so the file written is the
                // one isInsideWebDir approved.
                String targetUrl = new File(webUrl).getCanonicalPath();
                zis = new ZipFile(zipFile);
                is = zis.getInputStream(entry);
                bos = openOutputFile(targetUrl);
                byte[] buf = new byte[8192];
                int len;
                while ((len = is.read(buf)) > 0)
                    bos.write(buf, 0, len);
                bos.flush();
            }

        } catch (FileNotFoundException e) {
            Logger.error(LOG_TAG, e.getMessage());
        } catch (IOException e) {
            Logger.error(LOG_TAG, e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.error(LOG_TAG, e.getMessage());
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Logger.error(LOG_TAG, e.getMessage());
                }
            }
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    Logger.error(LOG_TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Compares canonical paths and requires the target to lie strictly below webDir. files/web/a
     * passes; files/web itself, files/webx/a and files/web/../other all fail. An IOException from
     * canonicalisation propagates, and in unzipPackage it sets unzipFailed.
     */
    private boolean isInsideWebDir(String path) throws IOException {
        String base = new File(webDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        if (target.startsWith(base + File.separator)) {
            return true;
        }
        Logger.error(LOG_TAG, "entry outside web directory: " + path);
        return false;
    }

    /**
     * @param zis ZipInputStream
     */
    private void closeZipStream(ZipInputStream zis) {
        if (zis != null) {
            try {
                zis.close();
            } catch (IOException e) {
                Logger.logThrowable(LOG_TAG, e);
            }
        }
    }

    /**
     * Checks that the zip file exists and that the web directory is available.
     *
     * @param zipPath path of the zip file
     * @return true if unpacking can start
     */
    private boolean prepareDirectories(String zipPath) {
        boolean prepared = false;
        // The parameter hides the zipPath field. Both it and webDir must pass
        // FileUtils.isPathInStorage, or unpacking never starts.
        if (FileUtils.isPathInStorage(zipPath) && FileUtils.isPathInStorage(webDir)) {
            File zipFile = new File(zipPath);
            if (!zipFile.exists()) {
                Logger.info(LOG_TAG, "zip not exist :" + zipPath);
            } else {
                // folder
                File webDirFile = new File(webDir);
                // mkdir creates no parents, so this succeeds only when the folder above webDir
                // already exists.
                if (webDirFile.exists() || webDirFile.mkdir()) {
                    prepared = true;
                }
            }
        }
        return prepared;
    }

    /**
     * Creates the directory if it does not exist yet.
     *
     * @param directoryPath
     * @return true or false
     */
    private boolean ensureDirectory(String directoryPath) {
        File file = new File(directoryPath);
        if (!file.exists()) {
            return file.mkdir();
        }
        return true;
    }

    /**
     * Creates the target file if needed and opens it for writing.
     *
     * @param filePath path of the target file
     * @return the output stream of the file
     * @throws java.io.FileNotFoundException
     */
    private FileOutputStream openOutputFile(String filePath) throws FileNotFoundException {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.error(LOG_TAG, e.getMessage());
            }
        }
        // The context must be an Activity here, or the cast throws ClassCastException.
        return new FileOutputStream(PathUtils.resolveFile(filePath, (Activity) context));
    }

    /**
     * Works depth first: files are deleted before the folder that held them, and a path that does
     * not exist is ignored.
     */
    public void deleteRecursively(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else {
                String[] files = file.list();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(path + File.separator + files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * @param useInstalledPackage true : unpack from the installed application package; false : unpack the downloaded zip
     * @return true or false
     */
    public boolean unpackResources(boolean useInstalledPackage) {
        // Returns false only for an IOException or when unzipPackage sets unzipFailed. In every
        // other case it returns true, including when nothing was unpacked.
        FileInputStream fis = null;
        try {
            if (useInstalledPackage) {
                // extractEntry reads entry bytes from zipPath, so it must name the installed
                // package too; the new value also stays for later calls on this object.
                zipPath = context.getPackageResourcePath();
            }

            if (FileUtils.isPathInStorage(zipPath)) {

                File sourceFile = new File(zipPath);
                // Stored in canonical form so that extractEntry opens the same file the stream
                // reads.
                zipPath = sourceFile.getCanonicalPath();
                long zipLength = sourceFile.length();
                // the limit web.zip size is less than 100M
                if (zipLength < 100 * 1024 * 1024) {
                    fis = new FileInputStream(zipPath);
                    unzipPackage(fis, zipPath);
                    if (unzipFailed) {
                        return false;
                    }
                }
            }
        } catch (IOException e) {
            Logger.error(LOG_TAG, e.getMessage());
            return false;
        } finally {
            closeStream(fis);
        }
        return true;
    }

}
