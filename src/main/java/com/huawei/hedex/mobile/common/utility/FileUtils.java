/*
 * Gathers file and storage helpers: checking storage mount state and free space, creating files
 * and directories, appending text, resolving content or file Uris to paths, and opening files in
 * another app through a view Intent. The existence, size, delete and view-intent lookups split a
 * path at its last separator and go through findFileInDirectory. That method searches only
 * directories whose canonical path lies under external storage or the data directory, and it
 * matches names ignoring case. Opening a file flows from openFileWithMimeType to openFileInternal,
 * then to createViewIntent and getMimeType, with a text/plain retry for the EPUB type in its error
 * path. The only shared state is cacheDirName, which setCacheDirName must fill before
 * getSystemCacheDirectoryPath builds the external cache directory from it.
 */
package com.huawei.hedex.mobile.common.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.huawei.hedex.mobile.common.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

/**
 * <p> 
 * 文件工具类 </p> 
 */
public class FileUtils {

    private static final String CLASS_NAME = FileUtils.class.getSimpleName();

    // cache外部目录名
    private static String cacheDirName;

    /**
     * <p> 创建一个文件 </p>
     * <p> 同时创建好包含路径 </p>
     * 
     * @param file 需要创建的文件对象
     * @return 创建完毕的文件对象
     */
    public static File createFileIfAbsent(final File file) {
        // A bare name such as new File("a.txt") has no parent, so the method returns null here
        // rather than creating anything.
        if (null == file || null == file.getParentFile()) {
            return null;
        }
        boolean result = false;
        if (!file.getParentFile().exists()) {
            // A failed mkdirs is only logged; createNewFile below then fails and is logged too.
            result = file.getParentFile().mkdirs();
            if (!result) {
                Logger.debugFormat(CLASS_NAME, "file make dir %s failed.", file.getParentFile().getPath());
            }
        }
        try {
            // createNewFile returns false when the file already exists, which is not treated as an
            // error; the same File is returned whether or not anything was created.
            result = file.createNewFile();
        } catch (IOException e) {
            Logger.logThrowable(CLASS_NAME, e);
        }
        return file;
    }

    /**
     * <p> 获取外部存储状态 </p>
     * 
     * @return 外部存储状态
     */
    public static final String getExternalStorageState() {
        return Environment.getExternalStorageState();
    }

    /**
     * <p> 从uri中获取filePath </p>
     * 
     * @param context 上下文
     * @param uri 传入的Uri
     * @return 对应的文件路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        // Only content and file schemes are resolved; any other scheme, such as http, returns
        // null.
        if ("content".equals(uri.getScheme())) {
            // A path comes back only from providers whose rows carry the _data column.
            String mediaColumns = "_data";
            String[] projection = {
                mediaColumns
            };
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (null != cursor) {
                // An empty cursor leaves filePath null.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else if ("file".equals(uri.getScheme())) {
            filePath = new File(uri.getPath()).getAbsolutePath();
        }

        Logger.debug(CLASS_NAME, "filePath=" + filePath);
        return filePath;
    }

    /**
     * <p> 调用系统应用打开当前文件 不指定mime type </p>
     */
    public static void openFile(Context ctx, String path) {
        openFileWithMimeType(ctx, path, null);
    }

    /**
     * <p> 调用系统应用打开当前文件 </p>
     */
    public static void openFileWithMimeType(Context ctx, String path, String mimeType) {
        // Both arguments are required; the checks throw before any file lookup or toast.
        if (ctx == null) {
            throw new IllegalArgumentException("argument ctx is null.");
        } else if (path == null) {
            throw new IllegalArgumentException("argument path is null.");
        }
        // A missing file produces a toast made of two string resources with the path between them,
        // instead of an Intent.
        if (!isFileExists(path)) {
            StringBuffer fail = new StringBuffer();
            fail.append(ctx.getResources().getString(R.string.can_not_open_file)).append(path).append(
                    ctx.getResources().getString(R.string.path_is_error));
            ToastUtils.show(ctx, fail.toString());
        } else {            
            // false makes openFileInternal treat the path as a file path rather than a Uri string.
            final boolean callExsistFile = false;
            openFileInternal(ctx, path, mimeType, callExsistFile);
        }
    }

