package com.huawei.hedex.mobile.common.component.http;

/**
 * 
 * Result callback
 */
public interface ResultCallback<Result> {

    /**
     * on Success
     */
    void onSuccess(Result result);

    /**
     * on Fail
     */
    void onFail(int resultCode, String resultSmg, String signResult);
}
