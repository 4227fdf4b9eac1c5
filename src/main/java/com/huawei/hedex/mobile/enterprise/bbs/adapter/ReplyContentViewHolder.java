/*
 * Caches the content and creation-time views of one reply row for ReplyContentAdapter.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.widget.TextView;

class ReplyContentViewHolder {
	final MyRepliesAdapter adapter;
	
	ReplyContentViewHolder(MyRepliesAdapter adapter) {
		this.adapter = adapter;
	}
	TextView content = null;
	TextView createTime = null;
}
