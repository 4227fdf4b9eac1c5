/*
 * Static helpers that build an intent and start it from whatever context is passed. Starting from
 * a context that isn't an activity needs FLAG_ACTIVITY_NEW_TASK, so each start path adds it in
 * that case. Screens inside the app start directly, while outside apps go through startOutside,
 * which catches a missing handler and returns false instead of throwing.
 */
package com.huawei.hedex.mobile.common.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Starts screens and outside apps.
 */
public class ActivityLauncher
{
    private static final String TAG = ActivityLauncher.class.getSimpleName();

    /**
     * Starts the screen with the bundle as its extras (the bundle may be null).
     */
    public static void launch(Context context, Class<? extends Activity> target, Bundle extras)
    {
        Intent intent = new Intent(context, target);
        if (extras != null)
        {
            intent.putExtras(extras);
        }
        // Without this flag, starting an activity from a context that isn't an activity throws.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Nothing is caught here, so a target missing from the manifest throws
        // ActivityNotFoundException to the caller.
        context.startActivity(intent);
    }

    /**
     * Opens the address outside the app, in the browser.
     */
    public static void launch(Activity activity, String url)
    {
        // Same path as openUrl.
        openUrl(activity, url);
    }

    public static void openUrl(Context context, String url)
    {
        // Uri.parse doesn't check the address; when no app takes it, startOutside logs the
        // failure.
        startOutside(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the dialer with the number; false when no app takes it.
     */
    public static boolean dialPhone(Context context, String number)
    {
        // The number is appended as it is; ACTION_DIAL only shows it in the dialer and places no
        // call.
        return startOutside(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    private static boolean startOutside(Context context, Intent intent)
    {
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try
        {
            context.startActivity(intent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            // Logged and turned into false; other runtime errors still reach the caller.
            Logger.logThrowable(TAG, e);
            return false;
        }
    }

    public static boolean copyToClipboard(Context context, String text)
    {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null)
        {
            return false;
        }
        // The label is null, and the clip replaces whatever was on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        return true;
    }

    public static void hideSoftKeyboard(Activity activity)
    {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to close the keyboard against, so nothing
        // happens.
        if (focus != null && imm != null)
        {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
