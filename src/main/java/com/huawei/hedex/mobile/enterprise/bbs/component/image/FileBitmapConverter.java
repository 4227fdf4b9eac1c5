/*
 * Turns an HTTP response stream into a screen-sized Bitmap by writing the bytes to a file under
 * the bbs cache directory and then decoding that file. The url must be set before convert runs,
 * because both the file name and the later read come from it. ImageLoader also calls
 * loadCachedBitmap directly to reuse a file saved by an earlier download.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.hedex.mobile.common.component.http.converter.ResponseConverter;
import com.huawei.hedex.mobile.common.component.http.request.HttpResponse;
import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.config.BbsConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileBitmapConverter implements ResponseConverter {
    /**
     * Filled from the Activity's default display in the constructor; its width and height bound
     * the decode size in loadCachedBitmap.
     */
    DisplayMetrics metrics;

    private Activity activity;

    public FileBitmapConverter(Activity activity) {
        this.activity = activity;
        metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    private static final String TAG = FileBitmapConverter.class.getSimpleName();

    private String url;

    private final String cacheDir = BbsConstants.cacheDir + File.separator;

    /**
     * Zero until setContentLength is called; zero or a negative value turns off the completeness
     * check in buildResponse.
     */
    long contentLength = 0;

    /**
     * Copies the stream into the cache file for url in 2048-byte chunks and returns the number of
     * bytes written. It returns 0 when the directory cannot be created or url is empty. If an
     * IOException stops the copy, it returns a partial count, which buildResponse then sees as a
     * length mismatch. On the write path both streams are closed in finally.
     */
    private long saveStream(String url, InputStream input) {
        long result = 0;
        File dir = new File(cacheDir);
        if (!dir.exists() && !dir.mkdirs()) {

        } else if (!TextUtils.isEmpty(url)) {
            String save = getCachePath(url);
            Logger.info(TAG, "save path=" + save);
            File file = new File(save);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);

                int count = 0;
                byte[] data = new byte[2048];
                while ((count = input.read(data)) != -1) {
                    result += count;
                    fileOutputStream.write(data, 0, count);
                }

                fileOutputStream.flush();
                Logger.info(TAG, "save image Success[path=" + save + "]");
            } catch (FileNotFoundException e) {
                Logger.error(TAG, e.getMessage());
            } catch (IOException e) {
                Logger.error(TAG, e.getMessage());
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        Logger.error(TAG, e.getMessage());
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        Logger.error(TAG, e.getMessage());
                    }
                }
            }
        }
        return result;
    }

    public HttpResponse<Bitmap> buildResponse(InputStream input) {
        HttpResponse<Bitmap> result = new HttpResponse<Bitmap>();
        // If setUrl was never called, url is null, so the save returns 0 and the later load also
        // returns null.
        long readSize = saveStream(url, input);
        if (contentLength > 0 && contentLength != readSize) {
            // Incomplete download: no bitmap is delivered.
            result.setBody(null);
        } else {
            result.setBody(loadCachedBitmap(url));
        }
        return result;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Decodes the cached file in two passes: the first reads only the dimensions, and the second
     * decodes pixels in RGB_565 with a sample size. Returns null for an empty url, a missing file,
     * a path FileUtils.isPathInStorage rejects, or an I/O error.
     */
    public Bitmap loadCachedBitmap(String url) {
        Bitmap result = null;
        if (TextUtils.isEmpty(url)) {
            Logger.info(TAG, "url=" + null);
        } else {
            String path = getCachePath(url);
            File image = new File(path);
            if (!image.exists()) {
                Logger.info(TAG, "file no exists[path=" + path + "]");
            } else if (FileUtils.isPathInStorage(path)) {
                FileInputStream input = null;
                try {
                    BitmapFactory.Options options = null;
                    input = new FileInputStream(path);
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    options.inPreferredConfig = Bitmap.Config.RGB_565;

                    result = BitmapFactory.decodeStream(input, null, options);
                    int rHeight = options.outHeight;
                    int rWidth = options.outWidth;
                    int sampleSize = 0;
                    // The sample size is the larger side divided by the matching screen side, and
                    // it is only computed when the image exceeds the screen: a 2160x1440 image on
                    // a 1080x1920 screen gives 2160 / 1080 = 2.
                    if (rWidth > metrics.widthPixels || rHeight > metrics.heightPixels) {
                        if (rWidth > rHeight) {
                            sampleSize = rWidth
                                    / metrics.widthPixels;
                        } else {
                            sampleSize = rHeight / metrics.heightPixels;
                        }
                    }

                    // Capped at 4, so 6000 / 1080 = 5 becomes 4; a size of 0 from a small image
                    // decodes at full size.
                    options.inSampleSize = sampleSize > 4 ? 4 : sampleSize;
                    options.inJustDecodeBounds = false;

                    // The bounds pass has consumed the stream, so the file is reopened for the
                    // pixel decode.
                    if (input != null) {
                        input.close();
                    }
                    input = new FileInputStream(path);
                    result = BitmapFactory.decodeStream(input, null, options);

                } catch (FileNotFoundException e) {
                    Logger.error(TAG, e.getMessage());
                } catch (IOException e) {
                    Logger.error(TAG, e.getMessage());
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            Logger.error(TAG, e.getMessage());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Names the file from the url's hash and length, so "abc" maps to cacheDir + "96354-3";
     * callers check for an empty url first.
     */
    public String getCachePath(String url) {
        return cacheDir + url.hashCode() + "-" + url.length();
    }

    @Override
    public Object convert(Object body){
        return buildResponse((InputStream) body);
    }

    @Override
    public void setContentLength(long length) {
        contentLength = length;
    }
}
