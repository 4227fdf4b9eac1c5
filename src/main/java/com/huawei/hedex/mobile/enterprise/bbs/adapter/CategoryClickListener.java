/*
 * Opens BBSTopicListActivity for a tapped child-category label, passing the DTO from the label's
 * category_child_tag under the bundle key "childCategory".
 */
package com.huawei.hedex.mobile.enterprise.bbs.adapter;

import android.os.Bundle;
import android.view.View;

import com.huawei.hedex.mobile.common.utility.ActivityLauncher;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BBSTopicListActivity;

import java.io.Serializable;

class CategoryClickListener implements View.OnClickListener {
	final CategoryAdapter adapter;
	
	CategoryClickListener(CategoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		// The tag must be Serializable or null; any other object makes this cast throw
		// ClassCastException.
		bundle.putSerializable("childCategory", (Serializable) view.getTag(R.id.category_child_tag));
		// 转向BBS主题列表显示界面
		ActivityLauncher.launch(adapter.context,
				BBSTopicListActivity.class, bundle);
	}

}
