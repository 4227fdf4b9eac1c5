/*
 * Receives the outcome of an update pass; updateSuccess is given the unpacked web directory path.
 */
package com.huawei.support.mobile.enterprise.jsupdate;

public interface UpdateCallback {
    void updateFail();

    void updateSuccess(String str);
}
