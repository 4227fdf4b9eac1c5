/*
 * Builds a title bar from a layout that is inflated by resource name. The bar holds a left button,
 * a title text, a center check box, an extra button and a right button, and it forwards their
 * clicks and check changes to a single OnBtnClickListener. The constructor reads the styled
 * attributes into fields, inflates and wires the child views, and then pushes those fields onto
 * the views; the public setters store a field and reapply it. Which of the four controls appear is
 * packed into 2-bit fields of visibilityFlags and decoded by the get…Visibility methods. When the
 * title gravity is CENTER, each layout pass resizes the left, right and center areas so the title
 * sits in the middle of the screen.
 */
package com.huawei.hedexmobile.image.choose.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hedexmobile.image.choose.utils.DisplayUtils;

/**
 * <p> 通用标题栏，标题居中时在onLayout方法中调整左右区域的宽度
 * 
 */
public class CommonTitleBar extends RelativeLayout
{
    private static final String TAG = CommonTitleBar.class.getSimpleName();

    // 获取各种View状态的位
    private static final int LEFT_BTN_MASK = 0x00000003; // 0011

    /**
     * Together with LEFT_BTN_MASK, these masks split the low byte of visibilityFlags into four
     * 2-bit fields: bits 0–1 for the left button, 2–3 for the check box, 4–5 for the extra button
     * and 6–7 for the right button.
     */
    private static final int CENTERCB_MASK = 0x0000000C; // 1100

    private static final int EXTBTN_MASK = 0x00000030; // 00110000

    private static final int RIGHT_BTN_MASK = 0x000000C0; // 11000000

    // 设置单个View的值
    private static final int INVISIBLE_VALUE = 0x00000003;

    /**
     * Each of these per-field codes is already shifted into its own field's bit positions, so it
     * can be ORed straight into visibilityFlags; the getters below show what each code decodes to.
     */
    private static final int GONE_VALUE = 0x00000002;

    private static final int SHOW_VALUE = 0x00000000;

    // 设置CenterCheckBox的值
    private static final int G_INVISIBLE_VALUE = 0x0000000C;

    private static final int G_GONE_VALUE = 0x00000008;

    private static final int G_SHOW_VALUE = 0x00000000;

    // 设置ExtBtn的值
    private static final int E_INVISIBLE_VALUE = 0x00000030;

    private static final int E_GONE_VALUE = 0x00000020;

    private static final int E_SHOW_VALUE = 0x00000000;

    // 设置RightBtn的值
    private static final int R_INVISIBLE_VALUE = 0x000000C0;

    private static final int R_GONE_VALUE = 0x00000080;

    private static final int R_SHOW_VALUE = 0x00000000;

    private Context context;

    /**
     * Supplies the styleable, attribute and view ids. It is package-private because
     * TitleBarClickListener reads the left layout id from it.
     */
    ResourceIdHolder resIdHolder;

    private AttributeSet attributeSet;

    /**
     * Starts at 0, so when the XML attribute is absent every field is 0 and all four controls
     * decode to View.GONE. Example 0x8A: left field 2, check box 0x08, extra 0, right 0x80, which
     * shows the left button, check box and right button and hides the extra button as GONE.
     */
    private int visibilityFlags = 0;

    private String title;

    private String leftBtnText = "";

    private String extBtnText = "";

    private String rightBtnText = "";

    /**
     * -1 means no resource was given; applyAttributes then leaves the view's current background
     * unchanged, and the same holds for the other three ids.
     */
    private int leftBtnBgResId = -1;

    private int centerCBBgResId = -1;

    private int extBtnBgResId = -1;

    private int rightBtnBgResId = -1;

    private ColorStateList leftTextColor;

    private ColorStateList extTextColor;

    private ColorStateList rightTextColor;

    /**
     * Right button text size in pixels; it stays -1 when the attribute is absent, and
     * applyAttributes skips that value.
     */
    private float textSize;

    // 标题居中(居左与居中从xml中设置)
    private int titleGravity = Gravity.LEFT;
    
    /**
     * Package-private so that TitleBarClickListener can report this button as the clicked view
     * when the surrounding left area is tapped.
     */
    Button leftBtn;
    
