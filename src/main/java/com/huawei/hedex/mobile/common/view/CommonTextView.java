/*
 * Custom view that draws text itself: it splits the text into at most maxLines lines that fit the
 * content width, shortens the last one with "..." when needed, may add a suffix, and can draw an
 * icon after the last line. Settings come from XML attributes and setters, and each change posts a
 * CommonTextViewUpdater through scheduleRelayout. refresh rebuilds the lines list through
 * layoutText and splitLines and then invalidates; onDraw only reads that list. contentWidth comes
 * from onLayout, with the screen width used before the first layout. ascent and descent must be
 * re-read whenever the text size changes, because line height, icon size and measured height are
 * derived from them.
 */
package com.huawei.hedex.mobile.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hedex.mobile.common.R;
import com.huawei.hedex.mobile.common.utility.BitmapUtils;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.ImageCache;

import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;

public class CommonTextView extends View
{

    private static final String TAG = CommonTextView.class.getSimpleName();
    /**
     * Scaled by prepareIcon to 90% of the line height; onDraw draws it only in END mode, after the
     * last line.
     */
    private Bitmap icon;
    private Context context; // context

    private String text;
    private String suffix; // 换行后拼接到文字的后面（如：详情）
    private int iconResId = -1; // 图标的resId
    /**
     * Rebuilt by splitLines on each relayout; onDraw holds its lock while drawing.
     */
    private ArrayList<String> lines = new ArrayList<String>(5); // 按行记录的内容信息
    private TextPaint paint;

    private float textSize = 12;
    private int textColor = 0xFF000000;
    private int maxLines = 1;
    private float lineSpacing = 0; // 行间距

    /**
     * Value 2 keeps short text at the top instead of centring it vertically when the icon mode is
     * NONE.
     */
    private int layoutMode; // controll the layout of text

    /**
     * Content width used by layoutText before onLayout has set contentWidth.
     */
    private int screenWidth = 480;

    /**
     * Copied once at the end of the constructor; onDraw and onMeasure use these copies.
     */
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;

    /**
     * Negative as returned by the paint, so the code uses its absolute value.
     */
    private float ascent = 0;
    private float descent = 0;
    /**
     * View width minus horizontal padding, set in onLayout; 0 until the first layout.
     */
    private float contentWidth; // contentWidth
    private float contentHeight;

    private ExpandMode iconPosition = ExpandMode.NONE; // 展开按钮图片位置

    public CommonTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // set default padding
        int padding = (int) getResources().getDimension(R.dimen.normal_2dp);
        // Applied after the superclass constructor has read its attributes, so this padding
        // replaces any padding given in XML.
        setPadding(padding, padding, padding, padding);

        // Read in all our custom attributes from XML
        readAttributes(attrs);

        this.context = context;

        // Set up text rendering area
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        // Set other text paint properties
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // Read after the text size is set, because both depend on it.
        ascent = paint.ascent();
        descent = paint.descent();
        // Without force, an icon is loaded only when an icon mode is set and no live bitmap is
        // held.
        prepareIcon(false); // 预加载图片
        screenWidth = DeviceInfo2.getScreenWidth(this.context);

