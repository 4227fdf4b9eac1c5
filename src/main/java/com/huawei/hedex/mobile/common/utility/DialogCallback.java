package com.huawei.hedex.mobile.common.utility;

/**
 * 对话框结果回调
 * 
 */
public interface DialogCallback {

    /**
     * 用户点击了确定
     */
    public void confirm();

    /**
     * 用户点击了取消(X)
     */
    public void Canceled();

}
