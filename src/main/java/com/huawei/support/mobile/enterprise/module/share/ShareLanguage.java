/*
 * Language choice that decides the Facebook logo and share-target order.
 */
package com.huawei.support.mobile.enterprise.module.share;

public enum ShareLanguage {
    EN, ZH
}
