/*
 * Callback that EditTextPreime invokes when it intercepts the back key.
 */
package com.huawei.support.mobile.enterprise.common.utils;

interface BackKeyListener {

    public void onBackKey();
}
