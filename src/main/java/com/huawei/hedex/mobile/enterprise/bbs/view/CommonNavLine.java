/*
 * Builds a row of equal-width tab labels from a string array and keeps one of them selected. The
 * constructor reads the navList and itemClick attributes, then initView inflates the row. Before
 * each getItemView call it moves the shared position field to the next index, and that index
 * becomes the item's view id. A click goes to NavItemClickListener, which runs the named Activity
 * method or the listener and then calls setIndex. setIndex finds the items by those ids to move
 * the selected state. The context must be an Activity.
 */
package com.huawei.hedex.mobile.enterprise.bbs.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.OnNavItemClickListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;

import java.lang.reflect.Field;

public class CommonNavLine extends RelativeLayout
{

    final static String TAG = CommonNavLine.class.getSimpleName();
    private String[] navList;
    private int selectedIndex = 0;
    String itemClickMethod;
    Context context;
    /**
     * Cursor read by getItemView to pick the label and id; set it with setPosition before each
     * call.
     */
    public int position = 0;
    LinearLayout listLayout;
    private int itemWidth = 100;
    private DisplayMetrics dm;
    /**
     * Called only when no itemClick method name is set.
     */
    OnNavItemClickListener onNavItemClick;

    public CommonNavLine(Context context, AttributeSet attrs)
    {
        super(context, attrs);// XML解析需要实现此构造函数
        this.context = context;
        // Attributes go first because initView needs navList to be set already.
        if (attrs != null)
        {
            applyAttributes(attrs);
        }
        initView();
    }
	 public CommonNavLine(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

    /**
     * Walks every attribute and skips any with an empty name or value; a failure on one is logged
     * and the loop moves on, so the other attributes still apply.
     */
    private void applyAttributes(AttributeSet attrs)
    {
        for (int i = 0; i < attrs.getAttributeCount(); i++)
        {
        	String attrName = attrs.getAttributeName(i);
            String attrValue = attrs.getAttributeValue(i);
            try
            {
                if (!TextUtils.isEmpty(attrName)
                        && !TextUtils.isEmpty(attrValue))
                {
                    applyAttribute(attrName, attrValue);
                }
            }
            catch (NoSuchFieldException e)
            {
                Logger.logThrowable(TAG, e);
            }
            catch (Resources.NotFoundException e)
            {
            	Logger.logThrowable(TAG, e);
            }
            catch (IllegalAccessException e)
            {
            	Logger.logThrowable(TAG, e);
            }
            catch (IllegalArgumentException e)
            {
            	Logger.logThrowable(TAG, e);
            }
            catch (InstantiationException e)
            {
            	 Logger.logThrowable(TAG, e);
            }
        }

    }

    private void applyAttribute(String attrName, String attrValue)
            throws IllegalAccessException, InstantiationException,
            NoSuchFieldException
    {
        // Attributes are matched on their name only. For "@array/tabs", the text after the slash,
        // tabs, is looked up as an array in the app package. getIdentifier gives 0 when no such
        // array exists, and navList then stays as it was.
        if (attrName.equals("navList"))
        {
            if (attrValue.startsWith("@array/"))
            {
                String tempString = attrValue.split("/")[1];
                String pkgName = context.getApplicationInfo().packageName;
                Resources res = context.getResources();
                int id = res.getIdentifier(tempString, "array", pkgName);
                if (id > 0)
                {
                    navList = res.getStringArray(id);
                }
            }
            else if (attrValue.startsWith("@android:array/"))
            {
                // An "@android:array/" value is resolved by reading the static int field of that
                // name on android.R.array. A missing name raises NoSuchFieldException, which
                // applyAttributes logs. Because the field is static, the object handed to getInt
                // is ignored.
                Field f = android.R.array.class.getDeclaredField(attrValue.split("/")[1]);
                if (f.getType() == int.class)
                {
                	navList=context.getResources().getStringArray(
                	          f.getInt(android.R.class.newInstance()));
                }
            }
        }
        else if (attrName.equals("itemClick"))
        {
            // Only the method name is kept; it is looked up on the Activity when an item is
            // clicked.
            itemClickMethod = attrValue;
        }
    }

    public void initView()
    {
        // Inflated without a parent, then added to this view as its child once all items are in
        // place.
        View layout = LayoutInflater.from(context).inflate(
                R.layout.component_nav_line, null);
        listLayout = (LinearLayout) layout.findViewById(R.id.component_nav_line);
        dm=new DisplayMetrics();  
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm); 
        // Screen width split by the number of entries, e.g. 1080 px over 4 entries gives 270;
        // navList must be non-empty here.
        itemWidth = dm.widthPixels/navList.length;
        // Width 0 with weight 1 splits the row's width equally among the items, and bottom gravity
        // aligns them to the row's bottom edge.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        itemParams.weight = 1F;
        itemParams.gravity = Gravity.BOTTOM;
        for (int i = 0; i < this.getCount(); i++)
        {
            // Must precede getItemView, which reads position rather than taking an index.
            this.setPosition(i);
            listLayout.addView(getItemView(),itemParams);
        }

        this.addView(layout);

    }

