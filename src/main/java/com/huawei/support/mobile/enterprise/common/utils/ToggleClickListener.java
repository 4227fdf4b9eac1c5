/*
 * Flips a Boolean kept in a TextView's tag on each click, swaps the view's left drawable, and
 * saves the new value through AppConfig.saveVideoYoutubeTips.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.support.mobile.enterprise.config.AppConfig;

final class ToggleClickListener implements View.OnClickListener {
    
    ToggleClickListener(TextView toggleView, Context mContext) {
    	this.toggleView = toggleView;
        this.context = mContext;
    }

    final TextView toggleView;
    final Context context;

    @Override
    public void onClick(View v) {
      // The tag must already hold a Boolean before the first click, because it is cast and
      // unboxed. A false tag becomes true, and a true tag becomes false.
      if (!(Boolean) this.toggleView.getTag()) {
        this.toggleView.setCompoundDrawablesWithIntrinsicBounds(2130837794, 0, 0, 0);
        this.toggleView.setTag(Boolean.valueOf(true));
        AppConfig.saveVideoYoutubeTips(this.context, true);
        return;
      }
      this.toggleView.setCompoundDrawablesWithIntrinsicBounds(2130837795, 0, 0, 0);
      this.toggleView.setTag(Boolean.valueOf(false));
      AppConfig.saveVideoYoutubeTips(this.context, false);
    }
}
