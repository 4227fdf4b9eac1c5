/*
 * Extends the shared topic holder with the nested reply list, the expand arrow and the tappable
 * container of one MyRepliesAdapter row.
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

class MyRepliesViewHolder extends TopicItemHolder {
	final MyRepliesAdapter adapter;
	
	ListView repliesList;

	ImageView expandIcon;

	LinearLayout replyContentContainer;
	
	MyRepliesViewHolder(MyRepliesAdapter adapter) {
		this.adapter = adapter;
	}
}
