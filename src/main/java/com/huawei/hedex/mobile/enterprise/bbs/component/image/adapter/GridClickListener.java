/*
 * Handles a tap on a grid cell by toggling that image's selection within the adapter's limit. It
 * keeps three things in step: the item's flag together with its icon, owner.selectedCount, and the
 * path's entry in BitmapUtil.pathCache. It then relabels the confirm button.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.adapter;

import android.os.Message;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.entity.ImageItem;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.BitmapUtil;

class GridClickListener implements View.OnClickListener {

    final GridAdapter owner;
    final ImageItem item;
    final GridViewHolder holder;

    GridClickListener(GridAdapter owner, ImageItem item, GridViewHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String imagePath = item.getImagePath();

        // 文件已经损坏
        if (item.isDamaged()) {
            // Damaged items ignore taps and leave the button label unchanged.
            return;
        }

        // Below the limit a tap can select or deselect. For example, with maxCount 9 and
        // selectedCount 8, a ninth image can still be picked.
        if (owner.selectedCount < owner.maxCount) {
            // 判断是否为大图，
            if (FileUtils.isLargeFile(imagePath)) {
                // A large file is refused by sending message 1 to the handler, before any state
                // changes.
                Message.obtain(owner.handler, 1).sendToTarget();
                return;
            }

            item.setSelected(!item.isSelected());
            if (item.isSelected()) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                // The count and pathCache change together, so pathCache.size() matches the
                // selections made here.
                owner.selectedCount++;
                BitmapUtil.pathCache.put(imagePath, imagePath);

            } else if (!item.isSelected()) {
                holder.selectedIcon.setVisibility(View.GONE);
                owner.selectedCount--;
                BitmapUtil.pathCache.remove(imagePath);
            }

        } else if (owner.selectedCount >= owner.maxCount) { // 已经到最大值，也只能取消
            // 已经被选择
            if (item.isSelected()) {
                // 取消
                item.setSelected(!item.isSelected());
                holder.selectedIcon.setVisibility(View.GONE);
                // At the limit only deselection is allowed, and it frees one slot.
                owner.selectedCount--;
                BitmapUtil.pathCache.remove(imagePath);

            } else {
                // Tapping an unselected image at the limit sends message 0 and changes nothing.
                Message.obtain(owner.handler, 0).sendToTarget();
            }
        }

        // Runs after every tap that does not return early, including refused ones, giving for
        // example "(9/9)".
        String txt = owner.context.getResources().getString(R.string.button_sure);
        owner.bt.setText(txt + "(" + owner.selectedCount + "/" + owner.maxCount + ")");
    }

}