    /**
     * <p> 打开文件 </p>
     * 
     * @param context
     *            上下文
     * @param pathInput
     *            文件路径，可能是文件的指针，‘file:///path/to/the/filename.xhtml’
     * @param defaultMimeType
     *            指定的mime类型，为空时根据pathInput推断mime类型
     * @param urlSwitch
     *            指定pathInput转换类型，为true，将pathInput当作url处理；为false，将pathInput当作文件路径处理
     */
    public static void openFileInternal(final Context context, final String pathInput, final String defaultMimeType,
            final boolean urlSwitch) {
        Intent intent = null;
        try {
            if (urlSwitch) {
                intent = createViewIntent(pathInput, defaultMimeType, true);
            } else {
                intent = getIntentForFile(pathInput, defaultMimeType);
            }

            // Resolving first lets the method show a toast instead of starting an Intent that no
            // installed app can handle.
            List<ResolveInfo> ril = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (ril.isEmpty()) {
                ToastUtils.show(context, R.string.no_this_application);
            } else {
                try {
                    // A failure to start is only logged here, so the caller gets no toast for it.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.logThrowable(CLASS_NAME, e);
                }
            }
        } catch (ActivityNotFoundException e) {
            // EPUB类型改用text/plain打开
            if (intent != null) {
                // The retry applies only to the EPUB type, which getMimeType also uses for unknown
                // extensions, so it covers files with no recognised extension too.
                if ("application/epub+zip".equals(intent.getType())) {
                    String filename = normalizePath(pathInput);
                    Intent in = new Intent();
                    in.setAction(android.content.Intent.ACTION_VIEW);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The retry opens the same path as plain text through a file Uri in a new
                    // task.
                    Uri nUri = Uri.fromFile(new File(filename));
                    in.setDataAndType(nUri, "text/plain");
                    context.startActivity(in);
                } else {
                    ToastUtils.show(context, R.string.no_this_application);
                }
                Logger.logThrowable(CLASS_NAME, e);
            }
        }
    }

    /**
     * <p> 创建用于查看文件的Intent </p>
     * 
     * @param path
     *            文件路径，可能是文件绝对路径，如果isUri为true，则‘file:///path/to/the/filename.xhtml’
     * @param mimeType
     *            mine类型，如果为空，则根据文件扩展名推断mine类型
     * @param isUri
     *            path是否为url。如果为true，则为url；如果为false，则为文件路径。
     * @return intent，使用 {@link Context#startActivity(Intent)} 可以调用系统根据内容
     *         （mimeType）自动选择对应的应用进行处理。
     */
    public static Intent createViewIntent(final String path, final String mimeType, final boolean isUri) {
        String newMimeType = mimeType;
        // A null or empty mimeType means the type is guessed from the extension, and that guess
        // never returns an empty type.
        if (TextUtils.isEmpty(mimeType)) {
            newMimeType = getMimeType(path);
        }

        int pos = -1;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri = null;
        if (isUri) {
            uri = Uri.parse(path);
        } else {
            // In path mode the file is looked up case-insensitively in its directory, so the Uri
            // points at the name found on disk; a path without a separator leaves the Uri null.
            pos = path.lastIndexOf(File.separator);
            if (pos != -1) {
                String filePath = path.substring(0, pos);
                String name = path.substring(pos + 1);
                File file = FileUtils.findFileInDirectory(filePath, name);
                uri = Uri.fromFile(file);
            }
        }
        intent.setDataAndType(uri, newMimeType);
        return intent;
    }

    /**
     * <p> 设置Cache文件外部路径 </p>
     * 
     * @param dirName 设置Cache文件外部路径
     */
    public static void setCacheDirName(String dirName) {
        // Must be called before getSystemCacheDirectoryPath, which builds the cache folder under
        // Android/data from this name.
        cacheDirName = dirName;
    }

    /**
     * <p> append内容到文件后面 </p>
     * 
     * @param filePath 文件路径
     * @param content 内容
     * @return true: 内容已写入 false：写入异常
     */
    public static final boolean appendToFile(String filePath, String content) {
        // An empty path or empty content returns false without touching the file system.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(content)) {
            return false;
        }

