/*
 * Turns an HTTP response stream into a bitmap by first writing it to a file in the cache directory
 * and then decoding that file scaled to the screen. The file name comes from the URL set with
 * setUrl, so setUrl must be called before convert or decodeResponse. loadFromDisk uses the same
 * naming to serve cache hits. The screen size is read once in the constructor from the Activity's
 * default display.
 */
package com.huawei.hedex.mobile.module.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.huawei.hedex.mobile.common.component.http.converter.ResponseConverter;
import com.huawei.hedex.mobile.common.component.http.request.HttpResponse;
import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DiskBitmapConverter implements ResponseConverter
{

    private final static String TAG = DiskBitmapConverter.class.getSimpleName();
    private final String cacheDir = CachePaths.cacheRoot + File.separator;
    private Activity activity;
    private String url;
    /**
     * Screen size in pixels, the target that loadFromDisk scales down to.
     */
    DisplayMetrics dm;

    public DiskBitmapConverter(Activity activity)
    {
        this.activity = activity;
        dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Creates the cache directory if needed, copies the stream into the URL's file in 2048-byte
     * chunks, and closes both streams, including the caller's. Returns false when the directory
     * cannot be made, the name is empty or the copy fails; a read or write error also deletes the
     * partial file.
     */
    private boolean saveImage(String pathUrl, InputStream stream)
    {
        boolean ret = false;
        File cacheDirFile = new File(cacheDir);
        if (cacheDirFile.exists() || cacheDirFile.mkdirs())
        {
            String outputFileName = toCacheFileName(pathUrl);
            if (!TextUtils.isEmpty(outputFileName))
            {
                String outputPath = cacheDir + outputFileName;
                Logger.info(TAG, "save path=" + outputPath);
                File avatarFile = new File(outputPath);
                FileOutputStream avatarOutputStream = null;
                try
                {
                    avatarOutputStream = new FileOutputStream(avatarFile);
                    byte[] buffer = new byte[2048];
                    int iByteNum = 0;
                    while ((iByteNum = stream.read(buffer)) != -1)
                    {
                        avatarOutputStream.write(buffer, 0, iByteNum);
                    }
                    avatarOutputStream.flush();
                    Logger.info(TAG, "save image Success[path=" + outputPath
                            + "]");
                    // Existence and size are checked for the log only; they do not change the
                    // result.
                    File fileTest = new File(outputPath);
                    Logger.info(TAG, "path" + outputPath + " , exist : "
                            + fileTest.exists());
                    if (fileTest.exists())
                    {
                        Logger.info(TAG, "path" + outputPath + " , size : "
                                + fileTest.length());
                    }
                }
                catch (FileNotFoundException e)
                {
                    Logger.error(TAG, e.getMessage());
                    return false;
                }
                catch (IOException e)
                {
                    Logger.error(TAG, e.getMessage());
                    avatarFile.delete();
                    return false;
                }
                finally
                {

                    if (avatarOutputStream != null)
                    {
                        try
                        {
                            avatarOutputStream.close();
                        }
                        catch (IOException e)
                        {
                            Logger.error(TAG, e.getMessage());
                        }
                    }
                    if (stream != null)
                    {
                        try
                        {
                            stream.close();
                        }
                        catch (IOException e)
                        {
                            Logger.error(TAG, e.getMessage());
                        }
                    }
                }
                // This is reached only when the copy completed, so only a whole file is decoded.
                ret = true;
            }

        }

        return ret;
    }

    /**
     * The name is the decimal String.hashCode of the URL and can be negative; for example, "a"
     * gives "97". Two URLs with equal hash codes share one file. A null or empty URL gives an
     * empty name, which saveImage treats as a failure.
     */
    private String toCacheFileName(String urlPath)
    {
        String fileName = "";
        if (!TextUtils.isEmpty(urlPath))
        {
            fileName += urlPath.hashCode();
        }

        return fileName;
    }

    public HttpResponse<Bitmap> decodeResponse(InputStream inStream)
    {
        HttpResponse<Bitmap> response = new HttpResponse<Bitmap>();
        // Decodes from the saved file rather than the stream, which saveImage has already consumed
        // and closed; a failed save gives a null body.
        response.setBody(saveImage(url, inStream) ? loadFromDisk(url) : null);
        return response;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Returns null when the file is missing or cannot be read or decoded.
     */
    public Bitmap loadFromDisk(String url)
    {
        String fileName = toCacheFileName(url);
        Bitmap mBitmap = null;
        String savePath = cacheDir + fileName;
        File mFile = new File(savePath);
        if (mFile.exists())
        {
            FileInputStream boundsFis = null;
            try
            {
                boundsFis = new FileInputStream(savePath);
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass fills only outWidth and outHeight and returns no bitmap.
                opts.inJustDecodeBounds = true;
                // RGB_565 asks the real decode for two bytes per pixel with no alpha.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                mBitmap = BitmapFactory.decodeStream(boundsFis, null, opts);

                int srcWidth = opts.outWidth;
                int srcHeight = opts.outHeight;
                int inSampleSize = 0;
                // Scaling applies only when a side exceeds the screen, and then the longer side is
                // divided by the matching screen side. Example: 4000 by 3000 on a 1080 by 1920
                // screen gives 4000 / 1080 = 3. 1500 by 1000 gives 1, which, like 0, decodes at
                // full size.
                if (srcWidth > dm.widthPixels || srcHeight > dm.heightPixels)
                {
                    if (srcWidth > srcHeight)
                    {
                        inSampleSize = srcWidth / dm.widthPixels;
                    }
                    else
                    {
                        inSampleSize = srcHeight / dm.heightPixels;
                    }
                }

                // Capped at 4, so an image is never reduced by more than that factor.
                if (inSampleSize >= 4)
                {
                    opts.inSampleSize = 4;
                }
                else
                {
                    opts.inSampleSize = inSampleSize;
                }

                opts.inJustDecodeBounds = false;
                // Reopened because the bounds pass consumed the first stream.
                boundsFis.close();
                boundsFis = new FileInputStream(savePath);
                mBitmap = BitmapFactory.decodeStream(boundsFis, null, opts);
            }
            catch (FileNotFoundException e)
            {
                Logger.error(TAG, e.getMessage());
            }
            catch (IOException e)
            {
                Logger.error(TAG, e.getMessage());
            }
            finally
            {
                if (boundsFis != null)
                {
                    try
                    {
                        boundsFis.close();
                    }
                    catch (IOException e)
                    {
                        Logger.error(TAG, e.getMessage());
                    }
                }
            }
        }
        else
        {
            Logger.info(TAG, "file no exists[path=" + savePath + "]");
        }
        return mBitmap;
    }

    /**
     * Ignored; saveImage copies until the stream ends.
     */
    @Override
    public void setContentLength(long length)
    {

    }

    /**
     * The body must be an InputStream; the cast fails for any other type.
     */
    @Override
    public Object convert(Object body)
    {
       return decodeResponse((InputStream)body);
    }
}
