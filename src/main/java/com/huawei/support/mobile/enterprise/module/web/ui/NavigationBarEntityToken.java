/*
 * Gson type token for NavigationBarEntity; this class never reads the fragment reference it
 * stores.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.NavigationBarEntity;

class NavigationBarEntityToken extends TypeToken<NavigationBarEntity> {
    final WebFragment fragment;

    NavigationBarEntityToken(WebFragment fragment) {
        this.fragment = fragment;
    }
}
