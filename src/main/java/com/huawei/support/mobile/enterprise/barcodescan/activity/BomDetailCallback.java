/*
 * Receives the outcome of a barcode detail request and relays it to BomActivity. On success it
 * posts message 0 to the activity's handler and passes non-empty JSON to the activity. On failure
 * it posts message 1, so BomHandler falls back to cached data.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import org.json.JSONObject;

import com.huawei.hedex.mobile.common.component.http.ResultCallback;

/**
 * @title BomDetailCallback类
 * @description 条形码信息回调
 */
class BomDetailCallback implements ResultCallback
{

    final BomActivity activity;

    BomDetailCallback(BomActivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(JSONObject jsonObject)
    {
        activity.handler.sendEmptyMessage(0);
        // A null object, or one that serializes to {}, is skipped, so only the handler's row
        // refresh runs.
        if (null != jsonObject && !jsonObject.toString().equals("{}"))
        {
            activity.handleResponse(activity, jsonObject);
        }
    }

    @Override
    public void onSuccess(Object obj)
    {
        JSONObject jsonObject = (JSONObject) obj;
        handleResponse(jsonObject);
    }

    @Override
    public void onFail(int responseCode, String responseMessage, String responseData)
    {
        activity.handler.sendEmptyMessage(1);
    }
}
