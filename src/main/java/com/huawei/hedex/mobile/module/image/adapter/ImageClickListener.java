/*
 * Handles a click on a grid thumbnail by toggling that image's selection. It keeps the item's
 * flag, the check mark, the adapter's selectedCount and the shared ImageSettings.pathAliases map
 * in step, then refreshes the confirm button text. Items flagged enabled, which the grid shows as
 * damaged, ignore clicks.
 */
package com.huawei.hedex.mobile.module.image.adapter;

import android.os.Message;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.module.R;
import com.huawei.hedex.mobile.module.image.model.ImageItem;
import com.huawei.hedex.mobile.module.image.utils.ImageSettings;

class ImageClickListener implements View.OnClickListener {
    final ImageItem item;
    final ImageGridAdapter adapter;
    final ImageGridHolder holder;

    ImageClickListener(final ImageGridAdapter adapter, final ImageItem item, final ImageGridHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(final View arg0) {
        String imageName = item.getName();
        if (!item.isEnabled()) {
            // Below the limit an image may be selected or deselected, unless its name counts as a
            // large file; then message 1 is sent and nothing changes.
            if (adapter.selectedCount < adapter.maxCount) {
                if (FileUtils.isLargeFile(imageName)) {
                    Message.obtain(adapter.handler, 1).sendToTarget();
                    return;
                }

                item.setSelected(item.isSelected() ? false : true);
                if (item.isSelected()) {
                    holder.checkMark.setVisibility(View.VISIBLE);
                    adapter.selectedCount++;
                    // The name maps to itself in the shared map, which later binds use to restore
                    // the check mark.
                    ImageSettings.pathAliases.put(imageName, imageName);
                } else if (!item.isSelected()) {
                    holder.checkMark.setVisibility(View.GONE);
                    adapter.selectedCount--;
                    ImageSettings.pathAliases.remove(imageName);
                }
            } else if (adapter.selectedCount >= adapter.maxCount) {
                if (item.isSelected()) {
                    item.setSelected(item.isSelected() ? false : true);
                    holder.checkMark.setVisibility(View.GONE);
                    adapter.selectedCount--;
                    ImageSettings.pathAliases.remove(imageName);
                } else {
                    Message.obtain(adapter.handler, 0).sendToTarget();
                }
            }
            // Renders as the confirm label followed by "(count/max)", e.g. "(3/9)".
            adapter.confirmButton.setText(adapter.context.getResources().getString(R.string.button_sure) + "("
                    + adapter.selectedCount + "/" + adapter.maxCount + ")");
        }
    }
}
