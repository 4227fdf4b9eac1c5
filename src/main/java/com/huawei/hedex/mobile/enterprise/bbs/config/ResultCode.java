/*
 * Server result codes paired with a description; toString yields only the code string, so
 * concatenation or logging gives "0" for SUCCEED rather than the constant name.
 */
package com.huawei.hedex.mobile.enterprise.bbs.config;

import java.io.Serializable;

public enum ResultCode implements Serializable {
    SUCCEED("0", "succeed"),
    FARMATERR("101", "request format error"),
    NONSUPPORT_SYS_TYPE("102", "Terminal operating system type is not supported"),
    /**
     * Shares its message with NONSUPPORT_SYS_TYPE; only the code, "103", differs.
     */
    NONSUPPORT_SYS_VERION("103", "Terminal operating system type is not supported"),
    UNLAWFULL_IMIS("104", "illegal IMIS"),
    UNLAWFULL_PARAMETER("105", "illegal params"),
    SYS_INNER_ERROR("900", "system inner error"),
    NETWORK_ANOMALIES("901", "network anomalies"),
    SYS_BUSY("902", "System is busy"),
    UNLOGIN("201", "User not login System"),
    UNLOGINNOTPOPEDOM("202", "User not login System and not popedom visit Resource."),
    LOGINNOTPOPEDOM("203", "User login System succeed and not popedom visit Resource."),
    ILLEGALARGUMENT("301", "Illegal argument exception"),
    NOTFOUNDDATA("302", "not found data"),
    RESOURCE_DELETE("303", "Resource has been deleted or archive"),
    /**
     * Shares "501" with OPERATION_FAILURE, so mapping a code string back to a constant cannot tell
     * these two apart.
     */
    DIGEXCEPTION("501", "you can not dig yourself"),
    FB_INTERVAL_ERROR("401", ""),
    FB_STATUS_CLOSE("402", ""),
    OPERATION_FAILURE("501", "operation failure"),
    FAVOURIT_EERROR("502", "you have already collect it"),
    GOOD_EERROR("503", "you can not repeat to dig the topic"),
    BLACKLIST("601", "target userid is blacklist"),
    TOPICISLOCKED("602", "topic is locked");

    private ResultCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Set once per constant by the constructor.
     */
    private String code;
    private String message;

    @Override
    public String toString() {
        return this.code;
    }

}
