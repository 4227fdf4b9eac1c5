package com.huawei.support.mobile.enterprise.common.entity;

/**
 * Error log file entity class.
 *
 */
public class ErrorLogEntity {

    /**
     * ID.
     */
    public int id;
    /**
     * MD5.
     */
    public String md5;
    /**
     * File name.
     */
    public String filename;

}
