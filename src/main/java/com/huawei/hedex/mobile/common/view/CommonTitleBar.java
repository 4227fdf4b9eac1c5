/*
 * Builds a title bar from an inflated layout that holds a left button, a center check box, an ext
 * button, a right button and a title text. The constructor reads styled attributes into fields,
 * inflates and wires the child views, then pushes the fields onto those views. Later, the public
 * setters change a field and re-apply it. The visibility of the four controls is packed into
 * visibilityFlags and turned into View constants by the four getters. Clicks and check changes go
 * through TitleBarClickListener and TitleBarCheckListener to the optional
 * OnTitleBarActionListener. When layoutMode is 17, onLayout balances the side widths so the title
 * stays centered.
 */
package com.huawei.hedex.mobile.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.R;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.Logger;

/**
 * component of title bar
 * 
 */
public class CommonTitleBar extends RelativeLayout
{
    private static final String LOG_TAG = CommonTitleBar.class.getSimpleName();
    
    /**
     * These public ids let a listener compare the view it receives in onClick or onCheckedChange
     * with a specific control through getId.
     */
    public static final int TITLE_TV_ID = R.id.tv_title;
    public static final int TITLE_BAR_ID = R.id.ll_titleBar;
    public static final int LEFT_LAYOUT_ID = R.id.ll_left;
    public static final int RIGHT_LAYOUT_ID = R.id.ll_right;
    public static final int LEFT_BTN_ID = R.id.btn_left;
    public static final int CENTER_CB_ID = R.id.cb_center;
    public static final int RIGHT_BTN_ID = R.id.btn_right;
    public static final int EXT_BTN_ID = R.id.btn_ext;
    /**
     * The default 0 decodes to GONE in all four two-bit fields, so every control is hidden unless
     * the attribute or a setter changes it.
     */
    private int visibilityFlags = 0;
    private String title;
    private String leftText = "";
    private String extText = "";
    private String rightText = "";
    /**
     * -1 means no resource was given; applyAttributes leaves the current background in place for
     * any of the four that is still -1.
     */
    private int leftBgResId = -1;
    private int centerBgResId = -1;
    private int extBgResId = -1;
    private int rightBgResId = -1;
    /**
     * Only the value 17 has an effect: it makes adjustTitleWidth balance the widths. The default 3
     * leaves the layout as inflated.
     */
    private int layoutMode = 3;
    private ColorStateList leftTextColor;
    private ColorStateList rightTextColor;
    private ColorStateList extTextColor;
    /**
     * The size is in pixels, as read by getDimensionPixelSize. It is -1 when the attribute is
     * absent, and applyAttributes then keeps the button's own size.
     */
    private float rightTextSize;
    private OnTitleBarActionListener onBtnClickListener;
    /**
     * Both listeners are created by field initializers, which run before the constructor body, so
     * they already exist when initViews calls bindListeners.
     */
    private OnClickListener clickListener = new TitleBarClickListener(this);
    
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private TextView titleTv;
    private LinearLayout titleBarLayout;
    /**
     * This field is package-private so TitleBarClickListener can report a click on the left layout
     * as a click on this button.
     */
    Button leftBtn;
    private LinearLayout centerLayout;
    private CheckBox centerCheckBox;
    private Context context;
    private Button rightBtn;
    private Button extBtn;
    CompoundButton.OnCheckedChangeListener checkedListener = new TitleBarCheckListener(this);
    
    /**
     * This constructor inflates the layout with no attributes, so every attribute takes its default.
     */
    public CommonTitleBar(Context context)
    {
        this(context, null);
    }
    
