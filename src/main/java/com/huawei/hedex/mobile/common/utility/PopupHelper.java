/*
 * Builds a focusable popup that shows a string array as a grid of equal-width text cells and sends
 * every tap to one shared click listener. The layout is inflated, its popWindowContent container
 * is filled row by row, and the result is wrapped in a full-width, content-high PopupWindow that
 * the caller positions and shows. The layout must contain popWindowContent, and items must not be
 * null.
 */
package com.huawei.hedex.mobile.common.utility;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.R;

/**
 * A popup list of text items. The layout holds a LinearLayout popWindowContent; the items are laid
 * out in rows of {@code columns}, each a TextView whose id is its index, with the given
 * background. The selected item is shown in dark red. Tapping outside closes the popup.
 */
public class PopupHelper
{
    public static PopupWindow createPopupWindow(Context context, int layoutRes, String[] items,
            View.OnClickListener listener, int columns, int itemBackground, int selectedIndex)
    {
        View root = LayoutInflater.from(context).inflate(layoutRes, null);
        LinearLayout content = (LinearLayout) root.findViewById(R.id.popWindowContent);
        // Twelve density-independent pixels converted to pixels, so a density of 2.0 gives 24 px
        // of padding on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < items.length; i++)
        {
            // A new row starts every columns items. A columns of 0 or less counts as 1, so each
            // item gets its own row and the modulo never divides by zero.
            if (i % Math.max(1, columns) == 0)
            {
                row = new LinearLayout(context);
                content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            TextView item = new TextView(context);
            // The id is the item's index, so the shared listener can tell which item was tapped
            // from view.getId().
            item.setId(i);
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setBackgroundResource(itemBackground);
            // Only the item whose index equals selectedIndex is dark red; an index outside the
            // array, such as -1, leaves every item black.
            item.setTextColor(context.getResources().getColor(i == selectedIndex ? R.color.dark_red : R.color.black));
            item.setOnClickListener(listener);
            // Width 0 with weight 1 splits a row equally among its items. With 5 items and 2
            // columns, the last row holds item 4 alone, stretched across the whole width.
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        PopupWindow popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set because the platform closes a popup on outside
        // touches only when the window has a background.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        return popup;
    }
}
