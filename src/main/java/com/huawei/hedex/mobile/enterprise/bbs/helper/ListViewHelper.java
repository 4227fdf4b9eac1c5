/*
 * Sets a ListView's layout height to the sum of all its rows, plus dividers and a 12 px margin, so
 * every row fits without the list scrolling itself.
 */
package com.huawei.hedex.mobile.enterprise.bbs.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * listView帮助类
 *
 */

public class ListViewHelper {

    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            View view = adapter.getView(i, null, listView);
            // A spec value of 0 means UNSPECIFIED with size 0, so each row reports its natural
            // height.
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        // Dividers sit between rows, so there are count-1 of them: 3 rows of 50 px with a 1 px
        // divider give 150+2+12 = 164.
        totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1) + 12;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
}
