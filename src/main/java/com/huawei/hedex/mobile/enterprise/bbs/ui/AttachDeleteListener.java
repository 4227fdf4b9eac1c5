/*
 * Handles a delete request from the attachment popup on the post screen. It removes the path at
 * the given position from attachPaths and from whichever of the attached or new lists hold it. It
 * refreshes the grid only if one of those two lists changed, then hides the popup.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.enterprise.bbs.helper.AttachDelPopupHelper;

class AttachDeleteListener implements AttachDelPopupHelper.DelAttachListener {
    final BBSPostActivity activity;

    AttachDeleteListener(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        String path = (String) activity.attachPaths.get(position);
        // An empty path at that position leaves every list untouched and keeps the popup showing.
        if (!StringUtils.isEmpty(path)) {
            activity.attachPaths.remove(path);
            boolean flag = false;
            if (activity.attachedPaths.contains(path)) {
                activity.attachedPaths.remove(path);
                flag = true;
            }
            if (activity.newAttachPaths.contains(path)) {
                activity.newAttachPaths.remove(path);
                flag = true;
            }
            if (flag) {
                activity.attachAdapter.notifyDataSetChanged();
            }
            activity.attachDelHelper.hide();
        }
    }
}
