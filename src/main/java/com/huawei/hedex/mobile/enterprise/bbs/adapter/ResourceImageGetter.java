/*
 * Resolves img tags whose src holds a drawable resource id into drawables for Html.fromHtml.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

class ResourceImageGetter implements Html.ImageGetter {
    final TopicViewBinder binder;
    final Context context;

    ResourceImageGetter(TopicViewBinder binder, Context context) {
        this.binder = binder;
        this.context = context;
    }

    // img 标签的 src 为 drawable 资源 id
    @Override
    public Drawable getDrawable(String id) {
        // A src that is not a decimal integer makes parseInt throw NumberFormatException.
        int resId = Integer.parseInt(id);
        Drawable imgDrawable = this.context.getResources().getDrawable(resId);
        if (imgDrawable != null) {
            // Keeps the intrinsic size but shifts the image 5px right and 5px up; a 20x20 icon
            // gets bounds (5, -5, 25, 15).
            imgDrawable.setBounds(5, -5, imgDrawable.getIntrinsicWidth() + 5,
                    imgDrawable.getIntrinsicHeight() - 5);
        }
        return imgDrawable;
    }

}
