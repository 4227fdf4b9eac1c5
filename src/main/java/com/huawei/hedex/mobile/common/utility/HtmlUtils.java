/*
 * Converts between plain text and HTML-safe text. toHtml escapes the text one character at a time
 * through escapeChars and escapeChar, then turns line breaks into "<br/>" with newlinesToBr.
 * unescapeHtml undoes this with a fixed sequence of substring replacements. Every substring
 * replacement goes through replaceAllOccurrences, which scans a StringBuilder from left to right.
 * Two further helpers strip tags with regular expressions and turn each '+' into "%20". For empty
 * input, every public method except replaceAllOccurrences returns an empty string.
 */
package com.huawei.hedex.mobile.common.utility;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class HtmlUtils
{
    private static final String logTag = HtmlUtils.class.getSimpleName();
    
    /**
     * Maps one character to its entity: named entities for &, <, >, " and space, numeric ones for
     * + % ' ; ( ), and the character itself for anything else. Mapping space to "&nbsp;" keeps
     * runs of spaces from being collapsed by HTML whitespace handling.
     */
    private static String escapeChar(char c)
    {
        String escapedStr;
        switch (c)
        {
            case '+':
                escapedStr = "&#43;";
                break;
            case '%':
                escapedStr = "&#37;";
                break;
            case '\'':
                escapedStr = "&#39;";
                break;
            case ';':
                escapedStr = "&#59;";
                break;
            case '(':
                escapedStr = "&#40;";
                break;
            case ')':
                escapedStr = "&#41;";
                break;
            case '&':
                escapedStr = "&amp;";
                break;
            case '<':
                escapedStr = "&lt;";
                break;
            case '>':
                escapedStr = "&gt;";
                break;
            case '"':
                escapedStr = "&quot;";
                break;
            case ' ':
                escapedStr = "&nbsp;";
                break; // non-breaking space
            default:
                escapedStr = String.valueOf(c);
        }
        return escapedStr;
    }
    
    /**
     * Convert HTML entities and line breaks in a string back to plain characters.
     */
    public static String unescapeHtml(final String str)
    {
        if (TextUtils.isEmpty(str))
        {
            return "";
        }
        
        // Because "&amp;" is decoded last, "&amp;lt;" becomes "&lt;" and not "<": double-escaped
        // text is decoded only once.
        String tmp = str;
        tmp = replaceAllOccurrences(tmp, "&lt;", "<");
        tmp = replaceAllOccurrences(tmp, "&gt;", ">");
        // "&apos;" is decoded here even though escapeChar writes "&#39;" for an apostrophe, so
        // text from either source comes back the same.
        tmp = replaceAllOccurrences(tmp, "&apos;", "'");
        tmp = replaceAllOccurrences(tmp, "&quot;", "\"");
        // Every "<br>" and every "<br/>" as written by newlinesToBr is replaced with "\r\n"; the
        // third line finds nothing.
        tmp = replaceAllOccurrences(tmp, "<br>", "\r\n");
        tmp = replaceAllOccurrences(tmp, "<br/>", "\r\n");
        tmp = replaceAllOccurrences(tmp, "<br>", "\n");
        // This reverses escapeChar's mapping of a plain space to "&nbsp;".
        tmp = replaceAllOccurrences(tmp, "&nbsp;", " ");
        // The numeric forms cover what escapeChar writes for ' % ( ) + and ;. They also cover
        // "&#34;", "&#60;" and "&#62;", which escapeChar never writes.
        tmp = replaceAllOccurrences(tmp, "&#39;", "'");
        tmp = replaceAllOccurrences(tmp, "&#37;", "%");
        tmp = replaceAllOccurrences(tmp, "&#40;", "(");
        tmp = replaceAllOccurrences(tmp, "&#41;", ")");
        tmp = replaceAllOccurrences(tmp, "&#43;", "+");
        tmp = replaceAllOccurrences(tmp, "&#34;", "\"");
        tmp = replaceAllOccurrences(tmp, "&#60;", "<");
        tmp = replaceAllOccurrences(tmp, "&#62;", ">");
        tmp = replaceAllOccurrences(tmp, "&#59;", ";");
        tmp = replaceAllOccurrences(tmp, "&amp;", "&");
        return tmp.toString();
    }
    
    /**
     * Replaces all occurrences of a substring within a string with another.
     * 
     * @param inString
     *            String to get replaced
     * @param oldPattern
     *            old sub string to replace
     * @param newPattern
     *            new sub string to replace with
     * @return string with old sub string replaced by new one
     */
    public static String replaceAllOccurrences(String inString, String oldPattern, String newPattern)
    {
        String ret = inString;
        // A null or empty inString or oldPattern, or a null newPattern, returns inString as it is.
        // An empty newPattern is allowed and simply deletes each match.
        if (TextUtils.isEmpty(inString) || TextUtils.isEmpty(oldPattern) || (newPattern == null))
        {
            return ret;
        }
        
        StringBuilder buf = new StringBuilder(ret);
        int pos = 0; // our position in the buffer
        int patLen = oldPattern.length();
        int newPatLen = newPattern.length();
        
        // The search resumes after the inserted text, so matches never overlap and inserted text
        // is never rescanned. For example, replacing "a" with "aa" in "aa" gives "aaaa" and does
        // not loop forever.
        while ((pos = buf.indexOf(oldPattern, pos)) != -1)
        {
            buf.delete(pos, pos + patLen);
            buf.insert(pos, newPattern);
            pos += newPatLen;
        }
        ret = buf.toString();
        return ret;
    }
    
    /**
     * Replaces each '+' with "%20" and copies every other character unchanged, so "a+b" becomes
     * "a%20b". Spaces and literal '%' are left as they are.
     */
    public static String encodeSpacesForUrl(String str)
    {
        if (TextUtils.isEmpty(str))
        {
            return "";
        }
        
        StringBuffer sb = new StringBuffer(str.length());
        
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            
            switch (c)
            {
                
                case '+':
                    sb.append("%20");
                    break;
                
                default:
                    sb.append(str.charAt(i));
                    
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Escapes first and then converts newlines, so the "<" in each inserted "<br/>" is not itself
     * escaped to "&lt;".
     */
    public static String toHtml(String origin)
    {
        if (StringUtils.isEmpty(origin))
        {
            return "";
        }
        
        origin = escapeChars(origin);
        origin = newlinesToBr(origin);
        
        return origin;
    }
    
    /**
     * Escapes the text character by character through escapeChar. The buffer starts at the input
     * length and grows as entities are appended. Newlines pass through unchanged and are left for
     * newlinesToBr.
     */
    public static String escapeChars(String str)
    {
        if (TextUtils.isEmpty(str))
        {
            return "";
        }
        
        StringBuffer sb = new StringBuffer(str.length());
        
        for (int i = 0; i < str.length(); i++)
        {
            sb.append(escapeChar(str.charAt(i)));
        }
        
        return sb.toString();
    }
    
    public static String newlinesToBr(String str)
    {
        String ret = str;
        
        if (TextUtils.isEmpty(str))
        {
            return "";
        }
        
        // The "\r\n" pair is replaced first, so one CR LF yields one "<br/>" and not two from the
        // separate "\r" and "\n" passes. For example, "a\r\nb" becomes "a<br/>b".
        ret = replaceAllOccurrences(ret, "\r\n", "<br/>");
        ret = replaceAllOccurrences(ret, "\r", "<br/>");
        ret = replaceAllOccurrences(ret, "\n", "<br/>");
        return ret;
    }
    
    public static String stripHtmlTags(String html)
    {
        String text = "";
        if (TextUtils.isEmpty(html))
        {
            return text;
        }
        
        try
        {
            
            // The first pass removes each complete tag, from "<" to the next ">". The second pass
            // removes a trailing "<" together with the text after it when no ">" follows. For
            // example, "<b>x</b><i" becomes "x<i" after the first pass and "x" after the second.
            // Text between tags is kept, and a lone "<" at the very end stays because the second
            // pattern needs at least one character after it.
            Pattern p1 = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
            Matcher m1 = p1.matcher(html);
            text = m1.replaceAll("");
            Pattern p2 = Pattern.compile("<[^>]+", Pattern.CASE_INSENSITIVE);
            Matcher m2 = p2.matcher(text);
            text = m2.replaceAll("");
            
        }
        catch (PatternSyntaxException pse)
        {
            Logger.error(logTag, "Html2Text: " + pse);
        }
        
        return text;
    }
}
