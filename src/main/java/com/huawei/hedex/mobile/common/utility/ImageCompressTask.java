/*
 * Compresses a batch of images on a background thread: each file is decoded downsampled toward a
 * target width and height, re-encoded as JPEG at falling quality until it fits a KB limit, and
 * written as a .jpg into a cache subdirectory. doInBackground runs compressImages with the target
 * size, and onPostExecute hands its path list to notifyResult on the UI thread, which calls one of
 * the two callback methods. A batch counts as successful only when every source produced an output
 * path.
 */
package com.huawei.hedex.mobile.common.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageCompressTask extends AsyncTask
{
    private static final String TAG = ImageCompressTask.class.getSimpleName();

    // 需要处理的一组文件的路径
    private ArrayList<String> sourcePaths = new ArrayList<String>();

    // 单个文件压缩后的最大尺寸
    private int maxSizeKb = 200;

    // 标志需要处理的文件是整个批次的第几个
    private int currentIndex = -1;

    private CompressCallback listener;

    /**
     * Fixed at construction from the system cache directory; every output file name is placed
     * under it.
     */
    private String outputDir;

    /**
     * 初始化
     * 
     * @param index - 批次索引值
     * @param fileInputPath - 文件绝对路径数组
     * @param sizeKb - 单个文件最大Kb数值
     * @param listener - 压缩监听器
     */
    public ImageCompressTask(int index, ArrayList<String> fileInputPath, int sizeKb, CompressCallback listener)
    {
        sourcePaths = fileInputPath;
        this.listener = listener;
        maxSizeKb = sizeKb;
        // After compressImages runs this holds the index last processed; for an empty list it
        // keeps the value given here.
        currentIndex = index;

        outputDir = FileUtils.getSystemCacheDirectoryPath() + "/HUAWEI/image";
    }

    /**
     * 计算图片的压缩比率
     * 
     * @param options 已解析出图片尺寸的参数
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 采样率
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Rounding, not flooring: a side of 1500 against a target of 1000 gives round(1.5) = 2,
        // while 1400 gives 1. BitmapFactory rounds a non-power-of-two sample size down to a power
        // of two, so 3 decodes like 2.
        int inSampleSize = 1;

        // Only the longer side is compared; a square image is compared by its height. Example: 4000
        // tall, 1000 target gives 4.
        if (height >= width)
        {
            if (height > reqHeight)
            {
                inSampleSize = Math.round((float)height / (float)reqHeight);
            }
        }
        else if (height < width)
        {
            if (width > reqWidth)
            {
                inSampleSize = Math.round((float)width / (float)reqWidth);
            }
        }

        return inSampleSize;
    }

    /**
     * 先读取图片尺寸计算采样率，再按采样率Decode
     * 
     * @param path 图片路径
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 解析出的Bitmap
     */
    private Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // 先只解析图片边界，用于计算inSampleSize值
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set only the size and MIME fields are filled and no pixels are
        // allocated; for an undecodable file the sizes are -1, which leaves the sample size at 1.
        BitmapFactory.decodeFile(path, options);
        Log.i("info", "imageHeight = " + options.outHeight); // 读取图片的真实高度
        Log.i("info", "imageWidth = " + options.outWidth); // 读取图片的真实宽度
        Log.i("info", "imageType = " + options.outMimeType); // 读取图片的类型

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 使用获取到的inSampleSize值再次解析图片

        options.inJustDecodeBounds = false;
        // Null when the file cannot be decoded, which compressBitmap turns into a null result that
        // ends the batch.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    /**
     * 进行质量压缩
     * 
     * @param bitmap - 待压缩的Bitmap对象
     * @return 压缩后的图片数据，Bitmap不可用时返回null
     */
    private ByteArrayOutputStream compressBitmap(Bitmap bitmap)
    {
        // 容错处理
        if (!BitmapUtils.isBitmapAlive(bitmap))
        {
            return null;
        }

        // 保存图片的容器初始化
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 默认压缩质量最高：100，值越大，图片质量越好但图片大小也越大
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // Quality starts at 100 to match the first encode above; each pass lowers it and
        // re-encodes from the same bitmap.
        int options = 100;

        // 超过最大压缩值则循环压缩
        while (baos.toByteArray().length / 1024 > maxSizeKb && options > 0)
        {
            // Sizes are whole KB from integer division, so 200 KB plus 1023 bytes still passes a
            // 200 KB limit. The step is 3 when within three times the limit, else 10: with a 200
            // KB limit, 700 KB drops quality to 90, and 450 KB then to 87.
            if (baos.toByteArray().length / 1024 < maxSizeKb * 3)
            {
                options -= 3;
            }
            else
            {
                options -= 10;
            }

            // 压缩质量不能小于0
            if (options < 0)
            {
                // Once 0 is reached the loop ends after this encode, even if the output is still
                // above the limit.
                options = 0;
            }
            Logger.info("info", "options = " + options);
            // Clears the previous encode so the stream holds only the newest attempt.
            baos.reset();

            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos;
    }

    /**
     * 保存到文件中
     * 
     * @param bStream - 数据流
     * @param srcFileName - 原始文件的名称，用于生成最终文件的命名
     * @return 目标文件路径，文件名无后缀时返回null
     */
    private String saveBitmapToFile(ByteArrayOutputStream bStream, String srcFileName)
    {
        FileOutputStream fos = null;
        String outputPath = null;
        try
        {
            // 文件命名规则为：原始文件名 + 转码成功后的文件后缀
            int index = srcFileName.lastIndexOf(".");

            // 异常的命名格式则忽略这个请求
            if (index == -1)
            {
                // A name without a dot writes nothing, and compressImages then returns null for
                // the batch.
                return null;
            }
            String realityName = srcFileName.substring(0, index);
            // For example photo.png becomes outputDir/photo.jpg; an existing file there is
            // overwritten, since FileOutputStream truncates it.
            outputPath = outputDir + "/" + realityName + ".jpg";

            // 创建文件
            if (!FileUtils.isFileExists(outputPath))
            {
                FileUtils.createFileIfAbsent(new File(outputPath));
            }

            fos = new FileOutputStream(outputPath);

            int size = bStream.size();

            Logger.debug(TAG, "[creatPicture]size:" + size);

            // 得到二进制数据写到文件里
            fos.write(bStream.toByteArray());
            fos.flush();
            fos.close();
            // Nulling after a successful close keeps the finally block from closing it a second
            // time.
            fos = null;
        }
        catch (FileNotFoundException e1)
        {
            Logger.logThrowable(TAG, e1);
        }
        catch (IOException e)
        {
            Logger.logThrowable(TAG, e);
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    Logger.logThrowable(TAG, e);
                }
            }
        }

        return outputPath;
    }

    /**
     * 批量转码相关逻辑
     * 
     * @param params 目标宽度和高度
     * @return 转码后的文件路径列表，失败时返回null
     */
    protected ArrayList<String> compressImages(Integer... params)
    {
        ArrayList<String> ret = new ArrayList<String>();
        Bitmap bitmap = null;
        ByteArrayOutputStream baos = null;
        int i = 0;
        while (i < sourcePaths.size())
        {
            // Recorded before any step can fail, so notifyResult can name the file that stopped
            // the batch.
            currentIndex = i;

            try
            {
                bitmap = decodeSampledBitmap(sourcePaths.get(i), params[0], params[1]);

                baos = compressBitmap(bitmap);

                if (null == baos)
                {
                    // A file that cannot be decoded ends the whole batch; notifyResult reports the
                    // failure at currentIndex.
                    return null;
                }

                // 将压缩的到的文件转储到新的存储位置当中
                String dstPath = saveBitmapToFile(baos, new File(sourcePaths.get(i)).getName());

                if (null == dstPath)
                {
                    return null;
                }

                ret.add(dstPath);

                if (BitmapUtils.isBitmapAlive(bitmap))
                {
                    // Recycled right after saving so its pixel memory is freed before the next
                    // file is decoded.
                    bitmap.recycle();
                }
            }
            catch (OutOfMemoryError error)
            {
                // An out-of-memory error skips only this file and the loop goes on; the result
                // list then comes up short, which notifyResult treats as failure and reports with
                // the last index.
                Logger.logThrowable(TAG, error);
            }
            finally
            {
                // Incrementing in finally keeps the loop advancing after a caught error.
                i++;
            }
        }

        return ret;
    }

    /**
     * 通知压缩后的结果给订阅者
     */
    protected void notifyResult(ArrayList<String> result)
    {
        // Null or a list shorter than the sources means failure; an empty source list gives an
        // empty result and counts as success.
        if (result == null || result.size() != sourcePaths.size())
        {
            listener.onCompressFailed(currentIndex);
        }
        else
        {
            listener.onCompressSucceeded(currentIndex, result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // The cast holds because ImageCompressManager passes an Integer array; params[0] is width
        // and params[1] height.
        return compressImages((Integer[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // AsyncTask skips onPostExecute for a cancelled task, so a cancelled batch triggers
        // neither callback.
        notifyResult((ArrayList<String>)result);
    }

}
