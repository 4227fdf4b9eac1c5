/*
 * On confirm, formats the shared Calendar as dd/MM/yyyy, hands that string to the page's
 * JavaScript function HW.NativeJs.getStringDate, and then closes the picker.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DateSubmitClickListener implements View.OnClickListener {
    private final Calendar calendar;
    private final WebView webView;
    private final AlertDialog alert;
    DateSubmitClickListener(Calendar calendar, WebView webView, AlertDialog alert){
        this.calendar=calendar;
        this.webView=webView;
        this.alert=alert;
    }
    @Override
    public void onClick(View v) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String date = sdf.format(calendar.getTime());
        // For example, Calendar.MONTH 2 and day 5 format as 05/03 followed by the four-digit year,
        // placed inside a single-quoted JavaScript string.
        webView.loadUrl("javascript:HW.NativeJs.getStringDate('" + date
                + "')");
        alert.cancel();
    }
}