    private TextView titleTv;

    private CheckBox centerCB;

    private Button extBtn;

    private Button rightBtn;

    private OnBtnClickListener onBtnClickListener;
    
    // 控件部分
    private LinearLayout contentLayout;

    private LinearLayout leftLayout;

    /**
     * Found by the id name ll_center rather than through resIdHolder; only adjustLayoutWidths
     * changes its width.
     */
    private LinearLayout centerLayout;

    private LinearLayout rightLayout;

    
    /**
     * Field initializers run before the constructor body, so both this listener and
     * checkedListener already exist when initView calls bindListeners.
     */
    private View.OnClickListener clickListener = new TitleBarClickListener(this);

    /**
     * Called by TitleBarClickListener; when no listener is set, the click is dropped.
     */
    void dispatchClick(View v)
    {
        if (onBtnClickListener != null)
        {
            onBtnClickListener.onClick(v);
        }
    }

    /**
     * Called by TitleBarCheckListener on each check change, including changes made through
     * setCenterCBChecked.
     */
    void dispatchCheckedChange(CompoundButton v)
    {
        if (onBtnClickListener != null)
        {
            onBtnClickListener.onCheckedChanged(v);
        }
    }

    CompoundButton.OnCheckedChangeListener checkedListener = new TitleBarCheckListener(this);

    public CommonTitleBar(Context context)
    {
        this(context, null);
    }

