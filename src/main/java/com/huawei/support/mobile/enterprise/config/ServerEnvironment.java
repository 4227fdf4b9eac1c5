/*
 * Server environments that getServerEnvironment can select from config.properties, with PROD as
 * the fallback.
 */
package com.huawei.support.mobile.enterprise.config;

public enum ServerEnvironment {
    TEST,
    TRIAL,
    PROD
}
