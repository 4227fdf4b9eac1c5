/*
 * Toggles a grid image's selection when its image view is clicked. It keeps the adapter's
 * selectedCount, the cell's selection mark and the shared ImageSettings.pathMap in step, then
 * rewrites the confirm button label as "(count/max)". Damaged items are ignored. Files that
 * FileUtils reports as large, and new picks beyond maxCount, are refused by posting a code to the
 * adapter's handler, which shows a toast.
 */
package com.huawei.hedexmobile.image.choose.adapter;

import android.os.Message;
import android.view.View;

import com.huawei.hedexmobile.image.choose.model.ImageItem;
import com.huawei.hedexmobile.image.choose.utils.FileUtils;
import com.huawei.hedexmobile.image.choose.utils.ImageSettings;

class ImageCheckListener implements View.OnClickListener{
    final ImageViewHolder holder;
    final ImageItem item;
    final ImageGridAdapter gridAdapter;
    ImageCheckListener(ImageGridAdapter gridAdapter,ImageItem item,ImageViewHolder holder){
        this.gridAdapter=gridAdapter;
        this.item=item;
        this.holder=holder;
    }
    @Override
    public void onClick(View v) {
        //由key获取文件名字
        String path = item.getKey();
        if(item.isDamaged()){
            return;
        }
        //判断是否已经超出 已选数目
        if (gridAdapter.selectedCount < gridAdapter.maxCount)
        {
            // Checked only when there is room. For example, with maxCount 9 and selectedCount 8,
            // an unselected item can still be added and raises the count to 9. Code 1 makes
            // ImageGridHandler show the size-limit toast, and the item is left unchanged.
            if (FileUtils.isLargeFile(path)) {
                Message.obtain(gridAdapter.handler,1).sendToTarget();
                return;
            }
            // Flips the item's selected flag; the branches below then apply the matching mark,
            // count and map change.
            item.setSelected( 
                    (item.isSelected())?
                            false
                            :
                            true
                    );
            // 这个条件是显然的
            if (item.isSelected())
            {
                holder.selectedMark.setVisibility(View.VISIBLE);
                gridAdapter.selectedCount++;
                // The key is stored as both key and value, so selecting the same path twice keeps
                // a single entry.
                ImageSettings.pathMap.put(path, path);
            }
            else if (item.isSelected() == false)
            {
                holder.selectedMark.setVisibility(View.GONE);
                gridAdapter.selectedCount--;
                ImageSettings.pathMap.remove(path);
            }

        }
        else if (gridAdapter.selectedCount >= gridAdapter.maxCount)
        {
            // 如果已经选过了就取消掉
            if (item.isSelected())
            {
                item.setSelected(
                        (item.isSelected())?
                                !item.isSelected()
                                :
                                item.isSelected()
                        );
                holder.selectedMark.setVisibility(View.GONE);
                gridAdapter.selectedCount--;
                ImageSettings.pathMap.remove(path);
            }
            else
            // 提示上限
            {
                // Code 0 makes ImageGridHandler show the limit toast, formatted with maxCount.
                Message.obtain(gridAdapter.handler,0).sendToTarget();
            }
        }
        // This line is also reached after a limit refusal, so the label shows the current count,
        // for example "(9/9)".
        gridAdapter.sureButton.setText(
                gridAdapter.context.getResources().getString(gridAdapter.sureStringId)
                +"("+gridAdapter.selectedCount+"/"+gridAdapter.maxCount+")");
    }

}
