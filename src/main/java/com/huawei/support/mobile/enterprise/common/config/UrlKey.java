/*
 * Each constant's name is a key suffix for server.properties, and pageName is the page title
 * ServerUrlManager applies when that key is requested.
 */
package com.huawei.support.mobile.enterprise.common.config;

/**
 * 封装URL管理的键值
 */
enum UrlKey {
    get_userinfo("myspace"),
    check_update("setting"),
    send_error("mainpage"),
    rma_info_en("rmaoversea"),
    /**
     * Several keys share one pageName, such as get_verifycode and check_verifycode.
     */
    get_verifycode("rma"),
    request_logistics("rmalogisitics"),
    request_rma_detail("rmachina"),
    request_spareparts("spareparts"),
    send_email("appfeedback"),
    check_verifycode("rma"),
    get_pushcount("newmessage"),
    bom_url("barcodeboard"),
    app_feedback_url("appfeedback"),
    get_productlist_url("productreglist"),
    product_registration_url("productregistration"),
    get_zoneinfo_url("productregzone"),
    productregscan("productregscan");
    String pageName;

    UrlKey(String pageName) {
        this.pageName = pageName;
    }

}
