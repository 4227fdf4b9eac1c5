package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;

/**
 * Contract between the request helpers and the pages: onStart, then exactly one of onSuccess or
 * onError per request the adapter receives.
 */
public interface EntityCallback {
    
    /**
     * call this method when start request server.<br>
     * 
     * @param url
     */
    public void onStart(String url);
    
    /**
     * Called only for HTTP 200, with the entity already parsed from the body.
     */
    public void onSuccess(BaseEntity<? extends Object> entity);
    
    /**
     * @param errorCode
     * @param errorMesage
     */
    public void onError(int errorCode, String errorMesage);
}
