/*
 * Three server environments, declared in the order TEST, TRIAL, PROD.
 */
package com.huawei.hedex.mobile.enterprise.bbs.config;

/**
 * The lowercased name prefixes server property keys. The config value is matched in upper case.
 */
enum Environment {
    TEST, TRIAL, PROD;
}
