/*
 * Unchecked exception carrying a numeric error code and a message, which AsyncHttpTask copies into
 * its failed response.
 */
package com.huawei.hedex.mobile.common.component.http.request;

public class HttpException extends RuntimeException {

    private int errorCode;
    private String errorMessage;

    public HttpException(int errorCode,String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