        this.paddingLeft = getPaddingLeft();
        this.paddingTop = getPaddingTop();
        this.paddingRight = getPaddingRight();
        this.paddingBottom = getPaddingBottom();
    }

    /**
     * 根据字符数组获取下一行要处理的原始字串，防止切字符时把符号之类的切分导致错误
     */
    private String nextLineSegment(char[] textChars, int startIndex)
    {
        // Returns the shortest chunk that must not be split across lines; null or empty input or
        // an out-of-range start gives an empty chunk, which measures 0.
        if (textChars == null || textChars.length <= 0 || startIndex < 0 || startIndex >= textChars.length)
        {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        // 获取下一行要处理的原始字串，防止切字符时把符号之类的切分导致错误
        for (int i = startIndex; i < textChars.length; ++i)
        {
            /*
             * 当前文本处理逻辑： 1.中文:与后面的单字符标点拼接，直接返回此段，并包含此标点符号; 2.数字、英文及其ASCII应用字符：如果后面一个字或标点是数字、英文，包含标识符，则继续，否则返回此段，字母拼接可能会错误 3.ASCII应用字符、其它应用字符：直接返回此段
             */
            char curChar = textChars[i];
            buffer.append(curChar);
            // 1.中文
            if (isCjk(curChar))
            {
                // A CJK character forms a chunk by itself, with one following closing mark
                // attached, e.g. a character followed by '，' gives a two-character chunk.
                if (i + 1 < textChars.length)
                {
                    // 如果是单字符的标点或括号，将标点或符号也包含在当前的段落拼接上
                    if (isClosingPunctuation(textChars[i + 1]))
                    {
                        buffer.append(textChars[i + 1]);
                    }
                }
                break;
            }
            else if (isAsciiPrintable(curChar))
            { // 2.数字、英文：
                // 如果后一个字符是中文或者标点或空为，直接返回
                if (i + 1 < textChars.length)
                {
                    // ASCII runs continue until a space or CJK character follows, so a word stays
                    // whole; a following closing mark is attached, e.g. "end. next" yields "end."
                    // first. ASCII symbols fall in this range too, so the symbol branch below only
                    // sees non-ASCII marks and the space, and characters matching no branch (such
                    // as accented letters) keep extending the chunk.
                    char nextChar = textChars[i + 1];
                    if (isSpace(nextChar) || isCjk(nextChar))
                    { // 空格、中文
                        break;
                    }
                    else if (isClosingPunctuation(nextChar))
                    { // 标点
                        buffer.append(textChars[i + 1]);
                        break;
                    }
                }
            }
            else if (isSymbol(curChar) || isClosingPunctuation(curChar) || isSpace(curChar))
            {
                // 3.标点、符号 或者 5.空格
                break;
            }
        }
        buffer.trimToSize();
        return buffer.toString();
    }

    private void scheduleRelayout()
    {
        post(new CommonTextViewUpdater(this));
    }

    private boolean isSpace(char curChar)
    {
        // Only U+0020 counts as a space here.
        return curChar == '\u0020';
    }

    private boolean isClosingPunctuation(char curChar)
    {
        String puctChars = "!)]};:>?.,";
        String puctCNChars = "！）】｝；：》？。，";
        return puctChars.contains(String.valueOf(curChar)) || puctCNChars.contains(String.valueOf(curChar));
    }

    private boolean isAsciiPrintable(char curChar)
    {
        // Visible ASCII from '!' to '~'; the space (32) is excluded.
        return curChar >= 33 && curChar <= 126;
    }

    private boolean isSymbol(char curChar)
    {
        String puctChars = "@#$%^&*(-_=+{[\\|</";
        String puctCNChars = "＠＃￥％＆×（－＝＋｛【＼｜《、";

        return puctChars.contains(String.valueOf(curChar)) || puctCNChars.contains(String.valueOf(curChar));
    }

    private boolean isCjk(char curChar)
    {
        char ch = curChar;
        UnicodeBlock ub = UnicodeBlock.of(ch);
        // CJK punctuation, full and half-width forms and general punctuation count as well, so
        // such marks take the CJK branch in nextLineSegment.
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION // CJK 标点
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS // 半宽/全宽形式
                || ub == UnicodeBlock.GENERAL_PUNCTUATION)
        {
            return true;
        }
        return false;
    }

    private void loadIcon(int iconResId)
    {
        // Decodes into the shared ImageCache only when an icon id is set and the cache holds no
        // live bitmap for it, so each resource is decoded once while its bitmap stays alive.
        if (this.iconResId != -1 && !BitmapUtils.isBitmapAlive(ImageCache.getBitmap(this.iconResId)))
        {
            Bitmap newBitmap = BitmapFactory.decodeResource(getResources(), ((this.iconResId != -1) ? this.iconResId : iconResId));
            if (BitmapUtils.isBitmapAlive(newBitmap))
            {
                ImageCache.putBitmap(this.iconResId, newBitmap);
            }
        }
    }

    private void prepareIcon(boolean force)
    {
        // force reloads from the cache even when a bitmap is held; otherwise a load happens only
        // with an icon mode set and no live bitmap.
        if (force || (iconPosition != ExpandMode.NONE && !BitmapUtils.isBitmapAlive(icon)))
        {
            icon = loadBitmap(this.iconResId);
            // 缩放图标
            if (BitmapUtils.isBitmapAlive(icon))
            {
                // Scales to 90% of the line height, keeping the aspect ratio, e.g. ascent -20 and
                // descent 5 give height 22, and a 40x20 bitmap becomes 44x22.
                int desHeight = (int) (0.9 * (int) (Math.abs(ascent) + descent));
                int desWidth = (int) ((float) icon.getWidth() / icon.getHeight() * desHeight);
                icon = Bitmap.createScaledBitmap(icon, desWidth, desHeight, false);
            }
        }
    }
    
    private Bitmap loadBitmap(int resId)
    {
        return ImageCache.getBitmap(resId);
    }

    /**
     * 读取自定义属性
     */
    private void readAttributes(AttributeSet attrs)
    {
        // Obtain a typed array of attributes
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTextView, 0, 0);

        // Extract custom attributes into member variables
        textSize = a.getDimension(0, textSize);
        textColor = a.getColor(1, textColor);
        lineSpacing = a.getDimension(4, lineSpacing);
        maxLines = a.getInt(3, maxLines);
        iconPosition = ExpandMode.fromIndex(a.getInt(7, 0));
        this.iconResId = a.getResourceId(5, iconResId);
        layoutMode = a.getInt(6, layoutMode);

        // TypedArray objects are a shared resource and must be recycled.
        a.recycle();
        // Runs after iconResId is read, so the cache is filled before the constructor calls
        // prepareIcon.
        loadIcon(iconResId);
    }

    /**
     * 需要重刷布局
     */
    final void refresh()
    {
        // Lines are rebuilt before invalidating so the next onDraw sees them.
        layoutText();
        invalidate();

    }

    private void layoutText()
    {
        if (TextUtils.isEmpty(this.text))
        { // 没有文本
            lines.clear();
            return;
        }
        // Forced, since setText may have changed iconResId while an old bitmap is still held.
        prepareIcon(true); // 准备好图片
        if (contentWidth <= 0) { // 控件未绘制完成时，采用屏幕宽度作为参考计算
            contentWidth = screenWidth;
        }
        // prepare lines
        splitLines();
    }

    private void splitLines()
    {
        lines.clear();
        if (TextUtils.isEmpty(text))
        {
            return;
        }
        float fixedSufWidth = 0;
        if (!TextUtils.isEmpty(suffix))
        {
            fixedSufWidth = paint.measureText(suffix); // 固定文字尾部所占的空间
        }
        // Ellipsis width rounded up, e.g. 13.2 becomes round(13.7) = 14.
        int elliIndiWidth = (int) Math.round(paint.measureText("...") + 0.5); // 固定...所占的空间
        int iconWidth = BitmapUtils.isBitmapAlive(icon) ? icon.getWidth() : 0; // 图片占用的宽度
        // Budget across all lines, used only for the single-line shortcut below, e.g. width 300,
        // one line, icon 20, no suffix and ellipsis 14 give 266.
        int totalFixedWidth = maxLines * (int) contentWidth - iconWidth - (int) fixedSufWidth - elliIndiWidth; // 所有行可用的总宽度
        float textWidth = paint.measureText(text); // 文字占用的实际宽度
        if (maxLines == 1 && textWidth <= totalFixedWidth)
        { // 单行且宽度足够时直接显示整段文字
            lines.add(text);
            return;
        }
        int lineNum = 1;
        char[] textChars = text.toCharArray();
        int charsCount = textChars.length;
        int lineStartIndex = 0;
        StringBuffer buffer = new StringBuffer();
        Boolean isLastLine; // 是否是最后一行展示，只有最后一行展示需要处理省略号
        // Each pass fills one line with whole chunks from nextLineSegment until the width is used
        // or the text ends.
        while (lineNum <= maxLines)
        {
            isLastLine = lineNum == maxLines;
            lineNum++;
            int maxWidth = (int) contentWidth;
            buffer.delete(0, buffer.length()); // 重用StringBuffer
            int lineUsedWidth = 0; // 每行已用的宽度

            // Only the last line reserves room for the icon and suffix.
            if (isLastLine)
            {
                // 最后一行要留出图标和后缀的宽度
                int maxAllowWidth = (int) (maxWidth - (iconWidth + fixedSufWidth)); // 最后一行最大可用宽度
                maxWidth = maxAllowWidth;
            }
            do
            {
                // 在当前循环，可能会针对整行或其中的某些符号做处理
                String fixedSegment = nextLineSegment(textChars, lineStartIndex); // 本次换行要处理的原始字串
                int textLen = (int) paint.measureText(fixedSegment); // 获取原始字串占的空间

                // Strict less-than: a chunk that would exactly fill the remaining width takes the
                // else branch.
                if (textLen + lineUsedWidth < maxWidth)
                {
                    // 当前行不需要截断处理（不能整个字符组装为文本的原因是计算和分行有差异，细节在后面一个判断）
                    Boolean isHandledWithSuffix = false;
                    // On the last line, when the chunk fits but leaves no room for "..." and text
                    // remains after it, the chunk is cut so that it fits together with "...", and
                    // the line ends.
                    if (isLastLine && textLen + lineUsedWidth + elliIndiWidth > maxWidth
                            && lineStartIndex < charsCount - 1)
                    {
                        // 发现当字串加上省略号的宽度时超出了最大宽度
                        int deltaWidth = maxWidth - lineUsedWidth - elliIndiWidth;
                        // breakText counts how many leading characters of the chunk fit within
                        // deltaWidth.
                        int maxFitIndex = paint.breakText(fixedSegment, true, deltaWidth, null); // 获得刚好填满剩余空间的下标

                        String trimedStr = maxFitIndex > 0 ? fixedSegment.substring(0, maxFitIndex) : "";

                        fixedSegment = trimedStr + "...";
                        textLen = (int) paint.measureText(fixedSegment); // 获取截断后的字串+...占的空间
                        isHandledWithSuffix = true;
                    }
                    buffer.append(fixedSegment);
                    lineUsedWidth += textLen;
                    // Advances by the appended length, including the three ellipsis characters
                    // when cut; the outer loop ends anyway because this is the last line.
                    lineStartIndex += fixedSegment.length();
                    if (isHandledWithSuffix)
                    {
                        break; // 后缀处理完成后直接强制终止
                    }
                }
                else
                {
                    // 当前行就要截断处理、最后一行："..." 作为截断的标志，带上 ...会造成计算和分行有差异
                    String txt = null;
                    // On the last line the chunk is cut to the space left after "..." and the
                    // marker is appended.
                    if (isLastLine)
                    {
                        // 截断处理方式，保留了末尾的 ... 展示
                        int maxFitIndex = paint.breakText(fixedSegment, true, maxWidth - lineUsedWidth - elliIndiWidth,
                                                          null);
                        txt = maxFitIndex > 0 ? fixedSegment.substring(0, maxFitIndex) : "";
                        txt += "...";
                        buffer.append(txt);
                        lineStartIndex += txt.length();
                    }
                    else if (lineUsedWidth == 0)
                    {
                        // 不是最后一行时，截断不需要用 ...
                        int maxFitIndex = paint.breakText(fixedSegment, true, maxWidth, null);
                        buffer.append(fixedSegment.substring(0, maxFitIndex));
                        lineStartIndex += maxFitIndex;
                    }
                    // A chunk wider than the remaining space stays whole for the next line, except
                    // on the last line, where it is cut and given "...", and on an empty line,
                    // which it fills as far as it fits.
                    break;
                }
            }
            while ((lineUsedWidth < maxWidth) && lineStartIndex < charsCount);
            lines.add(buffer.toString());
            // Stops early once all text is placed, so fewer than maxLines lines may result.
            if (lineStartIndex >= charsCount)
            { // 恰好处理完毕
                break;
            }
        }
        // The suffix is appended to the last line when it fits within contentWidth; otherwise it
        // gets its own line if one is still free, and is dropped if none is.
        if (fixedSufWidth > 0)
        {
            // 追加在宽度不够的话，需要加一行
            String lastLineStr = lines.get(lines.size() - 1);
            float usedSpace = paint.measureText(lastLineStr);
            if (usedSpace + fixedSufWidth > contentWidth)
            {
                if (lines.size() < maxLines)
                {
                    lines.add(suffix);
                }
            }
            else
            {
                // 追加后面的文字
                lines.set(lines.size() - 1, lines.get(lines.size() - 1) + suffix);
            }
        }
    }

    public void setText(String text, int iconResid, ExpandMode expandMode)
    {
        setText(text, iconResid, "", expandMode);
    }

    public void setText(String text)
    {
        // -1 means no icon; loadIcon skips -1.
        setText(text, -1, ExpandMode.NONE);
    }

    public void setText(final String text, final int iconResid, final String suffix, final ExpandMode expandMode)
    {
        this.text = text;
        this.suffix = suffix;
        iconPosition = expandMode;
        this.iconResId = iconResid;
        loadIcon(this.iconResId);
        // The lines list changes only when the posted update runs, not during this call.
        scheduleRelayout();
    }

    public int getMaxLines()
    {
        return maxLines;
    }

    public String getText()
    {
        return text;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public float getTextSize()
    {
        return textSize;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        float lineHeight = Math.abs(ascent) + descent;
        // Nothing is drawn until measure and layout have set a positive content size.
        if (contentWidth <= 0 || contentHeight <= 0){
            return;
        }
        
        super.onDraw(canvas);
        int left = 0;
        int top = 0;
        canvas.save();
        synchronized (lines)
        {
            if (lines.isEmpty())
            {
                canvas.restore();
                return;
            }
            // 第一个的y值
            top = this.paddingTop;
            int curLineTextWidth = (int) paint.measureText(lines.get((lines.size() - 1)));
            // With fewer lines than maxLines, the block is centred in the height of maxLines
            // lines, e.g. maxLines 3, one line, line height 25 and spacing 5 give a gap of 2 and
            // an offset of (2*30-5)/2 = 27.5, truncated when stored in the int top.
            if (lines.size() < maxLines)
            {
                int linesGap = maxLines - lines.size();
                // end模式，需要考虑最后一行文字结束位置是否有位置安放图片，若安放不下，则需要增加一行
                if (iconPosition == ExpandMode.NONE)
                { // 居中
                    if (layoutMode != 2)
                    {
                        top += ((linesGap * (lineSpacing + lineHeight)) - lineSpacing) / 2f;
                    }
                }
                else
                {
                    // 最后一行尾部能放下图片
                    if (BitmapUtils.isBitmapAlive(icon) && (curLineTextWidth + icon.getWidth()) < contentWidth)
                    {
                        top += ((linesGap * (lineSpacing + lineHeight)) - lineSpacing) / 2f;
                    }
                    else
                    {
                        // 尾部位置放不下图片，整体偏移量修正
                        linesGap = linesGap - 1;
                        if (linesGap > 0)
                        {
                            top += ((linesGap * (lineSpacing + lineHeight)) - lineSpacing) / 2f;
                        }
                    }
                }
            }
            for (int i = 0; i < lines.size(); i++)
            {
                left = this.paddingLeft;
               // Baseline: the block top, plus one line height and spacing per earlier line, plus
               // |ascent|.
               int base = (int) (top + i * (lineSpacing + lineHeight) + Math.abs(ascent));
               canvas.drawText(lines.get(i), left, base, paint);

                // 在最后一行后面绘制图标
                if (i == lines.size() - 1)
                {
                    curLineTextWidth = (int) paint.measureText(lines.get(i));
                    if (iconPosition == ExpandMode.END && BitmapUtils.isBitmapAlive(icon))
                    {
                        int iconX = (left + curLineTextWidth);
                        // Measured from the line's top edge, which is base minus |ascent|.
                        int iconY = (int) (base - Math.abs(ascent) - (Math.abs(ascent) - icon.getHeight()) + lineSpacing); // 以文字上边框为参照
                        // 尾部位置放不下图片
                        if (contentWidth - iconX < icon.getWidth() && i + 1 < maxLines)
                        {
                            iconX = this.paddingLeft;
                            iconY = (int) (iconY + (lineSpacing + lineHeight));
                        }
                        canvas.drawBitmap(icon, iconX, iconY, paint);
                    }
                }
            }
        }
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int offsetX, int offsetY, int textWidth, int textHeight)
    {
        super.onLayout(changed, offsetX, offsetY, textWidth, textHeight);
        if (changed)
        {
            // Width minus horizontal padding; a zero or negative result keeps the previous content
            // size.
            int newWidth = (getWidth() - getPaddingLeft() - getPaddingRight());
            if (newWidth <= 0)
            {
                return;
            }
            contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            if (this.contentWidth != newWidth)
            {
                this.contentWidth = newWidth;
            }
            scheduleRelayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // When the parent gives a height of 0, the height of maxLines lines plus padding becomes
        // an AT_MOST limit, e.g. line height 25, spacing 5, three lines and padding 2+2 give
        // 30*3-5+4 = 89.
        contentHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (contentHeight <= 0)
        {
            float lineHeight = Math.abs(ascent) + descent;
            contentHeight = (int) ((lineHeight + lineSpacing) * maxLines - lineSpacing + paddingBottom + paddingTop);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) contentHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass posts a relayout.
        scheduleRelayout();
    }

    public void setMaxLines(int maxLines)
    {
        // Values below 1 are raised to 1.
        this.maxLines = maxLines < 1 ? 1 : maxLines;
        scheduleRelayout();
    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
        this.paint.setColor(textColor);
        // A color change only needs a redraw, not a new split.
        invalidate();
    }

    public void setTextSize(float textSize)
    {
        this.textSize = textSize;
        paint.setTextSize(textSize);
        // The text size changes the font metrics, so they are re-read before the relayout that
        // uses them.
        ascent = paint.ascent();
        descent = paint.descent();
        scheduleRelayout();
    }
}
