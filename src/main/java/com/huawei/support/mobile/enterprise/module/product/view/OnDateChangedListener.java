package com.huawei.support.mobile.enterprise.module.product.view;

/**
 * Told each time the date shown by a {@link DatePicker} changes.
 */
public interface OnDateChangedListener
{
    /**
     * @param monthOfYear month counted from 0, as in Calendar
     */
    void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
}
