/*
 * Declares one callback, onStart, that takes a single string argument.
 */
package com.huawei.support.mobile.enterprise.common.render;

public interface OnStartListener {
    void onStart(String ref);
}
