/*
 * Html image getter that passes each img src to the owning TopicsAdapter with the screen density
 * cast to int, so a density of 1.5 arrives as 1.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class AdapterImageGetter implements Html.ImageGetter {
    final TopicsAdapter adapter;
    final float density;

    AdapterImageGetter(TopicsAdapter adapter, float density) {
        this.adapter = adapter;
        this.density = density;
    }

    @Override
    public Drawable getDrawable(String id) {
        return this.adapter.getResourceDrawable(id, (int) density);
    }
}