        boolean res = false;
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        try {
            // true opens the file in append mode, creating it if absent, and the text is encoded
            // as UTF-8.
            fos = new FileOutputStream(filePath, true);
            osw = new OutputStreamWriter(fos, "UTF-8");
            bw = new BufferedWriter(osw);
            bw.write(content);
            bw.flush();
            // 内容已写入，关闭时的异常不影响结果
            res = true;
            fos.close();
            osw.close();
            bw.close();
        } catch (IOException e) {
            Log.e(CLASS_NAME, "write log to file error .");
        } finally {
            if (bw != null)
                try {
                    bw.close();
                } catch (IOException e) {
                    Log.e(CLASS_NAME, "write log to file error .");
                }
        }

        return res;
    }    

    /**
     * <p> 判断外部存储是否挂载 </p>
     * 
     * @return 是外部存储返回true 其他情况返回false
     */
    public static boolean isExternalStorageMounted() {
        final String state = getExternalStorageState();
        // This is a case-sensitive comparison with the exact mounted state; a read-only mount
        // gives false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * <p> 判断文件是否在外部存储路径下 </p>
     * 
     * @param file 文件实例
     * @return 文件路径在外部存储目录下则返回true，否则返回false
     */
    public static boolean isInExternalStorage(File file) {
        if (null != file) {
            // Compares the path as given, not its canonical form, against the external storage
            // root.
            return startsWithExternalStorage(file.getPath());
        } else {
            return false;
        }
    }

    /**
     * <p> 判断文件是否存在 </p>
     * 
     * @param filePath 文件路径
     * @return 存在返回true 不存返回false
     */
    public static final boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            // Splits at the last separator: /sdcard/a.txt gives directory /sdcard and name a.txt,
            // while a name with no separator or a trailing separator gives false.
            int pos = filePath.lastIndexOf(File.separator);
            if (pos != -1) {
                String path = filePath.substring(0, pos);
                String name = filePath.substring(pos + 1);
                return isFileInDirectory(path, name);
            }
        }
        return false;
    }

    /**
     * <p> 判断文件在指定目录中是否存在 </p>
     * 
     * @param path 文件所在目录
     * @param fileName 文件名
     * @return 存在返回true，不存在返回false
     */
    public static final boolean isFileInDirectory(String path, String fileName) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return false;
        }

        File file = findFileInDirectory(path, fileName);

        if (null != file) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * <p> 根据系统的filePath和mimeType返回intent </p>
     */
    public static Intent getIntentForFile(final String filePath, final String mimeType) {
        return createViewIntent(filePath, mimeType, false);
    }

    /**
     * <p> 判断Environment是否可写 </p>
     * 
     * @return 可写返回true 不可写返回false
     */
    public static boolean isExternalStorageWritable() {
        // Writable means the state equals mounted, so mounted_ro and every unmounted state give
        // false.
        if (isExternalStorageMounted() && !getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * <p> 判断文件是否在Data分区路径下 </p>
     * 
     * @param file 文件实例
     * @return 文件路径在Data分区目录下则返回true，否则返回false
     */
    public static boolean isInDataDirectory(File file) {
        if (null != file) {
            // Like isInExternalStorage, this compares the raw path against the canonical data
            // directory path.
            return startsWithDataDirectory(file.getPath());
        } else {
            return false;
        }
    }

    /**
     * <p> 判断文件是否是大文件 </p>
     * 
     * @param filePath 文件全路径
     * @return boolean true-大文件， false-未小文件
     */
    public static boolean isLargeFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            int pos = filePath.lastIndexOf(File.separator);
            if (pos != -1) {
                String path = filePath.substring(0, pos);
                String name = filePath.substring(pos + 1);
                File file = findFileInDirectory(path, name);
                if (file != null) {
                    long fileSize = file.length();
                    // The threshold is 2 * 1024 * 1024 = 2,097,152 bytes and the test is strictly
                    // greater, so a file of exactly 2 MiB is not large; a file not found gives
                    // false.
                    if (fileSize > 2 * 1024 * 1024) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * <p> 判断路径在指定目录中是否存在，如果不存在，尝试创建 </p>
     * 
     * @param path 文件路径
     * @return 文件实例
     */
    public static File getOrCreateDirectory(String path) {
        path = normalizePath(path);

        File dirs = new File(path);

        boolean result = false;
        if (!dirs.exists()) {            
            // A failed mkdirs is only logged; the File is returned anyway, so callers must check
            // exists() themselves.
            result = dirs.mkdirs();
            if (!result) {
                Logger.debugFormat(CLASS_NAME, "file make dir %s failed.", dirs.getPath());
            }
        }

        return dirs;
    }

    /**
     * <p> 判断文件在指定目录中是否存存在 </p>
     * 
     * @param path 文件目录
     * @param fileName 文件名
     * @return 文件实例，如果为null，则表示文件不存在
     */
    public static File findFileInDirectory(String path, String fileName) {
        // The directory must resolve, after canonicalisation, under external storage or the data
        // directory, so a path like /sdcard/../etc is refused.
        if (!isPathInStorage(path) || TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return null;
        }

        File target = null;
        FilenameFilter fileNameFilter = new FileNameFilter(fileName);
        File dir = new File(path);

        // listFiles returns null when the directory does not exist or cannot be read, and that
        // case falls through to null.
        File[] files = dir.listFiles(fileNameFilter);
        if (files != null) {
            int len = files.length;
            if (len > 0) {
                // The filter ignores case, so several entries can match; the first in listFiles
                // order, which the platform does not specify, is used.
                target = files[0];
            }
        }

        return target;
    }

    /**
     * <p> 获取外部存储目录 </p>
     * 
     * @return 外部存储目录，绝对路径
     */
    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * <p> 判断外部存储是否挂载 </p>
     * 
     * @return 是外部存储返回true 其他情况返回false
     */
    public static boolean isExternalStorageMountedIgnoreCase() {
        boolean bRet = false;
        String state = getExternalStorageState();
        // Unlike isExternalStorageMounted, this ignores case; read-only and every other state give
        // false.
        if ("mounted".equalsIgnoreCase(state)) {
            bRet = true;
        } else if ("mounted_ro".equalsIgnoreCase(state)) {
            bRet = false;
        } else {
            bRet = false;
        }
        return bRet;
    }

    /**
     * <p> 删除文件 </p>
     * 
     * @param path 存储文件路径，绝对路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            int pos = path.lastIndexOf(File.separator);
            if (pos != -1) {
                String dir = path.substring(0, pos);
                String name = path.substring(pos + 1);
                // The found File, not the given path, is deleted, so a case-different name on disk
                // is removed; outside the storage roots nothing is deleted.
                File fileNameFilter = findFileInDirectory(dir, name);

                if (fileNameFilter != null) {
                    return fileNameFilter.delete();
                }
            }
        }

        return false;
    }

    /**
     * <p> 获得外部存储的可用空间 </p>
     * 
     * @return 可用空间，单位字节
     */
    public static long getAvailableStorageSize() {
        final StatFs stat = new StatFs(getExternalStorageDirectory());
        // The cast makes the product long: 4096-byte blocks times 1,000,000 free blocks is
        // 4,096,000,000, beyond the int range.
        return stat.getBlockSize() * ((long) stat.getAvailableBlocks());
    }

    /**
     * <p> 获取文件mime type </p>
     * 
     * @return mime type
     */
    public static String getMimeType(String path) {
        // The extension is everything after the last dot anywhere in the path; with no dot, pos is
        // -1 and the whole path is used.
        int pos = path.lastIndexOf(".");
        String extension = path.substring(pos + 1);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String mimeType = mime.getMimeTypeFromExtension(extension);
        if (TextUtils.isEmpty(mimeType)) {
            // Any extension the platform map does not know, or no extension at all, falls back to
            // this type, which openFileInternal later retries as text/plain.
            mimeType = "application/epub+zip";
        }

        Logger.debug(CLASS_NAME, "openfile:path:" + path + " extension:" + extension + " mimeType:" + mimeType);
        return mimeType;
    }

    /**
     * <p> 获取文件大小，以千字节为单位 </p>
     * 
     * @param pathFile 待获取大小的文件路径
     * @return 如果文件不存在或者不是文件，返回-1
     */
    public static long getFileSizeKb(String pathFile) {
        long size = -1;
        if (!TextUtils.isEmpty(pathFile)) {
            pathFile = normalizePath(pathFile);

            File file = new File(pathFile);
            if (file != null && file.isFile()) {
                // Integer division rounds down: 1500 bytes gives 1 and 1023 bytes gives 0, while a
                // directory or missing path stays -1.
                size = file.length() / 1024;
            }
        }
        return size;
    }

    /**
     * <p> 获取Data分区目录路径 </p>
     * 
     * @return Data分区目录的规范路径，失败返回空字符串
     */
    public static final String getDataDirectoryPath() {
        String dataPath = "";
        try {
            // The canonical form is used so it can be compared by prefix with the canonical paths
            // in isPathInStorage.
            dataPath = Environment.getDataDirectory().getCanonicalPath();
        } catch (IOException e) {
            Logger.logThrowable(CLASS_NAME, e);
        }

        return dataPath;
    }

    /**
     * <p> 获取应用的系统缓存目录路径 </p>
     * 
     * @return 缓存目录的规范路径，失败返回空字符串
     */
    public static String getSystemCacheDirectoryPath() {
        File result = null;
        String systemPath = "";
        // The cache directory is looked up only when external storage is writable; otherwise the
        // empty result is logged as a warning and returned.
        if (isExternalStorageWritable()) {
            result = getExternalCacheDir();
        }
        if (result == null) {
            Logger.warning(CLASS_NAME, "Can't define system cache directory! The app should be re-installed.");
        } else {
            try {
                systemPath = result.getCanonicalPath();
            } catch (IOException e) {
                Logger.logThrowable(CLASS_NAME, e);
            }
        }
        return systemPath;

    }

    /**
     * <p> 判断文件路径是否在外部存储路径或内部存储下 </p>
     * 
     * @param filePath 文件路径
     * @return 文件路径在外部存储目录下或Data分区目录下则返回true，否则返回false
     */
    public static boolean isPathInStorage(String filePath) {
        boolean result = false;
        File file = new File(filePath);
        try {
            String path = file.getCanonicalPath();
            // Canonicalisation resolves .. and symbolic links before the prefix test; an
            // IOException leaves the result false.
            result = startsWithExternalStorage(path) || startsWithDataDirectory(path);
        } catch (IOException e) {

        }
        return result;
    }

    /**
     * <p> 获取应用外部Cache目录 </p>
     * 
     * @return 返回外部Cache目录 <code>null<code>定义失败
     */
    private static File getExternalCacheDir() {
        // The cache folder is the external root, then Android/data, then the name from
        // setCacheDirName.
        String dataDir = getExternalStorageDirectory() + File.separator + "Android" + File.separator + "data";
        File extCacheDirParent;
        extCacheDirParent = new File(dataDir);
        File extCacheDir = new File(extCacheDirParent, cacheDirName);
        // An existing folder is returned without checks; only a newly created one gets a .nomedia
        // file, which keeps media scanners from indexing it.
        if (!extCacheDir.exists()) {
            boolean result = false;
            result = extCacheDir.mkdirs();
            // -- <code>false<code>表示创建Cache文件夹出错
            if (!result) {
                Logger.warning(CLASS_NAME, "Unable to create external cache directory");
                // null tells getSystemCacheDirectoryPath that no cache directory could be set up.
                extCacheDir = null;
            } else {
                try {
                    File nomedia = new File(extCacheDir, ".nomedia");
                    nomedia.createNewFile();
                } catch (IOException e) {
                    Logger.info(CLASS_NAME, "Can't create \".nomedia\" file in application external cache directory");
                }
            }
        }
        return extCacheDir;
    }

    /**
     * <p> 判断文件是否在外部存储路径下 </p>
     * 
     * @param filePath 文件路径
     * @return 文件路径在外部存储目录下则返回true，否则返回false
     */
    public static boolean startsWithExternalStorage(String filePath) {
        boolean flag = false;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            // This is a plain string prefix test against the absolute external root; an empty path
            // returns false first.
            flag = filePath.startsWith(FileUtils.getExternalStorageDirectory());
            return flag;
        }
    }

    /**
     * <p> 判断文件是否在Data分区路径下 </p>
     * 
     * @param filePath 文件路径
     * @return 文件路径在Data分区目录下则返回true，否则返回false
     */
    public static boolean startsWithDataDirectory(String filePath) {
        boolean flag = false;
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            flag = filePath.startsWith(getDataDirectoryPath());
            return flag;
        }
    }

    /**
     * <p> 路径处理，当前原样返回 </p>
     * 
     * @param path 文件路径
     * @return 传入的路径
     */
    private static String normalizePath(String path) {
        return path;
    }
}
