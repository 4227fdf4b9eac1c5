/*
 * Item-click listener for the reply and favourites list; onItemClick does nothing, so tapping a
 * row has no effect through it.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.view.View;
import android.widget.AdapterView;

class ReplyAndFavItemClickListener implements AdapterView.OnItemClickListener
{
    final ReplyAndFavActivity activity;
    
    ReplyAndFavItemClickListener(ReplyAndFavActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }
}
