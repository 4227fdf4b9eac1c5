/*
 * Handles uncaught exceptions for the whole process once init has stored the context, created a
 * single-thread executor and set itself as the default handler. On each crash it writes the stack
 * trace to the crash log through SendErrorLog, then gives ShowCrashDialogTask to the executor to
 * show the crash dialog. init must run before any crash, because uncaughtException uses both the
 * context and the executor that init sets.
 */
package com.huawei.support.mobile.enterprise.common.exception;

import android.content.Context;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * [功能说明]对异常捕获进行处理，显示崩溃对话框，退出应用程序，并记录崩溃日志.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static CrashHandler instance = new CrashHandler();
    private ExecutorService executor;

    Context context;

    private CrashHandler()
    {

    }


    public static CrashHandler getInstance()
    {
        return instance;
    }


    public void init(Context context)
    {
        this.context = context;
        this.executor = Executors.newSingleThreadExecutor();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {

        Logger.error("CrashHandler", "程序崩溃了...");

        SendErrorLog sendErrorLogHelper = new SendErrorLog(context);

        sendErrorLogHelper.recordException(ex);

        executor.execute(new ShowCrashDialogTask(CrashHandler.this));
    }
}
