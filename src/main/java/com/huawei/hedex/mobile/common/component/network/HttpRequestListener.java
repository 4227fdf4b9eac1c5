package com.huawei.hedex.mobile.common.component.network;

/**
 * 异步请求结果监听
 */
public interface HttpRequestListener {
    /**
     * 开始
     * 
     * @param request
     *            处理请求
     */
    public void onStart(HttpRequest request);

    /**
     * 处理结果
     * 
     * @param result
     *            处理结果
     */
    public void onFinished(HttpResult result);

    /**
     * 处理异常
     * 
     * @param exceptionCode
     *            异常码
     * @param msg
     *            异常信息
     * @param e
     *            异常
     */
    public void onError(int exceptionCode, String msg, Throwable e);

    /**
     * 进度
     * 
     * @param request
     *            处理请求
     * @param total
     *            总量
     * @param progress
     *            进度数据
     */
    public void onProgress(HttpRequest request, int total, byte[] progress);
}
