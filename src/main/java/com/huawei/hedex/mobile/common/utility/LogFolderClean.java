/*
 * Collects FolderCleanRule objects through addRule; execute then hands itself to the shared
 * TaskExecutor, and run walks each rule's named folders. It deletes plain files whose last change
 * is more than seven days before the run started. Folders themselves are never deleted, and
 * subfolders are entered only when the rule is recursive. All rules must be added before execute,
 * because run goes through the list on the executor thread without a lock.
 */
package com.huawei.hedex.mobile.common.utility;

import android.content.Context;

import com.huawei.hedex.mobile.common.component.executor.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes stale files (not changed for {@link #MAX_AGE_MS}) from the folders its rules name, in
 * the background.
 */
public class LogFolderClean implements Runnable
{
    /**
     * Seven days in milliseconds: 7*24*60*60*1000 = 604,800,000; the L keeps the product in long
     * arithmetic.
     */
    static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;

    private static final String TAG = LogFolderClean.class.getSimpleName();

    private final List<FolderCleanRule> rules = new ArrayList<FolderCleanRule>();

    public LogFolderClean(Context context)
    {
        // the rules name absolute folders: nothing is read from the context
    }

    public void addRule(FolderCleanRule rule)
    {
        rules.add(rule);
    }

    public void execute()
    {
        TaskExecutor.getExecutor().execute(this);
    }

    @Override
    public void run()
    {
        // One cutoff for the whole run, so every file is judged against the same moment however
        // long the walk takes.
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;
        for (FolderCleanRule rule : rules)
        {
            if (rule.directory == null)
            {
                continue;
            }
            for (String name : rule.folderNames)
            {
                clean(new File(rule.directory, name), rule.recursive, oldest);
            }
        }
    }

    private void clean(File folder, boolean recursive, long oldest)
    {
        // listFiles gives null when the path is missing, isn't a folder or can't be read; such a
        // folder is skipped quietly.
        File[] files = folder.listFiles();
        if (files == null)
        {
            return;
        }
        for (File file : files)
        {
            if (file.isDirectory())
            {
                if (recursive)
                {
                    clean(file, true, oldest);
                }
            }
            else if (file.lastModified() < oldest && !file.delete())
            {
                // A failed delete is logged and the walk goes on with the next file.
                Logger.debug(TAG, "could not delete " + file.getName());
            }
        }
    }
}
