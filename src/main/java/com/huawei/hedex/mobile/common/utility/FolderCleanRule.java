/*
 * A plain settings holder that LogFolderClean.run reads through its package-private fields.
 */
package com.huawei.hedex.mobile.common.utility;

/**
 * One rule of a LogFolderClean: the folders with these names directly under the directory are
 * emptied of stale files, and of stale files in their subfolders when recursive.
 */
public class FolderCleanRule
{
    final LogFolderClean owner;

    /**
     * A null directory makes run skip the whole rule.
     */
    String directory;

    boolean recursive;

    /**
     * Empty by default, so a rule with no names cleans nothing.
     */
    String[] folderNames = new String[0];

    public FolderCleanRule(LogFolderClean owner)
    {
        this.owner = owner;
    }

    public void setDirectory(String directory)
    {
        this.directory = directory;
    }

    public void setRecursive(boolean recursive)
    {
        this.recursive = recursive;
    }

    public void setFolderNames(String[] folderNames)
    {
        this.folderNames = folderNames;
    }
}