    public String[] getNavList()
    {
        return navList;
    }

    public void setNavList(String[] navList)
    {
        this.navList = navList;
    }

    public LinearLayout getList()
    {
        return listLayout;
    }

    public void setList(LinearLayout list)
    {
        this.listLayout = list;
    }

    public int getCount()
    {
        return navList.length;
    }

    /**
     * Builds the label for the current position. Its id equals the index so that setIndex can find
     * it with findViewById, and the color state list changes the text color with the selected
     * state. Item 0 starts selected. Only the nav_text view is returned, not the inflated root.
     */
    public View getItemView()
    {
        TextView view = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(
                R.layout.component_nav_line_item, this, false);
        view = (TextView) itemView.findViewById(R.id.nav_text);
        view.setId(this.position);

        view.setText(navList[this.position]);
        view.setTextColor(getResources().getColorStateList(R.drawable.nav_item_text_color));
        if (this.position == 0)
        {           
            view.setSelected(true);
        }
        else if(this.position == navList.length-1){
        
        }
        // Each item gets its own listener bound to this line.
        view.setOnClickListener(new NavItemClickListener(this));

        return view;
    }

    public String getItemClickMethod()
    {
        return itemClickMethod;
    }

    public void setItemClickMethod(String itemClickMethod)
    {
        this.itemClickMethod = itemClickMethod;
    }


    public void setPosition(int position)
    {
        this.position = position;
    }

    /**
     * 设置导航条点击标题事件
     *
     * @param index 点击事件返回id
     */
    public void setIndex(int index)
    {
        for (int i = 0; i < this.getCount(); i++)
        {
            View itemView = (View) listLayout.findViewById(i);
            if (itemView instanceof TextView)
            {
                TextView view = (TextView) itemView;
                view.setSelected(false);
                
            }
            else if (itemView instanceof LinearLayout)
            {
                LinearLayout navLayout = (LinearLayout) itemView;
                TextView navText = (TextView) navLayout.getChildAt(0);
                navText.setSelected(false);
            }
        }
        {
            View itemView = (View) listLayout.findViewById(index);
            if (itemView instanceof TextView)
            {
                TextView view = (TextView) itemView;
                view.setSelected(true);
               
            }
            else if (itemView instanceof LinearLayout)
            {
                LinearLayout navLayout = (LinearLayout) itemView;
                TextView navText = (TextView) navLayout.getChildAt(0);
                navText.setSelected(true);
               
            }
        }
    }
    public OnNavItemClickListener getOnNavItemClick()
    {
        return onNavItemClick;
    }
    public void setOnNavItemClick(OnNavItemClickListener cickListener)
    {
        this.onNavItemClick = cickListener;
    }
}