    /**
     * Order matters here: parseAttrs fills the fields, initView creates the child views, and
     * applyAttributes writes the fields onto those views, so running applyAttributes before
     * initView would hit null views.
     */
    public CommonTitleBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.attributeSet = attrs;
        // 获取资源
        resIdHolder = ResourceIdHolder.getInstance(context);
        // 解析属性
        parseAttrs(attrs);
        // 初始化界面
        initView();
        // 应用到属性
        applyAttributes();

    }

    /**
     * 设置visible
     * 
     * @param mask
     *            获取哪两位的字符
     * @param value
     *            设置成哪个字符
     */
    private void setVisibilityBits(int mask, int value)
    {
        // 1、 将原字符的指定位全部变成0
        visibilityFlags = visibilityFlags & ~mask;
        // 2、 将将指定位变为setValue的值
        visibilityFlags = visibilityFlags | value;
    }

    /**
     * 解析属性
     * 
     * @param attrs
     */
    private void parseAttrs(AttributeSet attrs)
    {
        // Without a holder nothing is read, and every field keeps its initial value.
        if (resIdHolder != null)
        {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, resIdHolder.getTitleBarStyleable(), 0, 0);

            this.title = styledAttrs.getString(resIdHolder.getTitleAttr());

            // 视图布局
            this.visibilityFlags = styledAttrs.getInt(resIdHolder.getVisibleViewAttr(), visibilityFlags);

            // 标题居中
            this.titleGravity = styledAttrs.getInt(resIdHolder.getTitleGravityAttr(),
                titleGravity);

            Log.d(TAG, "[parseAttrs] visible view : " + visibilityFlags);
            // 左右按钮、标题
            this.leftBtnText = styledAttrs.getString(resIdHolder.getLeftBtnTextAttr());
            // getString returns null for an unset attribute; the text setters treat null like
            // empty text and leave the button's size and background alone.
            this.extBtnText = styledAttrs.getString(resIdHolder.getExtBtnTextAttr());
            this.rightBtnText = styledAttrs.getString(resIdHolder.getRightBtnTextAttr());

            // 颜色
            this.leftTextColor = styledAttrs.getColorStateList(resIdHolder.getLeftTextColorAttr());
            this.extTextColor = styledAttrs.getColorStateList(resIdHolder.getExtTextColorAttr());
            this.rightTextColor = styledAttrs.getColorStateList(resIdHolder.getRightTextColorAttr());

            // 背景
            this.leftBtnBgResId = styledAttrs.getResourceId(resIdHolder.getLeftBtnBgAttr(), -1);
            // getResourceId returns the -1 default when an attribute is unset, which matches the
            // "no resource" value that applyAttributes checks for.
            this.centerCBBgResId = styledAttrs.getResourceId(resIdHolder.getCenterCBBgAttr(), -1);
            this.extBtnBgResId = styledAttrs.getResourceId(resIdHolder.getExtBtnBgAttr(), -1);
            this.rightBtnBgResId = styledAttrs.getResourceId(resIdHolder.getRightBtnBgAttr(), -1);
            // getDimensionPixelSize returns the -1 default when the attribute is unset, and that
            // value is kept as a float.
            this.textSize = styledAttrs.getDimensionPixelSize(resIdHolder.getRightBtnTextSizeAttr(), -1);

            // recycle hands the TypedArray back to the framework, so all reads must happen before
            // this call.
            styledAttrs.recycle();
        }
    }

    /**
     * 应用属性
     */
    private void applyAttributes()
    {
        // Rewrites every view from the stored fields, so the background setters that call this
        // method also restore the title, texts, colors and visibility from those fields.
        titleTv.setText(title);
        if (leftTextColor != null)
        {
            leftBtn.setTextColor(leftTextColor);
        }
        if (leftBtnBgResId != -1)
        {
            leftBtn.setBackgroundResource(leftBtnBgResId);
        }
        // This runs after the background is set. Non-empty text then applies a transparent
        // background color, so a background resource stays visible only on a button whose text is
        // empty.
        setLeftBtnText(leftBtnText);

        if (centerCBBgResId != -1)
        {
            // For the check box the resource replaces its button drawable, not its background.
            centerCB.setButtonDrawable(centerCBBgResId);
        }

        if (extTextColor != null)
        {
            extBtn.setTextColor(extTextColor);
        }
        if (extBtnBgResId != -1)
        {
            extBtn.setBackgroundResource(extBtnBgResId);
        }
        setExtBtnText(extBtnText);

        if (rightTextColor != null)
        {
            rightBtn.setTextColor(rightTextColor);
        }
        if (rightBtnBgResId != -1)
        {
            rightBtn.setBackgroundResource(rightBtnBgResId);
        }
        setRightBtnText(rightBtnText);
        
        // The value stored here was read as pixels, so it is applied as pixels.
        if (textSize != -1)
        {
            rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        
        // Visibility is applied last, from the current visibilityFlags.
        updateButtonVisibility();
    }

    /**
     * 设置监听器
     */
    private void bindListeners()
    {
        // The whole left layout is clickable; TitleBarClickListener reports clicks on it as clicks
        // on leftBtn.
        leftLayout.setOnClickListener(clickListener);
        leftBtn.setOnClickListener(clickListener);
        centerCB.setOnCheckedChangeListener(checkedListener);
        rightBtn.setOnClickListener(clickListener);
        extBtn.setOnClickListener(clickListener);
        // Title taps reach the same OnBtnClickListener.onClick, with titleTv as the view.
        titleTv.setOnClickListener(clickListener);
    }

    /**
     * 重新设置视图
     */
    private void updateButtonVisibility()
    {
        // Views follow visibilityFlags only when this method runs; each visibility setter and
        // applyAttributes call it after changing the flags or fields.
        int leftCode = getLeftBtnVisibility();
        int CBcode = getCenterCBVisibility();
        int rightCode = getRightBtnVisibility();
        int exBtnCode = getExtBtnVisibility();

        leftBtn.setVisibility(leftCode);
        centerCB.setVisibility(CBcode);
        rightBtn.setVisibility(rightCode);
        extBtn.setVisibility(exBtnCode);
    }

    /**
     * 重新自适应布局大小
     */
    private void adjustLayoutWidths()
    {
        // Only a centered title (Gravity.CENTER) triggers the resizing; with any other gravity the
        // widths from the layout file stay as they are.
        if (titleGravity == Gravity.CENTER)
        {
            // 屏幕宽度
            int screenWidth = DisplayUtils.getScreenWidth(context);
            int contentPaddingHorizon = contentLayout.getPaddingLeft() + contentLayout.getPaddingRight();
            // 确定left部分占用宽度
            int leftLayoutWidth = 0;
            LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
            // Uses the decoded flag rather than the view's state, so an INVISIBLE left button
            // still counts toward the width.
            if (getLeftBtnVisibility() != View.GONE)
            {
                int leftMargin = leftLayoutParams.leftMargin;
                // Button widths come from the layout pass that has just finished, which is why
                // onLayout calls this after super.onLayout.
                int leftWidth = (leftBtn.getRight() - leftBtn.getLeft());
                int leftPadding = leftLayout.getPaddingLeft() + leftLayout.getPaddingRight();
                int rightMargin = leftLayoutParams.rightMargin;
                leftLayoutWidth = leftMargin + leftWidth + leftPadding + rightMargin;
            }

            // 确定right部分占用宽度
            int rightLayoutWidth = 0;
            LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
            Resources resources = context.getResources();
            // The dimension is looked up by name in the app package; if it is missing, the id is 0
            // and getDimension throws Resources.NotFoundException.
            int dimenId = resources.getIdentifier("normal_16dp", "dimen", context.getPackageName());
            int dimenSize = (int) getResources().getDimension(dimenId);
            int space = dimenSize / 2;
            if ((getRightBtnVisibility() != View.GONE) || (getExtBtnVisibility() != View.GONE))
            {
                // The right layout's paddings and margins count once when either button shows. The
                // right button then adds its width plus space, and the extra button adds only its
                // width.
                int rightMargin = rightLayout.getPaddingLeft() + rightLayoutParams.leftMargin;
                int leftPadding = rightLayout.getPaddingRight() + rightLayoutParams.rightMargin;
                rightLayoutWidth = rightMargin + leftPadding;
                if (getRightBtnVisibility() != View.GONE)
                {
                    int rightWidth = (rightBtn.getRight() - rightBtn.getLeft()) + space;
                    rightLayoutWidth += rightWidth;
                }
                if (getExtBtnVisibility() != View.GONE)
                {
                    int rateWidth = (extBtn.getRight() - extBtn.getLeft());
                    rightLayoutWidth += rateWidth;
                }
            }
            
            // 对left和right进行调整，使两侧占用宽度一致
            if (leftLayoutWidth < rightLayoutWidth)
            {
                // Widens the narrower side to match the wider one; when both sides are equal,
                // neither width is touched.
                leftLayout.getLayoutParams().width = rightLayoutWidth;
            }
            else if (leftLayoutWidth > rightLayoutWidth)
            {
                // Example: left side 120 px, right button 80 px, space 24 (normal_16dp = 48 px),
                // extra button gone, so the right side is 104. Since the left side is wider,
                // rightLayout becomes 120 − 24 = 96.
                rightLayout.getLayoutParams().width = leftLayoutWidth - space;
            }
            // 左右各占最大的一部分
            int centerLayoutWidth2 = screenWidth - contentPaddingHorizon - Math.max(leftLayoutWidth, rightLayoutWidth) * 2;
            // The center takes what remains after two copies of the wider side. Example: screen
            // 1080, padding 0, wider side 120 gives 1080 − 240 = 840.
            centerLayout.getLayoutParams().width = centerLayoutWidth2;
        }

    }

    /**
     * Decodes bits 0–1: 2 gives View.VISIBLE, 3 gives View.INVISIBLE, and 0 or 1 fall through to
     * View.GONE.
     */
    private int getLeftBtnVisibility()
    {
        int ret = View.GONE;

        // 1、 按位取与，获取到所需位的字符
        int leftFlag = visibilityFlags & LEFT_BTN_MASK;
        switch (leftFlag)
        {
            case SHOW_VALUE:
                break;
            case GONE_VALUE:
                ret = View.VISIBLE;
                break;
            case INVISIBLE_VALUE:
                ret = View.INVISIBLE;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Decodes bits 2–3: 0x08 gives VISIBLE, 0x0C gives INVISIBLE, and 0x00 or 0x04 give GONE.
     */
    private int getCenterCBVisibility()
    {
        int ret = View.GONE;
        int centerCBFlag = visibilityFlags & CENTERCB_MASK;
        switch (centerCBFlag)
        {
            case G_SHOW_VALUE:
                break;
            case G_GONE_VALUE:
                ret = View.VISIBLE;
                break;
            case G_INVISIBLE_VALUE:
                ret = View.INVISIBLE;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Decodes bits 4–5: 0x20 gives VISIBLE, 0x30 gives INVISIBLE, and 0x00 or 0x10 give GONE.
     */
    private int getExtBtnVisibility()
    {
        int ret = View.GONE;
        int extBtnVisibility = visibilityFlags & EXTBTN_MASK;
        switch (extBtnVisibility)
        {
            case E_SHOW_VALUE:
                break;
            case E_GONE_VALUE:
                ret = View.VISIBLE;
                break;
            case E_INVISIBLE_VALUE:
                ret = View.INVISIBLE;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Decodes bits 6–7: 0x80 gives VISIBLE, 0xC0 gives INVISIBLE, and 0x00 or 0x40 give GONE.
     */
    private int getRightBtnVisibility()
    {
        int ret = View.GONE;
        int rightBtnVisibility = visibilityFlags & RIGHT_BTN_MASK;
        switch (rightBtnVisibility)
        {
            case R_SHOW_VALUE:
                break;
            case R_GONE_VALUE:
                ret = View.VISIBLE;
                break;
            case R_INVISIBLE_VALUE:
                ret = View.INVISIBLE;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 初始化界面
     */
    protected void initView()
    {

        Resources resources = context.getResources();
        // The layout is found by name; if it is missing, the id is 0 and inflating it throws
        // Resources.NotFoundException.
        int layoutId = resources.getIdentifier("bbs_common_title_bar", "layout", context.getPackageName());

        // Inflated without a parent, then added below as a full-size child of this RelativeLayout.
        View bannerView = LayoutInflater.from(context).inflate(layoutId, null);
        // 获取各个ID
        getViewIdFromLayout(bannerView);
        // 根据属性值设置视图隐藏与显示
        updateButtonVisibility();
        // 绑定监听器
        bindListeners();
        // 绑定View至RelativeLayout
        addView(bannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 从资源文件中获取各个控件的id
     * 
     * @param parentView
     */
    private void getViewIdFromLayout(View parentView)
    {
        // Each cast assumes the id names that widget type in the inflated layout; any other type
        // throws ClassCastException.
        contentLayout = (LinearLayout) parentView.findViewById(resIdHolder.getContentLayoutId());
        leftLayout = (LinearLayout) parentView.findViewById(resIdHolder.getLeftLayoutId());
        rightLayout = (LinearLayout) parentView.findViewById(resIdHolder.getRightLayoutId());
        leftBtn = (Button) parentView.findViewById(resIdHolder.getLeftBtnId());
        centerCB = (CheckBox) parentView.findViewById(resIdHolder.getCenterCBId());
        rightBtn = (Button) parentView.findViewById(resIdHolder.getRightBtnId());
        extBtn = (Button) parentView.findViewById(resIdHolder.getExtBtnId());
        titleTv = (TextView) parentView.findViewById(resIdHolder.getTitleTvId());
        Resources resources = context.getResources();
        int layoutCenterId = resources.getIdentifier("ll_center", "id", context.getPackageName());
        centerLayout = (LinearLayout) parentView.findViewById(layoutCenterId);
    }

    public CheckBox getCenterCBox()
    {
        return this.centerCB;
    }

    public LinearLayout getCenterLayout()
    {
        return this.centerLayout;
    }

    public Button getExtBtn()
    {
        return this.extBtn;
    }

    public Button getLeftBtn()
    {
        return this.leftBtn;
    }

    public Button getRightBtn()
    {
        return this.rightBtn;
    }

    public TextView getTitleTv()
    {
        return this.titleTv;
    }
    
    /**
     * Runs on every layout pass, so the width adjustment repeats each time the bar is laid out.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // 父类布局调整
        super.onLayout(changed, left, top, right, bottom);
        // 子类布局调整
        adjustLayoutWidths();

    }

    /**
     * CompoundButton.setChecked notifies the change listener only when the state actually changes,
     * and only then does OnBtnClickListener.onCheckedChanged fire.
     */
    public void setCenterCBChecked(boolean checked)
    {
        centerCB.setChecked(checked);
    }

    /**
     * Stores the id and reapplies all attributes, so texts, colors and visibility are also reset
     * from their fields.
     */
    public void setCenterCBoxBackgroundResId(int resId)
    {
        this.centerCBBgResId = resId;
        applyAttributes();
    }

    /**
     * code is ORed into visibilityFlags as given, with no shift or mask, so it must already sit in
     * bits 2–3: 0x08 shows the check box. Example: flags 0x8A with code 0x0C become 0x82 | 0x0C =
     * 0x8E, which makes the check box INVISIBLE.
     */
    public void setCenterCBoxVisibility(int code)
    {
        setVisibilityBits(CENTERCB_MASK, code);
        updateButtonVisibility();
    }

    public void setExtBtnBackgroundResId(int resId)
    {
        this.extBtnBgResId = resId;
        applyAttributes();
    }

    /**
     * The id is resolved through getResources; an unknown id throws Resources.NotFoundException.
     */
    public void setExtBtnText(int resId)
    {
        setExtBtnText(getResources().getString(resId));
    }

    /**
     * Non-empty text switches the button to wrap-content size and a transparent background so it
     * shows as plain text; null or empty text keeps the earlier size and background and only
     * clears the label.
     */
    public void setExtBtnText(String model)
    {
        this.extBtnText = model;

        if (!TextUtils.isEmpty(this.extBtnText))
        {
            extBtn.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            extBtn.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            extBtn.setBackgroundColor(Color.TRANSPARENT);
        }
        extBtn.setText(this.extBtnText);
    }

    /**
     * code must already sit in bits 4–5, for example 0x20 to show the extra button.
     */
    public void setExtBtnVisibility(int code)
    {
        setVisibilityBits(EXTBTN_MASK, code);
        updateButtonVisibility();
    }

    public void setLeftBtnBackgroundResId(int resId)
    {
        this.leftBtnBgResId = resId;
        applyAttributes();
    }

    public void setLeftBtnText(int resId)
    {
        setLeftBtnText(getResources().getString(resId));
    }

    /**
     * Works the same way as setExtBtnText, for the left button.
     */
    public void setLeftBtnText(String model)
    {
        this.leftBtnText = model;
        if (!TextUtils.isEmpty(this.leftBtnText))
        {
            leftBtn.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            leftBtn.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            leftBtn.setBackgroundColor(Color.TRANSPARENT);
        }
        leftBtn.setText(this.leftBtnText);
    }

    /**
     * code must already sit in bits 0–1, for example 0x02 to show the left button.
     */
    public void setLeftBtnVisibility(int code)
    {
        setVisibilityBits(LEFT_BTN_MASK, code);
        updateButtonVisibility();
    }

    /**
     * 设置监听器
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener)
    {
        // Only one listener is held; passing null stops all dispatching.
        this.onBtnClickListener = onBtnClickListener;
    }

    public void setRightBtnBackgroundResId(int resId)
    {
        this.rightBtnBgResId = resId;
        applyAttributes();
    }

    public void setRightBtnText(int resId)
    {
        setRightBtnText(getResources().getString(resId));
    }

    /**
     * Works the same way as setExtBtnText, for the right button.
     */
    public void setRightBtnText(String model)
    {
        this.rightBtnText = model;
        if (!TextUtils.isEmpty(this.rightBtnText))
        {
            rightBtn.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            rightBtn.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            rightBtn.setBackgroundColor(Color.TRANSPARENT);
        }
        rightBtn.setText(this.rightBtnText);
    }

    /**
     * code must already sit in bits 6–7, for example 0x80 to show the right button.
     */
    public void setRightBtnVisibility(int code)
    {
        setVisibilityBits(RIGHT_BTN_MASK, code);
        updateButtonVisibility();
    }

    public void setTitle(String title)
    {
        // Storing the title keeps it in place when a later background setter runs applyAttributes.
        this.title = title;
        titleTv.setText(this.title);
    }

}
