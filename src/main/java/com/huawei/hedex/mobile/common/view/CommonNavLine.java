/*
 * Horizontal strip of text tabs built from a string array. setNavList stores the labels and calls
 * init, which inflates the strip layout, adds one equal-weight tab per label and attaches the
 * strip to this view. Each tab's view id is its index, which setIndex relies on to find tabs and
 * move the selected state. getItemView reads the shared position field, so setPosition must come
 * before each call. Tab clicks go to a NavLineClickListener that is given this view.
 */
package com.huawei.hedex.mobile.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.R;

public class CommonNavLine extends RelativeLayout
{

    static final String TAG = CommonNavLine.class.getSimpleName();

    Context context;

    LinearLayout list;

    OnNavItemClickListener onNavItemClick;

    String itemClickMethod;

    /**
     * 位置
     */
    public int position = 0;

    /**
     * 索引
     */
    private int slotIndex = 0;

    private String[] navList;

    private DisplayMetrics displayMetrics;

    /**
     * 设置单个item宽度
     */
    private int itemWidth = 100;

    public CommonNavLine(Context context)
    {
        super(context);
        this.context = context;
    }

    public void init()
    {
        View moreView = LayoutInflater.from(context).inflate(R.layout.component_nav_line, null);
        list = (LinearLayout) moreView.findViewById(R.id.component_nav_line);

        this.displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        // setNavList runs this once navList is set; an empty array divides by zero.
        this.itemWidth = this.displayMetrics.widthPixels / navList.length;

        // Width 0 with weight 1 splits the strip evenly among the tabs, whatever the label
        // lengths.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.gravity = Gravity.BOTTOM;
        for (int index = 0; index < getCount(); index++)
        {
            // getItemView reads position, so it is set before each build.
            setPosition(index);
            list.addView(getItemView(), params);
        }

        addView(moreView);
    }

    public int getCount()
    {
        return navList.length;
    }

    public String getItemClickMethod()
    {
        return itemClickMethod;
    }

    public View getItemView()
    {
        View v = LayoutInflater.from(context).inflate(R.layout.component_nav_line_item, this, false);
        TextView tv = (TextView) v.findViewById(R.id.nav_text);
        // The id equals the tab index so that setIndex can find the tab with findViewById.
        tv.setId(position);
        tv.setText(navList[position]);
        tv.setTextColor(getResources().getColorStateList(R.drawable.nav_item_text_color));

        if (position == 0)
        {
            // The first tab starts selected; its text color follows the selected state through the
            // color state list.
            tv.setSelected(true);
        }
        else if (position == navList.length - 1)
        {
        }

        tv.setOnClickListener(new NavLineClickListener(this));

        return tv;
    }

    public LinearLayout getList()
    {
        return list;
    }

    public String[] getNavList()
    {
        return navList;
    }

    public OnNavItemClickListener getOnNavItemClick()
    {
        return onNavItemClick;
    }

    public void setIndex(int position)
    {
        for (int i = 0; i < getCount(); i++)
        {
            // A tab may be a bare text view or a layout whose first child is the text view, so
            // both shapes are handled when clearing.
            View tmpView = list.findViewById(i);
            if(tmpView instanceof TextView)
            {
                ((TextView)tmpView).setSelected(false);
            }
            else if(tmpView instanceof LinearLayout)
            {
                TextView tv = (TextView) ((LinearLayout)tmpView).getChildAt(0);
                tv.setSelected(false);
            }
        }

        // Only the requested index is then marked selected; an index with no matching view leaves
        // every tab unselected.
        View tmpView = list.findViewById(position);
        if(tmpView instanceof TextView)
        {
            ((TextView)tmpView).setSelected(true);
        }
        else if(tmpView instanceof LinearLayout)
        {
            TextView tv = (TextView) ((LinearLayout)tmpView).getChildAt(0);
            tv.setSelected(true);
        }
    }

    public void setItemClickMethod(String itemClickMethod)
    {
        this.itemClickMethod = itemClickMethod;
    }

    public void setList(LinearLayout list)
    {
        this.list = list;
    }

    public void setNavList(String[] navList)
    {
        this.navList = navList;
        // Building happens here, so each call inflates and appends another strip to this view.
        init();
    }

    public void setOnNavItemClick(OnNavItemClickListener onNavItemClick)
    {
        this.onNavItemClick = onNavItemClick;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }
}
