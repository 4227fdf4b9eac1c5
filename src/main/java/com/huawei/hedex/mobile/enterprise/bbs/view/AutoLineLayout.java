/*
 * Lays out items two to a row. An even-numbered addItem call builds a white row holding the item,
 * a one-pixel dotted divider and an empty placeholder, then appends a one-pixel split line. The
 * next call replaces the placeholder with its own item. Because the completing call finds its row
 * as the second-to-last child, nothing may be appended between the two calls. addViewWithSplit
 * instead puts a full-width view and a split line at the top.
 */
package com.huawei.hedex.mobile.enterprise.bbs.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.enterprise.bbs.R;

/**
 * 自动换行的布局控件
 */
public class AutoLineLayout extends LinearLayout
{
 
    private Context context;
    /**
     * Counts addItem calls only; its parity decides whether a call starts a row or completes one.
     */
    private int itemCount = 0;

    public AutoLineLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 添加虚线
     * 
     * @param parentLayout
     */
    private void addDottedLine(LinearLayout parentLayout)
    {
        // One pixel wide and as tall as the row, so it draws a vertical divider between the two
        // halves.
        LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(params);
        layout.setBackgroundResource(R.drawable.dotted2);
        parentLayout.addView(layout);
    }

    /**
     * 添加分割线
     */
    public void addSplitLine()
    {
        LinearLayout layout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layout.setLayoutParams(params);
        layout.setBackgroundResource(R.drawable.bbs_split_line);
        addView(layout);
    }

    /**
     * 添加控件和分割线
     * 
     * @param view
     */
    public void addViewWithSplit(View view)
    {
        LinearLayout.LayoutParams  params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL; // 设置对齐方式
        view.setLayoutParams(params);

        // Indexes 0 and then 1 put the view and its line above everything already added, so a
        // later call lands above an earlier one.
        addView(view, 0);

        // 添加分割线
        LinearLayout layout = new LinearLayout(context);
        LayoutParams fillParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layout.setLayoutParams(fillParams);
        layout.setBackgroundResource(R.drawable.bbs_split_line);
        addView(layout, 1);

    }

    /**
     * 添加控件
     * 
     * @param view
     */
    public void addItem(View view)
    {

        int parentHeight = LayoutParams.WRAP_CONTENT;
        int parentWidth = LayoutParams.MATCH_PARENT;
        // Zero width with weight 1 makes the two halves of a row share its width equally; the same
        // params object is given to both the item and the placeholder.
        LinearLayout.LayoutParams params = new LayoutParams(0, parentHeight);
        params.weight = 1F;
        params.gravity = Gravity.CENTER_VERTICAL; // 设置对齐方式
        if (itemCount % 2 == 0)
        {
            LinearLayout parentLayout = new LinearLayout(context);
            parentLayout.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams parentParams = new LayoutParams(
                    parentWidth, parentHeight);
            parentParams.gravity = Gravity.CENTER_VERTICAL; // 设置对齐方式
            parentLayout.setLayoutParams(parentParams);
            view.setLayoutParams(params);
            parentLayout.addView(view);
            addDottedLine(parentLayout);
            // The empty placeholder keeps a lone first item at half width until the second item
            // replaces it.
            TextView imgLable = new TextView(context);
            imgLable.setLayoutParams(params);
            parentLayout.addView(imgLable);
            addView(parentLayout);
            addSplitLine();

        }
        else
        {
            // The second-to-last child is the row built by the previous call, because addSplitLine
            // appended its line after it. Example: after one call the children end with row, line,
            // so getChildCount() - 2 is the row.
            LinearLayout parentLayout = (LinearLayout) this
                    .getChildAt(this.getChildCount() - 2);
            // Removes the placeholder, the row's last child, so the second item sits to the right
            // of the divider.
            parentLayout.removeViewAt(parentLayout.getChildCount() - 1);
            view.setLayoutParams(params);
            parentLayout.addView(view);
        }
        itemCount++;

    }
}
