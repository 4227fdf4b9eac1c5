/*
 * Declares one callback method that its caller hands a URL string.
 */
package com.huawei.support.mobile.enterprise.module.web;

public interface FinishCallback
{
    public void onFinish(String url);
}
