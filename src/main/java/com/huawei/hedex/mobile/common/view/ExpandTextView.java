/*
 * Wraps and truncates a plain string to a set number of lines, with optional case-insensitive red
 * highlighting. setExpandText stores the text and keyword, then returns until
 * ExpandTextLayoutListener has supplied availableWidth. ellipsizeText breaks the text into lines
 * by measuring prefixes. It hyphenates between two ASCII letters and passes the result through
 * TextUtils.ellipsize, whose callback sets displayText and truncated. The result is then shown
 * plain or highlighted, with "..." appended when truncated. getText returns the full text rather
 * than what is displayed.
 */
package com.huawei.hedex.mobile.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * custom expand text view
 *
 */
public class ExpandTextView extends TextView
{
    /**
     * This mirrors the last setLines value and bounds the number of wrapped lines.
     */
    private int maxLines = 1;
    /**
     * This is the text width in pixels, set by ExpandTextLayoutListener. While it is 0,
     * setExpandText does nothing.
     */
    int availableWidth;
    String displayText;
    boolean truncated = false;
    
    String fullText;
    boolean expandable = true;
    String highlightText = null;
    
    public ExpandTextView(Context context)
    {
        super(context);
        init();
    }
    
    private void init()
    {
        
        addOnLayoutChangeListener(new ExpandTextLayoutListener(this));
        getMeasuredWidth();
    }
    
    private boolean isLetter(char c)
    {
        if (('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z'))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * ellipsize text
     *
     * @param fullText
     * @return text after handled
     */
    public String ellipsizeText(String fullText)
    {
        truncated = false;
        if (maxLines <= 1)
        {
            displayText = fullText;
        }
        
        // This local builder shadows the displayText field. The returned value is the field that
        // EllipsizeResultCallback fills in.
        StringBuilder displayText = new StringBuilder();
        
        String leftText = fullText;
        char[] leftTextChars;
        TextPaint paint = getPaint();
        for (int i = 0; i < maxLines; i++)
        {
            
            leftTextChars = leftText.toCharArray();
            
            int endIndex;
            // The scan stops at the first prefix whose width reaches availableWidth. If nothing
            // reaches it, endIndex ends at the length.
            for (endIndex = 1; endIndex < leftTextChars.length; endIndex++)
            {
                String subString = leftText.substring(0, endIndex);
                
                float subStringLength = paint.measureText(subString, 0, subString.length());
                if (subStringLength >= availableWidth)
                {
                    break;
                }
            }
            
            // When the remaining text fits, or only one character would spill over, no more breaks
            // are made.
            if (endIndex == 0 || endIndex + 1 >= leftText.length())
            {
                break;
            }
            
            boolean currentIsLetter = isLetter(leftText.charAt(endIndex));
            boolean previousIsLetter = isLetter(leftText.charAt(endIndex - 1));
            if (previousIsLetter && currentIsLetter)
            {
                // For example, if "abcd" is the first prefix that does not fit in "abcdefgh", then
                // 'd' and 'e' are letters. The line becomes "ab-  " and the rest restarts at
                // "cdefgh".
                displayText.append(leftText.substring(0, endIndex - 2) + "-  ");
                endIndex -= 2;
            }
            else
            {
                displayText.append(leftText.substring(0, endIndex - 1) + " ");
                endIndex--;
            }
            
            leftText = leftText.substring(endIndex);
        }
        
        displayText.append(leftText);
        
        // The return value is not used. The callback is called during this call and sets truncated
        // and the displayText field.
        TextUtils.ellipsize(displayText.toString(),
                getPaint(),
                availableWidth * maxLines,
                TextUtils.TruncateAt.END,
                true,
                new EllipsizeResultCallback(this, displayText.toString()));
        
        return this.displayText;
    }
    
    /**
     * set text with highlight key words
     *
     * @param text             text to be set
     * @param highlightKeyword highlight key words
     */
    public void setExpandText(String text, String highlightKeyword)
    {
        // The text and keyword are stored before the width check, so the layout listener can
        // replay them once a width exists.
        this.fullText = text;
        this.highlightText = highlightKeyword;
        if (availableWidth == 0 || TextUtils.isEmpty(text))
        {
            return;
        }
        ellipsizeText(text);
        
        if (highlightText == null)
        {
            this.setText(displayText);
        }
        else
        {
            setColorText(displayText);
        }
        
        if (truncated)
        {
            this.append("...");
        }
    }
    
    @Override
    public String getText()
    {
        // This returns the full text, not the shortened or highlighted text on screen.
        if (fullText == null)
        {
            return "";
        }
        else
        {
            return fullText;
        }
    }
    
    /**
     * set text with highlight key words
     *
     * @param text text to be set
     */
    public void setColorText(String text)
    {
        SpannableStringBuilder ess = new SpannableStringBuilder(text);
        String tmp = text.toLowerCase();
        String key = highlightText.toLowerCase();
        int matchIndex = 0;
        // Matches do not overlap. For example, "Abcab" with key "AB" colors 0-2 and 3-5. The
        // empty-key check stops indexOf from matching at the same place forever.
        while (!key.isEmpty() && (matchIndex = tmp.indexOf(key, matchIndex)) != -1)
        {
            ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
            ess.setSpan(span, matchIndex, matchIndex + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            matchIndex = matchIndex + key.length();
        }
        setText(ess);
    }
    
    @Override
    public void setLines(int lines)
    {
        super.setLines(lines);
        // ellipsizeText uses this count as both the number of lines and the multiplier for the
        // ellipsize width.
        maxLines = lines;
        
    }
    
}
