/*
 * Sends a new forum topic to the server and reports the outcome to the caller through a Handler.
 * postTopicData builds the request parameters from the topic, its category and optional
 * attachments. It posts them through RequestDataHelper. The callback dismisses the progress dialog
 * and then sends a tip message. On failure, getErrorInfo first turns the HTTP status and server
 * code into a localized string. The Context and Handler passed to the constructor are used for
 * every string lookup and message.
 */
package com.huawei.hedex.mobile.enterprise.bbs.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.component.http.upload.HttpAttachResultDto;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.config.ResultCode;
import com.huawei.hedex.mobile.enterprise.bbs.config.ServerConfig;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSChildCategoryDto;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedex.mobile.enterprise.bbs.helper.RequestDataHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts new BBS topics and reports the result to a handler.
 */
public class BBSPostController
{
    public static final int SHARE_TOPIC_POST_TIPS = 200200;

    private static final String TAG = BBSPostController.class.getSimpleName();
    
     /**
      * Used to resolve every localized string; it must be non-null before getErrorInfo or either
      * post callback runs.
      */
     Context context = null;
     
     /**
      * Receives every result message; the sending helpers obtain messages from it, so it must be
      * non-null.
      */
     private Handler handler;

    public BBSPostController(Context context, Handler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Checks are ordered, and the first match wins. Status 100 is tested before any code, and the
     * catch-all "status below 20000" comes last. For example, status 200 with code "702" skips the
     * first three checks and yields the empty-title text. Status 404 with code "999" falls through
     * to the generic network error. A status of 20000 or more with no matching code returns null.
     */
    final String getErrorInfo(int statusCode, String code)
    {
        String errorInfo = null;
        
        if (statusCode == 100)
        {
            errorInfo = context.getString(R.string.unableCheck);
        }
        else if (statusCode == 200
                && ResultCode.BLACKLIST.toString().equals(code))
        {
            errorInfo = context.getString(R.string.bbs_tips_topic_no_permission);
        }
        else if (statusCode == 5001)
        {
            errorInfo = context.getString(R.string.bbs_tips_topic_connect_timeout);
        }
        else if ("702".equals(code))
        {
            errorInfo = context.getString(R.string.bbs_tips_topic_title_empty);
        }
        else if ("401".equals(code))
        {
            errorInfo = context.getString(R.string.bbs_failedLater_lock);
        }
        else if (statusCode < 20000)
        {
            errorInfo = context.getString(R.string.groupspace_error_network);
        }
        
        return errorInfo;
    }
    
    /**
     * Runs asynchronously and returns at once. The result arrives later as a Handler message: what
     * 4 with the success text, or what 0 with the text from getErrorInfo. The dialog may be null,
     * and it is dismissed before either message is sent.
     */
    public void postTopicData(BBSTopicDto bbsTopicDto,
            BBSChildCategoryDto bbsChildCategoryDto,
            List<HttpAttachResultDto> attachList, final ProgressDialog dialog)
    {
        String url = ServerConfig.getUrlByKey("bbs_posttopic");
        
        Map<String, Object> params = new HashMap<String, Object>();
        
        params.put("title", bbsTopicDto.getTopicTitle());
        
        params.put("tclass1", bbsChildCategoryDto.getFirstCategoryId());
        
        params.put("tclass2", bbsChildCategoryDto.getSecondCategoryId());
        
        // The third-level category is sent only when its id is positive, so a value of 0 or below
        // leaves the key out.
        if (bbsChildCategoryDto.getThirdCategoryId() > 0)
        {
            params.put("tclass", bbsChildCategoryDto.getThirdCategoryId());
        }
        
        params.put("content", bbsTopicDto.getContent());
        
        // 上传附件列表
        if (attachList != null && attachList.size() > 0)
        {
            // Attachments travel as one JSON string under a single key rather than as separate
            // parameters. A null or empty list leaves the key out.
            params.put("attachList", JsonUtil.toJson(attachList)
                    .toString());
        }
        
        RequestDataHelper.post(context, url, params, new ResultCallback<JSONObject>() {
            
            @Override
            public void onFail(int statusCode, String code, String msg)
            {
                // The dialog is closed first, so the tip is shown with the progress indicator
                // already gone.
                if (dialog != null)
                {
                    dialog.dismiss();
                }
                
                String errorInfo = getErrorInfo(statusCode, code);
                // What 0 marks failure; the object may be null when getErrorInfo found no matching
                // text.
                sendHandleTipsMessage(0, errorInfo);
            }
            
            @Override
            public void onSuccess(JSONObject jsonObject)
            {
                if (dialog != null)
                {
                    dialog.dismiss();
                }
                
                // What 4 marks success, and the response body is not examined.
                sendHandleTipsMessage(4,
                        context.getString(R.string.bbs_tips_topic_post_success));
            }
        });
        
    }

    /**
     * The arg1 parameter becomes the message's what value, not its arg1 field, and info is carried
     * in obj.
     */
    protected void sendHandleTipsMessage(final int arg1, final String info)
    {
        Message message = handler.obtainMessage(arg1);
        message.obj = info;
        handler.sendMessage(message);
    }
    
    /**
     * The Bundle is attached only when non-null, so a null data still sends a message with just
     * the what value.
     */
    protected void sendMessage(final int arg1, final Bundle data)
    {
        Message message = handler.obtainMessage(arg1);
        if (data != null)
        {
            message.setData(data);
        }
        handler.sendMessage(message);
    }
}
