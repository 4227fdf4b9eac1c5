/*
 * Forwards an ImageCompressTask's result to its ImageCompressManager: the progress dialog is
 * dismissed in both cases, a success posts the output paths to the manager's handler, and a
 * failure shows a toast naming the failed source file.
 */
package com.huawei.hedex.mobile.common.utility;

import android.os.Message;

import com.huawei.hedex.mobile.common.R;

import java.util.ArrayList;

class CompressCallbackImpl implements CompressCallback
{
    final ImageCompressManager manager;

    CompressCallbackImpl(ImageCompressManager manager)
    {
        super();
        this.manager = manager;
    }

    @Override
    public void onCompressSucceeded(int index, ArrayList<String> targetPaths)
    {
        manager.progressDialog.dismiss();

        // 将压缩结果通过handler传递出去进行后续处理
        Message message = new Message();
        // Handler code must match this what value to pick up the path list in obj.
        message.what = 7829367;
        message.obj = targetPaths;
        manager.handler.sendMessage(message);
    }

    @Override
    public void onCompressFailed(int index)
    {
        manager.progressDialog.dismiss();

        ToastUtils.showToast(manager.context,
            ImageCompressManager.sourcePaths.get(index) + manager.context.getString(R.string.compress_failed));
        // Clearing the task makes a later manager.cancel() do nothing.
        manager.compressTask = null;
    }

}
