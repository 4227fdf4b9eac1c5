/*
 * Callback contract for content requests: a start notice, a failure with code and text, or a
 * successful response entity.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.enterprise.bbs.entity.BaseEntity;

public interface ContentCallback
{
    public void onStart(String message);
    
    public void onFailed(int errorCode, String errorMessage);
    
    public void onSuccessed(BaseEntity<? extends Object> response);
}
