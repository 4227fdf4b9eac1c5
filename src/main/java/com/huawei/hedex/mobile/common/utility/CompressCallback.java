/*
 * Callback pair for one compression task, identified by index; success carries the output paths.
 */
package com.huawei.hedex.mobile.common.utility;

import java.util.ArrayList;

/**
 * Told when an image compression task ends.
 */
public interface CompressCallback
{
    void onCompressSucceeded(int index, ArrayList<String> targetPaths);

    void onCompressFailed(int index);
}
