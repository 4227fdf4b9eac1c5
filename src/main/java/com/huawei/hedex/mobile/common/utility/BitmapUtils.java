/*
 * Static Bitmap helpers: decoding a resource while absorbing out-of-memory errors, checking and
 * recycling bitmaps with null and recycled-state guards, and writing a bitmap as PNG to a path in
 * external storage. saveBitmap uses isBitmapAlive as a precondition and closeQuietly to release
 * its streams whatever the outcome.
 */
package com.huawei.hedex.mobile.common.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Bitmap 相关操作的工具类
 * 
 */
public class BitmapUtils
{
    private static final String TAG = BitmapUtils.class.getSimpleName();
    
    /**
     * @param context  上下文
     * @param resId  从资源文件中解析图片
     * @return 解析出的Bitmap，失败时返回null
     */
    public static Bitmap decodeResource(Context context,int resId)
    {
        // Stays null for a null context, when the resource cannot be decoded, or when decoding
        // runs out of memory; the error is logged, not rethrown.
        Bitmap bitmap = null;
        
        if(null != context)
        {
            try{
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            }catch(OutOfMemoryError e)
            {
                Logger.logThrowable(TAG,e);
            }
        }
        
        return bitmap;
    }

    /**
     * Ignores null and only logs a close failure, so one failing close in saveBitmap's finally
     * does not skip the others.
     */
    private static void closeQuietly(Closeable closeable)
    {
        try
        {
            if (closeable != null)
            {
                closeable.close();
            }
        }
        catch (IOException e)
        {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * 判断Bitmap对象是否已经初始化或者尚未销毁
     * 
     * @param input
     */
    public static boolean isBitmapAlive(Bitmap input)
    {
        // A recycled Bitmap can no longer be drawn or compressed, so both null and recycled count
        // as not alive.
        return null != input && !input.isRecycled();
    }

    /**
     * 存储Bitmap对象
     * 
     * @param filePaht - Bitmap对象的写入路径
     * @param bitmap - Bitmap对象
     * @return 是否保存成功
     */
    public static boolean saveBitmap(String filePaht,Bitmap bitmap,Context context)
    {
        boolean isSuccess = false;
        
        if(TextUtils.isEmpty(filePaht)||!isBitmapAlive(bitmap))
        {
            return isSuccess;
        }

        // 非法的文件路径
        if (!FileUtils.isPathInStorage(filePaht))
        {
            return isSuccess;
        }
        
        // 目前该接口仅支持存储到外部存储中,如需使用内部存储,需要修改自定义命名部分
        if(!FileUtils.startsWithExternalStorage(filePaht))
        {
            return isSuccess;
        }

        // The whole PNG is encoded in memory first, so nothing touches the disk unless compress
        // succeeds.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        RandomAccessFile destFile = null;
        FileOutputStream fos = null;
        
        try
        {
            // PNG is lossless, so the quality argument 100 does not change the output.
            if(bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos))
            {
                File file = new File(filePaht);
                //如果该文件已经存在,则先删除
                if (file.exists())
                {
                    // RandomAccessFile in rw mode does not truncate, so without deleting first a
                    // longer old file would keep its trailing bytes after the new data.
                    file.delete();
                }
                
                if(FileUtils.startsWithExternalStorage(filePaht))
                {
                    destFile = new RandomAccessFile(file,"rw");
                    destFile.write(baos.toByteArray());
                }else
                {
                    String name = filePaht.substring(filePaht.lastIndexOf('/') + 1);
                    fos = context.openFileOutput(name, Context.MODE_PRIVATE);
                    fos.write(baos.toByteArray());
                }

                // Reached only after the write returned without an IOException.
                isSuccess = true;
            }
        }catch (IOException e)
        {
            Logger.error(TAG, e.toString());
        }
        finally
        {
            closeQuietly(destFile);
            closeQuietly(baos);
            closeQuietly(fos);
        }
        
        return isSuccess;
    }

    /**
     * 释放Bitmap资源,安全调用
     * 
     * @param bitmap
     */
    public static void recycleBitmap(Bitmap bitmap)
    {
        // Skips null and already-recycled bitmaps, so repeated calls are harmless.
        if (isBitmapAlive(bitmap))
        {
            bitmap.recycle();
        }
    }

}
