/*
 * Starts an ImageCompressTask over a list of image paths, targeting the screen size read once at
 * construction and a per-file size limit in KB. The task reports through a CompressCallbackImpl
 * bound to this manager, which uses the dialog, handler and context fields; the static sourcePaths
 * list is what that callback reads to name a failed file.
 */
package com.huawei.hedex.mobile.common.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public class ImageCompressManager
{
    /**
     * Static, so each compress call from any instance replaces the paths that failure messages
     * read.
     */
    static ArrayList<String> sourcePaths = new ArrayList<String>();

    ImageCompressTask compressTask = null;

    // 大小200KB
    private int maxSizeKb = 200;

    // 当前手机屏幕的尺寸
    private int screenWidth;
    private int screenHeight;

    private CompressCallback listener;

    ProgressDialog progressDialog;

    Context context;

    Handler handler;

    public ImageCompressManager(Activity context, int maxKb, Handler handler, ProgressDialog dialoagProgress)
    {
        listener = new CompressCallbackImpl(this);
        maxSizeKb = maxKb;
        progressDialog = dialoagProgress;
        this.context = context;
        this.handler = handler;

        initScreenSize();
    }

    private void initScreenSize()
    {
        screenWidth = DeviceInfo2.getScreenWidth(context);
        screenHeight = DeviceInfo2.getScreenHeight(context);
    }

    public void cancel()
    {
        if (compressTask != null && !compressTask.isCancelled())
        {
            compressTask.cancel(true);
        }
    }

    public void compress(ArrayList<String> paths)
    {
        sourcePaths.clear();
        sourcePaths.addAll(paths);

        compressTask = new ImageCompressTask(0, paths, maxSizeKb, listener);
        // The Integer array becomes doInBackground's params: screen width first, then height.
        compressTask.execute(new Integer[] {screenWidth, screenHeight});
    }

}
