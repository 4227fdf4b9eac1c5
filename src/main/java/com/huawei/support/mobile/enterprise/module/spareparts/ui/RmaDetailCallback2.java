/*
 * Network callback for the RMA detail screen that turns request results into handler messages. On
 * success with a non-null body, it stores the body's string in the activity's resultData. A null
 * body or an error posts message 4 instead.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;
import com.huawei.support.mobile.enterprise.common.entity.ContentEntity;

class RmaDetailCallback2 implements EntityCallback 
{
	final SparePartRMADetailZHActivity activity;
	
	RmaDetailCallback2(SparePartRMADetailZHActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String msg) 
    {
        activity.handler.sendEmptyMessage(4);
        activity.handler.sendEmptyMessage(0);
    }

	@Override
	public void onSuccess(BaseEntity<? extends Object> entity)
	{
		// A result that is not a ContentEntity changes nothing here and only gets the final
		// message 0.
		if (entity instanceof ContentEntity) 
    	{
			ContentEntity cEntity = (ContentEntity) entity;
			if (cEntity.getBody() == null) 
			{
				activity.handler.sendEmptyMessage(4);	
			} 
			else 
			{
				String data = cEntity.getBody().toString();
				activity.resultData = data;			
			}
		}

    	// Message 0 is posted after every outcome, success or failure, so bindData always runs
    	// once the request ends.
    	activity.handler.sendEmptyMessage(0);
	}
		
	@Override
	public void onStart(String url) 
	{
		Logger.debug(SparePartRMADetailZHActivity.TAG , "[onStart] url : " + url);
	}

}
