/*
 * Shows short or long toasts with a custom centred layout, from either a string or a string
 * resource. Every public method only picks a duration and hands on to one of two private
 * showMessage overloads. The resource form resolves the text and calls the text form, which
 * inflates component_toast, fills its message view and shows a new Toast each time.
 */
package com.huawei.hedex.mobile.common.utility;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hedex.mobile.common.R;

/**
 * Toasts in the app's own look (layout component_toast). Every form shows the text briefly except
 * showLong and showTextLong.
 */
public class ToastUtils
{
    private static void showMessage(Context context, CharSequence text, int duration)
    {
        if (context == null || text == null)
        {
            return;
        }
        // The application context is used so the toast holds no reference to an Activity; the
        // passed context is the fallback when it has none.
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.component_toast, null);
        ((TextView) view.findViewById(R.id.component_toast_msg)).setText(text);
        // A fresh Toast is made per call and earlier toasts are not cancelled, so rapid calls
        // queue one after another.
        Toast toast = new Toast(appContext);
        toast.setView(view);
        toast.setDuration(duration);
        // Centred on screen with no offset, replacing the platform's default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static void showMessage(Context context, int resId, int duration)
    {
        if (context != null)
        {
            // getText keeps any styling in the resource text; an unknown id throws
            // Resources.NotFoundException.
            showMessage(context, context.getText(resId), duration);
        }
    }

    public static void showToast(Context context, String text)
    {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId)
    {
        showMessage(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text)
    {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId)
    {
        showMessage(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showInfo(Context context, String text)
    {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, String text)
    {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId)
    {
        showMessage(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, int resId)
    {
        showMessage(context, resId, Toast.LENGTH_LONG);
    }

    public static void showResource(Context context, int resId)
    {
        showMessage(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, String text)
    {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextLong(Context context, String text)
    {
        showMessage(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastText(Context context, String text)
    {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, String text)
    {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, String text)
    {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }
}
