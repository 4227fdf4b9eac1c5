package com.huawei.hedex.mobile.enterprise.bbs.cache;

import android.content.Context;

import com.huawei.hedex.mobile.common.utility.LocaleUtils;
import com.huawei.hedex.mobile.common.utility.PreferenceUtils;

/**
 * <BR>
 * Cache tool class
 * 
 */
public class BBSCache
{
    /** TAG */
    private static final String TAG = BBSCache.class.getSimpleName();
    
    
    
    /**
     * Get the stored language.
     * 
     * @param context
     * @return Language
     */
    public static String getLanguage(Context context)
    {
        // The default is the system language, so a fresh install with nothing stored still yields
        // a language and the cache keys below stay per-language.
        return getLanguageOrDefault(context, LocaleUtils.getSystemLanguage(context));
    }
    
    /**
     * Get the stored language, or the given default when there is no context.
     * 
     * @param context
     * @param defValue
     * @return Language
     */
    public static String getLanguageOrDefault(Context context, String defValue)
    {
        // A null context cannot reach preferences, so the caller's default is returned instead of
        // failing.
        if (null != context)
        {
            return PreferenceUtils.getString(context,
                    "setting", "language", defValue);
        }
        else
        {
            return defValue;
        }
    }
    
    /**
     * Stores the time of the last root-category refresh under the shared "cache_bbs" file; returns
     * whether the write succeeded.
     */
    public static boolean setRootCategoriesUpdateTime(Context context, long updateTime)
    {
        return PreferenceUtils.putLong(context,
                "cache_bbs",
                "last_update_rootcategories_time",
                updateTime);
    }
    
    /**
     * getRootCategories
     * 
     * @param context
     * @return root categories
     */
    public static String getRootCategories(Context context)
    {
        // The key carries the current language, so each language keeps its own cached categories
        // and switching language never shows another language's list.
        return PreferenceUtils.getString(context,
                "cache_bbs", "root_categories_" + getLanguage(context));
    }
    
    /**
     * setRootCategories
     * 
     * @param context
     * @param rootCategories
     * @return whether update success.
     */
    public static boolean setRootCategories(Context context, String rootCategories)
    {
        // Must build the same language-suffixed key as getRootCategories, or stored data would
        // never be read back.
        return PreferenceUtils.putString(context,
                "cache_bbs",
                "root_categories_" + getLanguage(context),
                rootCategories);
    }
    
}
