/*
 * Checked exception whose getMessage returns the message stored here rather than the one held by
 * Exception.
 */
package com.huawei.support.mobile.enterprise.jsupdate;

public class JSUpdateException extends Exception {
    private String message;

    public JSUpdateException(String msg) {
        this.message = msg;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