    public CommonTitleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        // The order matters. parseAttributes fills visibilityFlags, which initViews already uses.
        // applyAttributes dereferences the views that initViews creates, so it must come last.
        parseAttributes(attrs);
        initViews();
        applyAttributes();
    }
    
    /**
     * Two bits per view: bits 0-1 left button, 2-3 center check box,
     * 4-5 ext button, 6-7 right button. The high bit alone means visible,
     * both bits mean invisible, anything else means gone.
     */
    private void updateVisibilityMask(int bitmask, int mask)
    {
        // The bits selected by bitmask are cleared, then mask is ORed in unshifted. For example,
        // bitmask 12 with mask 8 leaves the center bits at 8, which getCenterCBVisibility reads as
        // VISIBLE.
        visibilityFlags &= ~bitmask;
        visibilityFlags |= mask;
    }
    
    private void parseAttributes(AttributeSet attrs)
    {
        // Values are read by their position in the CommonTitleBar styleable. getString returns
        // null for a missing text, and the int and resource reads fall back to the current field
        // values.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.CommonTitleBar,
                0,
                0);
        title = a.getString(0);
        visibilityFlags = a.getInt(12, visibilityFlags);
        layoutMode = a.getInt(13, layoutMode);
        Logger.debug(LOG_TAG, "[parseAttrs] visible view : "+ visibilityFlags);
        leftText = a.getString(2);
        extText = a.getString(7);
        rightText = a.getString(9);
        
        leftTextColor = a.getColorStateList(3);
        extTextColor = a.getColorStateList(6);
        rightTextColor = a.getColorStateList(10);
        leftBgResId = a.getResourceId(1, leftBgResId);
        centerBgResId = a.getResourceId(4, centerBgResId);
        extBgResId = a.getResourceId(5, extBgResId);
        rightBgResId = a.getResourceId(8, rightBgResId);
        // The default -1 is an int, so an absent attribute stores -1.0f, which matches the -1
        // check in applyAttributes.
        rightTextSize = a.getDimensionPixelSize(11, -1);
        // The TypedArray is returned to the pool here, so all reads must come before this call.
        a.recycle();
    }
    
    void dispatchClick(View v)
    {
        // Without a listener, clicks are ignored.
        if (onBtnClickListener != null)
        {
            onBtnClickListener.onClick(v);
        }
    }
    
    void dispatchCheckedChange(CompoundButton v)
    {
        if (onBtnClickListener != null)
        {   
            onBtnClickListener.onCheckedChange(v);
        }
    }
    
    /**
     * Every stored field is re-applied to the views, not just one. The background setters call
     * this, so changing one background also resets the title, the texts, the colors and the
     * visibility from their fields.
     */
    private void applyAttributes()
    {
        titleTv.setText(title);
        
        if (leftTextColor != null)
        {
            leftBtn.setTextColor(leftTextColor);
        }
        if (leftBgResId != -1)
        {
            leftBtn.setBackgroundResource(leftBgResId);
        }
        // The text is applied after the background. A non-empty text sets a transparent background
        // color, which replaces the leftBgResId background set just above. The same order holds
        // for the ext and right buttons.
        setLeftBtnText(leftText);
        
        if (centerBgResId != -1)
        {
            centerCheckBox.setButtonDrawable(centerBgResId);
        }
        
        if (extTextColor != null)
        {
            extBtn.setTextColor(extTextColor);
        }
        if (extBgResId != -1)
        {   
            extBtn.setBackgroundResource(extBgResId);
        }   
        setExtBtnText(extText);
        
        if (rightTextColor != null)
        {
            rightBtn.setTextColor(rightTextColor);
        }
        if (rightBgResId != -1)
        {
            rightBtn.setBackgroundResource(rightBgResId);
        }
        setRightBtnText(rightText);
        
        if (rightTextSize != -1)
        {
            rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }
        updateButtonVisibility();
    }
    
    private void bindListeners()
    {
        // The whole left layout is clickable as well as the button, so the touch area is larger.
        // The title text clicks are also forwarded.
        leftLayout.setOnClickListener(clickListener);
        leftBtn.setOnClickListener(clickListener);
        centerCheckBox.setOnCheckedChangeListener(checkedListener);
        rightBtn.setOnClickListener(clickListener);
        extBtn.setOnClickListener(clickListener);
        titleTv.setOnClickListener(clickListener);
    }
    
    private void updateButtonVisibility()
    {
        // Each getter decodes its own two-bit field, so the four controls are independent.
        int leftViewVis = getLeftBtnVisibility();
        int centerViewVis = getCenterCBVisibility();
        int rightViewVis = getRightBtnVisibility();
        int extViewVis = getExtBtnVisibility();
        
        leftBtn.setVisibility(leftViewVis);
        centerCheckBox.setVisibility(centerViewVis);
        rightBtn.setVisibility(rightViewVis);
        extBtn.setVisibility(extViewVis);
    }
    
    private void adjustTitleWidth()
    {
        // The widths below come from getLeft and getRight. They are only meaningful after a layout
        // pass, which is why this runs from onLayout.
        if (layoutMode == 17)
        {
            int screenWidth = DeviceInfo2.getScreenWidth(context);
            int titleBarPadding = titleBarLayout.getPaddingLeft() + titleBarLayout.getPaddingRight();
            
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
            int totalLeftWidth = 0;
            // A GONE button contributes 0 width. An INVISIBLE one still counts, because it keeps
            // its space.
            if (getLeftBtnVisibility() != View.GONE)
            {
                int leftLayoutWidth = leftBtn.getRight() - leftBtn.getLeft()
                                + leftLayout.getPaddingLeft() + leftLayout.getPaddingRight()
                                + layoutParams.leftMargin;
                totalLeftWidth = leftLayoutWidth + layoutParams.rightMargin;
            }
            
            LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
            int totalRightWidth = 0;
            // marginWidth is half of the normal_16dp dimension in pixels. It is added on the right
            // when the right button shows and subtracted when the right layout is widened.
            int marginWidth = (int) getResources().getDimension(R.dimen.normal_16dp) / 2;
            if ((getRightBtnVisibility() != View.GONE) || (getExtBtnVisibility() != View.GONE))
            {
                totalRightWidth = rightLayoutParams.leftMargin
                                + rightLayout.getPaddingLeft() + rightLayout.getPaddingRight();
                totalRightWidth += rightLayoutParams.rightMargin;
                if (getRightBtnVisibility() != View.GONE)
                {
                    totalRightWidth += marginWidth;
                    totalRightWidth += rightBtn.getRight() - rightBtn.getLeft();
                }
                
                if (getExtBtnVisibility() != View.GONE)
                {
                    totalRightWidth += extBtn.getRight() - extBtn.getLeft();
                }
            }
            // The narrower side is widened to match the wider one. For example, with left 120 and
            // right 80 px, the right layout width becomes 120 minus marginWidth.
            if (totalLeftWidth < totalRightWidth)
            {
                leftLayout.getLayoutParams().width = totalRightWidth;
            }
            else if (totalLeftWidth > totalRightWidth)
            {
                rightLayout.getLayoutParams().width = totalLeftWidth - marginWidth;
            }
            
            // The center takes what is left after the padding and two copies of the wider side.
            // For example, 1080 minus 32 of padding minus 2×120 gives 808 px.
            int totalWidth = screenWidth - titleBarPadding
                            - Math.max(totalLeftWidth, totalRightWidth) * 2;
            
            centerLayout.getLayoutParams().width = totalWidth;
        }
        
    }
    
    private int getCenterCBVisibility()
    {
        int visibility = View.GONE;
        // Bits 2-3 are the center field. 8 means VISIBLE, 12 means INVISIBLE, and 0 or 4 mean
        // GONE.
        switch (visibilityFlags & 0xc)
        {
            case 8:
                visibility = View.VISIBLE;
                break;
            case 12:
                visibility = View.INVISIBLE;
                break;
            default:
                break;
        }
        
        return visibility;
    }
    
    private int getExtBtnVisibility()
    {
        int visibility = View.GONE;
        switch (visibilityFlags & 0x30)
        {
            case 32:
                visibility = View.VISIBLE;
                break;
            // 48 sets INVISIBLE and then runs into default, which only breaks, so the result stays
            // INVISIBLE.
            case 48:
                visibility = View.INVISIBLE;
            default:
                break;
        }
        return visibility;
    }
    
    private int getLeftBtnVisibility()
    {
        int visibility = View.GONE;
        switch (visibilityFlags & 3)
        {
            case 2:
                visibility = View.VISIBLE;
                break;
            case 3:
                visibility = View.INVISIBLE;
                break;
            default:
                break;
        }
        return visibility;
    }
    
    private int getRightBtnVisibility()
    {
        int visibility = View.GONE;
        switch (visibilityFlags & 0xc0)
        {
            case 128:
                visibility = View.VISIBLE;
                break;
            case 192:
                visibility = View.INVISIBLE;
                break;
            default:
                break;
        }
        return visibility;
    }
    
    protected void initViews()
    {
        // The layout is inflated with no parent, so the root element's own layout attributes are
        // not applied. The FILL_PARENT parameters given to addView below take their place.
        View view = LayoutInflater.from(context).inflate(R.layout.bbs_common_title_bar, null);
        titleBarLayout = (LinearLayout) view.findViewById(TITLE_BAR_ID);
        leftLayout = (LinearLayout) view.findViewById(LEFT_LAYOUT_ID);
        rightLayout = (LinearLayout) view.findViewById(RIGHT_LAYOUT_ID);
        leftBtn = (Button) view.findViewById(LEFT_BTN_ID);
        centerCheckBox = (CheckBox) view.findViewById(CENTER_CB_ID);
        rightBtn = (Button) view.findViewById(RIGHT_BTN_ID);
        extBtn = (Button) view.findViewById(EXT_BTN_ID);

        titleTv = (TextView) view.findViewById(TITLE_TV_ID);
        
        centerLayout = (LinearLayout) view.findViewById(R.id.ll_center);
        // This applies the flags read in parseAttributes to the new views before they are added to
        // this layout.
        updateButtonVisibility();
        bindListeners();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 
                LayoutParams.FILL_PARENT);
        addView(view, layoutParams);
    }
    
    public CheckBox getCenterCBox()
    {
        return centerCheckBox;
    }

    public LinearLayout getCenterLayout() 
    {
        return centerLayout;
    }
    
    public Button getExtBtn() 
    {   
        return extBtn;
    }
   
    public Button getLeftBtn()
    { 
        return leftBtn; 
    }
    
    public Button getRightBtn()
    {
        return rightBtn;
    }
    
    public TextView getTitleTv()
    { 
        return titleTv; 
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        // This runs after super.onLayout so the children already have the positions that
        // adjustTitleWidth measures.
        adjustTitleWidth();
    }
    
    public void setCenterCBChecked(boolean checked)
    {
        centerCheckBox.setChecked(checked);
    }

    public void setCenterCBoxBackgroundResId(int resId)
    {
        centerBgResId = resId;
        // This re-applies all attributes, not only the center drawable; see applyAttributes.
        applyAttributes();
    }

    public void setCenterCBoxVisibility(int visibility)
    {
        // 12 clears the center bits (2-3) before the given value is ORed in.
        updateVisibilityMask(12, visibility);
        updateButtonVisibility();
    }

    public void setExtBtnBackgroundResId(int resId)
    {
        extBgResId = resId;
        applyAttributes();
    }

    public void setExtBtnText(int resId)
    {
        setExtBtnText(getResources().getString(resId));
    }

    public void setExtBtnText(String text)
    {
        extText = text;
        if (!TextUtils.isEmpty(extText)) {
            // A non-empty text switches the button to wrap its content with a transparent
            // background. An empty or null text only changes the text and leaves the size and
            // background as they are.
            extBtn.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            extBtn.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            extBtn.setBackgroundColor(Color.TRANSPARENT);
        }
        extBtn.setText(extText);
    }

    public void setExtBtnVisibility(int visibility)
    {
        // 48 clears the ext bits (4-5).
        updateVisibilityMask(48, visibility);
        updateButtonVisibility();
    }

    public void setLeftBtnBackgroundResId(int resId)
    {
        leftBgResId = resId;
        applyAttributes();
    }
    
    public void setLeftBtnText(int resId)
    {
        setLeftBtnText(getResources().getString(resId));
    }
    
    public void setLeftBtnText(String text)
    {
        leftText = text;
        if (!TextUtils.isEmpty(leftText)){
            leftBtn.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            leftBtn.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            leftBtn.setBackgroundColor(Color.TRANSPARENT);
        }
        leftBtn.setText(leftText);
    }
    
    public void setLeftBtnVisibility(int visibility)
    {
        // 3 clears the left bits (0-1).
        updateVisibilityMask(3, visibility);
        updateButtonVisibility();
    }
    
    public void setOnBtnClickListener(OnTitleBarActionListener onBtnClickListener)
    {
        // There is a single listener; a new one replaces the old, and null stops dispatch.
        this.onBtnClickListener = onBtnClickListener;
    }
    
    public void setRightBtnBackgroundResId(int resId)
    {
        rightBgResId = resId;
        applyAttributes();
    }

    public void setRightBtnText(int resId)
    {
        setRightBtnText(getResources().getString(resId));
    }
    
    public void setRightBtnText(String text)
    {
        rightText = text;
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            rightBtn.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            rightBtn.setBackgroundColor(Color.TRANSPARENT);
        }
        rightBtn.setText(rightText);
    }
    
    public void setRightBtnVisibility(int visibility)
    {
        // 192 clears the right bits (6-7).
        updateVisibilityMask(192, visibility);
        updateButtonVisibility();
    }

    public void setTitle(String title)
    {
        // The field is updated as well as the view, so a later applyAttributes shows this title
        // rather than the one from XML.
        this.title = title;
        titleTv.setText(this.title);
    }
}
