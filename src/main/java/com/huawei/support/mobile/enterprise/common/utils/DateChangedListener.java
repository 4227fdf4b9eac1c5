/*
 * Copies each date the picker reports into the shared Calendar, which DateSubmitClickListener
 * later formats. monthOfYear is zero-based, the same convention Calendar uses.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.widget.DatePicker;

import java.util.Calendar;

final class DateChangedListener implements DatePicker.OnDateChangedListener {
    private final Calendar calendar;
    DateChangedListener(Calendar calendar){
        this.calendar=calendar;
    }
    
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
    }
}
