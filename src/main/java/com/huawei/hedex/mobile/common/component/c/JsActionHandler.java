package com.huawei.hedex.mobile.common.component.c;

/**
 * Js action handler
 */
public interface JsActionHandler {
    /**
     * handle Js
     */
    String handle(String json);
}
