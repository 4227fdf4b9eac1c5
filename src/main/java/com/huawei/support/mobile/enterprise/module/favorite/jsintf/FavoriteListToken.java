/*
 * Captures RequesDownList as a concrete generic type for Gson, so FavoriteIntf can pass getType()
 * to JsonUtil.fromJson when it parses paging requests from the page.
 */
package com.huawei.support.mobile.enterprise.module.favorite.jsintf;

import com.google.gson.reflect.TypeToken;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;

class FavoriteListToken extends TypeToken<RequesDownList> {
    /**
     * Field favoriteIntf
     */
    final FavoriteIntf favoriteIntf;

    /**
     * Constructor
     * 
     * @param favoriteIntf
     */
    FavoriteListToken(FavoriteIntf favoriteIntf) {
        super();
        this.favoriteIntf = favoriteIntf;
    }

}
