/*
 * Bridges the network layer's HttpRequestListener to an EntityCallback. The URL is reported on
 * start. A status 200 body is parsed into the entity given at construction, and that same entity
 * is passed to onSuccess. Any other status, or a transport error, becomes onError. Progress events
 * are ignored.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;

import java.net.HttpURLConnection;

/**
 * 
 * CALL BACK ADAPTER.<br>
 * 
 * <BR>
 */
final class HttpCallbackAdapter implements HttpRequestListener {
    
    /**
     * Receives every translated event; it is called without a null check, so it must be set.
     */
    final EntityCallback callback;
    
    /** entity the response body is parsed into. **/
    final BaseEntity entity;
    
    HttpCallbackAdapter(EntityCallback callback, BaseEntity entity) {
        
        this.callback = callback;
        // The entity is filled in place by parse and then handed on, so reusing this adapter would
        // parse into the same object.
        this.entity = entity;
    }
    
    @Override
    public void onStart(HttpRequest request) {
        
        callback.onStart(request.getUrl());
    }
    
    @Override
    public void onProgress(HttpRequest request, int increment, byte[] data) {
        
    }
    
    @Override
    public void onFinished(HttpResult response) {
        
        // Logged here because the failure branch below always reports code 1; for example, a 404
        // or 500 status shows up only in this log line.
        Logger.debug(SparePartsApi.TAG, "[onFinished] result code : " + response.getResultCode());
        
        // SUCCPSS.
        if (response.getResultCode() == HttpURLConnection.HTTP_OK) {
            
            // SET DATA.
            entity.parse(response.getBody());
            
            callback.onSuccess(entity);
        }
        
        // FAILURE.
        else {
            
            // CALL BACK ...
            callback.onError(1, "network error");
        }
    }
    
    /**
     * Transport failures pass the HTTP code and message through unchanged; the throwable is not
     * forwarded.
     */
    @Override
    public void onError(int httpCode, String httpCodeMessage, Throwable throwable) {
        
        // CALL BACK ...
        callback.onError(httpCode, httpCodeMessage);
    }
}
