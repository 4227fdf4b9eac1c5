/*
 * Per-row cache of the title, count, date, content and attachment views, tied to a TopicsAdapter.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.widget.TextView;

import com.huawei.hedex.mobile.common.view.CommonTextView;

class TopicsViewHolder {
    final TopicsAdapter adapter;
    TextView titleView;
    TextView countView;
    TextView dateView;
    TextView contentView;
    CommonTextView attachView;

    TopicsViewHolder(TopicsAdapter adapter) {
        this.adapter = adapter;
    }
}
