/*
 * Links a topic page rendered in a WebView with native actions and server requests. loadTopicData
 * fetches a topic with its first page of replies and rewrites the image URLs in place through
 * ImageDownloader. It then sends a Handler message and pushes the JSON into the page through
 * HW.BBS JavaScript calls. The favourite, good and reply entry points store a pending action plus
 * its parameters or Intent in shared fields, then call handlerAction. handlerAction either runs
 * the action or, when the user is not logged in, hands over to the login flow and leaves the
 * action pending. resetAction later replays it, either directly or by reloading the topic, whose
 * success path calls handlerAction again.
 */
package com.huawei.hedex.mobile.enterprise.bbs.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.component.http.HttpRequester;
import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.FileBitmapConverter;
import com.huawei.hedex.mobile.enterprise.bbs.config.ResultCode;
import com.huawei.hedex.mobile.enterprise.bbs.config.ServerConfig;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedex.mobile.enterprise.bbs.helper.ImageDownloader;
import com.huawei.hedex.mobile.enterprise.bbs.helper.RequestDataHelper;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BBSReplyActivity;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BbsManager;
import com.huawei.hedex.mobile.enterprise.bbs.ui.UserInfoActivity;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedexmobile.image.show.activity.ImageViewPager;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BBSTopicController defines business with web view.
 * @category BBS
 */
public class BBSTopicController
{
    /**
     * Marks that no action is pending. Being negative, it also never triggers the login redirect,
     * which needs action greater than 0.
     */
    public static final int USER_ACTION_DEFALT = -1;
    
    public static final int USER_ACTION_OPEN_POSTREPLY = 21;
    
    public static final int USER_ACTION_OPEN_QUOTEREPLY = 22;
    
    public static final int USER_ACTION_ADD_TOPIC_FAVORITE = 23;
    
    public static final int USER_ACTION_ADD_TOPIC_GOOD = 24;
    
    static final String TAG = BBSTopicController.class.getSimpleName();
    
    /**
     * Page size used by loadTopicData for the first batch of replies, which always starts at 0.
     */
    public static final int POST_QUERY_COUNT = 10;
    
    /**
     * Key of the topic object in the topic-info response; the image rewriting and BBSTopicDto
     * parsing both read it.
     */
    public static final String RESPONSE_TOPIC_DATA = "topic";
    
    /**
     * Key of the reply array in the response; its length is reported in message arg1 or arg2.
     */
    public static final String RESPONSE_TOPIC_REPLY_LIST_KEY = "topicList";
    
    Activity ctx = null;
    
    Handler handler;
    
    /**
     * The pending user action, shared by the entry points, handlerAction and resetAction. It is
     * returned to the default only after handlerAction runs an action while logged in.
     */
    int action = USER_ACTION_DEFALT;
    
    /**
     * The reply Intent kept so that handlerAction, and a later resetAction, can launch it without
     * rebuilding it.
     */
    private Intent intent;
    
    /**
     * Request parameters for the pending favourite or good action, kept so they can be resent when
     * the action is replayed.
     */
    private Map<String, Object> paramParams;
    
    private WebView webView;
    
    /**
     * Created once per controller and shared by every image-rewriting step.
     */
    private ImageDownloader imageDownloader = null;
    
    /**
     * Passed as the download flag to every filtering call made while rewriting topic and reply
     * JSON.
     */
    private boolean isDownloadCahceImage = false;
    
    public BBSTopicController(Activity ctx, WebView webView, Handler handler)
    {
        this.ctx = ctx;
        this.webView = webView;
        this.handler = handler;
        imageDownloader = new ImageDownloader();
    }

    /**
     * Posts the stored favourite parameters and does nothing if none were set. The server result
     * is reported as a Handler message whose what value depends on the failure branch.
     */
    private void addTopicFavorite()
    {
        if (paramParams == null)
        {
            return;
        }
        
        final String url = ServerConfig.getUrlByKey("bbs_topic_add_favorite");
        RequestDataHelper.post(ctx, url, paramParams,
                new ResultCallback<JSONObject>() {
                    
                    @Override
                    public void onFail(int statusCode, String code, String msg)
                    {
                        Logger.error(TAG, "ErrorCode:" +ResultCode.FAVOURIT_EERROR.toString().equals(code));
                        // Any non-200 status gives 800 and ends the chain. The later branches are
                        // therefore reached only with status 200, and an unmatched code sends no
                        // message.
                        if(HttpURLConnection.HTTP_OK != statusCode){
                            Message message = handler.obtainMessage(800);
                            handler.sendMessage(message);
                        }else if (statusCode == HttpURLConnection.HTTP_OK && ResultCode.NOTFOUNDDATA.toString().equals(code)){
                            Message message = handler.obtainMessage(900);
                            handler.sendMessage(message);
                        }else if (ResultCode.FAVOURIT_EERROR.toString().equals(code))
                        {
                            Message message = handler.obtainMessage(201);
                            handler.sendMessage(message);
                        }else if (ResultCode.BLACKLIST.toString().equals(code))
                        {
                            Message message = handler.obtainMessage(700);
                            handler.sendMessage(message);
                        }
                    }
                    
                    @Override
                    public void onSuccess(JSONObject object) {
                        Message message = handler.obtainMessage(200);
                        handler.sendMessage(message);
                        // After the native message, the page is told the result through
                        // respFavorite with the fixed value -1.
                        respFavorite(-1);
                    }
                });
    }

    /**
     * Same shape as addTopicFavorite, but posts to the good endpoint. Success sends 300, and the
     * failure branches map codes to 301, 302 and 700, with 800 for a non-200 status.
     */
    private void addTopicGood()
    {
        if (paramParams == null)
        {
            return;
        }
        
        final String url = ServerConfig.getUrlByKey("bbs_topic_add_good");
        RequestDataHelper.post(ctx, url, paramParams,
                new ResultCallback<JSONObject>() {
                    
                    @Override
                    public void onFail(int statusCode, String code, String msg)
                    {
                        // A non-200 status sends 800 no matter what the code is; the code checks
                        // below apply only to status 200.
                        if(HttpURLConnection.HTTP_OK != statusCode){
                            Message message = handler.obtainMessage(800);
                            handler.sendMessage(message);
                        }else if (ResultCode.OPERATION_FAILURE.toString().equals(code))
                        {
                            Message message = handler.obtainMessage(301);
                            handler.sendMessage(message);
                        }else if (ResultCode.GOOD_EERROR.toString().equals(code))
                        {
                            Message message = handler.obtainMessage(302);
                            handler.sendMessage(message);
                        }else if (ResultCode.BLACKLIST.toString().equals(code))
                        {
                            Message message = handler.obtainMessage(700);
                            handler.sendMessage(message);
                        }
                    }
                    
                    @Override
                    public void onSuccess(JSONObject object) {
                        Message message = handler.obtainMessage(300);
                        handler.sendMessage(message);
                        // The page learns of success through respAddGood with the fixed value -1.
                        respAddGood(-1);
                    }
                });
    }

    /**
     * Rewrites each attachment's url in place through the image downloader. A null array is
     * ignored, and a bad element is logged without stopping the loop.
     */
    private void handleBBSAttachs(JSONArray JSONArray)
    {
        if (JSONArray != null)
        {
            for (int i = 0; i < JSONArray.length(); i++)
            {
                try
                {
                    if (JSONArray.getJSONObject(i) != null)
                    {
                        // getString throws when the element has no url, and the catch below then
                        // skips that attachment.
                        String url = JSONArray.getJSONObject(i).getString("url");
                        if (!StringUtils.isEmpty(url))
                        {
                            url = url.trim();
                            String temp = imageDownloader.filterCacheImageSrc(url,
                                    isDownloadCahceImage);
                            
                            // The entry is changed only when filtering produced a different value,
                            // compared ignoring case. Unchanged URLs keep their single url field.
                            if (!temp.equalsIgnoreCase(url))
                            {
                                // The server URL is kept under original before url is replaced, so
                                // both values stay available in the JSON.
                                JSONArray.getJSONObject(i)
                                        .put("original",
                                                url);
                                JSONArray.getJSONObject(i)
                                        .put("url",
                                                temp);
                            }
                        }
                    }
                }
                catch (JSONException e)
                {
                    Logger.logThrowable(TAG,
                            e);
                }
            }
        }
    }

    /**
     * Mutates the response in place: the topic's avatar, the img sources in its HTML content and
     * its attachment URLs. It then does the same for every reply. A missing topic skips only the
     * topic part, and the replies are still processed.
     */
    final void handleBBSTopicJSONObjectImage(JSONObject result)
    {
        JSONObject topic = JsonUtils.getJSONObject(result,
                RESPONSE_TOPIC_DATA);
        
        if (topic != null)
        {
            // 处理用户头像
            String authorImgUrl = JsonUtils.getString(topic,
                    "authorImgUrl",
                    "");
            // A missing avatar is read as an empty string, so filterCacheImageSrc always gets a
            // non-null value.
            String temp = imageDownloader.filterCacheImageSrc(authorImgUrl,
                    isDownloadCahceImage);
            try
            {
                topic.put("authorImgUrl",
                        temp);
            }
            catch (JSONException e)
            {
                Logger.logThrowable(TAG,
                        e);
            }
            
            // 处理帖子的注入到html的图片
            String content = JsonUtils.getString(topic,
                    "content",
                    "");
            
            // The content is HTML, so its embedded image sources go through the HTML filter rather
            // than the single-URL filter.
            String temp2 = imageDownloader.filteHtmlImageSrc(content,
                    isDownloadCahceImage);
            
            try
            {
                topic.put("content",
                        temp2);
            }
            catch (JSONException e)
            {
                Logger.logThrowable(TAG,
                        e);
            }
            
            //processing BBS attachments
            JSONArray attachs = JsonUtils.getJSONArray(topic,
                    "attachs");
            
            handleBBSAttachs(attachs);
        }
        
        JSONArray topicReserver = JsonUtils.getJSONArray(result,
                RESPONSE_TOPIC_REPLY_LIST_KEY);
        
        // Runs even when the topic is absent. hanldeBBSTopicReplyList returns early for a missing
        // or empty array.
        hanldeBBSTopicReplyList(topicReserver);
    }

    /**
     * Runs or defers a user action. A user who is not logged in and has a positive action is sent
     * to the login flow, and this.action is left as it is so resetAction can replay it. Otherwise
     * the action is dispatched, and the bbsTopicDto, when given, enables the pre-checks for the
     * good action.
     */
    final void handlerAction(int action, BBSTopicDto bbsTopicDto)
    {
        // Only positive actions need login, so the default value -1 falls through to the switch
        // and does nothing there.
        if (!LoginManager.getInstanse(ctx.getApplicationContext()).isLogin()
                && action > 0)
        {
            // not logged in: hand over to the login flow
            BbsManager bbsManager = BbsManager.getInstance();
            // The request code is passed unchanged to the login launcher.
            bbsManager.launch(ctx,
                    4369);
        }
        else
        {
            switch (action)
            {
                case USER_ACTION_ADD_TOPIC_FAVORITE:
                    addTopicFavorite();
                    break;
                case USER_ACTION_ADD_TOPIC_GOOD:
                    if (bbsTopicDto != null)
                    {
                        // Marking your own topic is refused with 301 before any request is made.
                        // Both early returns leave the method before this.action is reset below.
                        if (BbsManager.getInstance()
                                .getLoginUserId()
                                .equalsIgnoreCase(bbsTopicDto.getAuthorId()))
                        {
                            handler.sendEmptyMessage(301);
                            return;
                        }
                        else if (bbsTopicDto.isGood())
                        {
                            // A topic already marked good is answered with 302 locally, without
                            // contacting the server.
                            handler.sendEmptyMessage(302);
                            return;
                        }
                    }
                    // Also reached when bbsTopicDto is null, which is the case for a direct call
                    // from addTopicGood(int), so the checks above apply only when the action is
                    // replayed after a topic load.
                    addTopicGood();
                    break;
                case USER_ACTION_OPEN_POSTREPLY:
                case USER_ACTION_OPEN_QUOTEREPLY:
                    try
                    {
                        // Both reply actions launch the Intent stored by openPostReply or
                        // openQuoteReplay. If no activity can handle it, the failure is only
                        // logged.
                        ctx.startActivityForResult(intent,
                                273);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        Logger.logThrowable(TAG,
                                e);
                    }
                    break;
                default:
                    break;
            }
            // Clears the pending action once it has been dispatched, so a later topic load does
            // not run it again.
            this.action = USER_ACTION_DEFALT;
        }
    }

    /**
     * Runs the per-reply rewrite on each element. A failure to read one element is logged and the
     * rest are still processed.
     */
    private void hanldeBBSTopicReplyList(JSONArray bBSTopicReplyList)
    {
        if (bBSTopicReplyList == null || bBSTopicReplyList.length() == 0)
        {
            return;
        }
        
        for (int i = 0; i < bBSTopicReplyList.length(); i++)
        {
            try
            {
                hanldeBBSTopicReplyPost(bBSTopicReplyList.getJSONObject(i));
            }
            catch (JSONException e)
            {
                Logger.logThrowable(TAG,
                        e);
            }
        }
    }

    /**
     * Applies the same image rewriting to one reply as is done for the topic. A null reply is
     * skipped.
     */
    private void hanldeBBSTopicReplyPost(JSONObject bbsTopicReply)
    {
        if (bbsTopicReply == null)
        {
            return;
        }
        
        String authorImgUrl = JsonUtils.getString(bbsTopicReply,
                "authorImgUrl",
                "");
        String temp = imageDownloader.filterCacheImageSrc(authorImgUrl,
                isDownloadCahceImage);
        try
        {
            // The filtered avatar is written under replyResult, and authorImgUrl is left as it
            // was.
            bbsTopicReply.put("replyResult",
                    temp);
        }
        catch (JSONException e)
        {
            Logger.logThrowable(TAG,
                    e);
        }
        
        String content = JsonUtils.getString(bbsTopicReply,
                "content",
                "");
        
        String temp2 = imageDownloader.filteHtmlImageSrc(content,
                isDownloadCahceImage);
        
        try
        {
            bbsTopicReply.put("content",
                    temp2);
        }
        catch (JSONException e)
        {
            Logger.logThrowable(TAG,
                    e);
        }
        
        //processing BBS attachments
        JSONArray attachs = JsonUtils.getJSONArray(bbsTopicReply,
                "attachs");
        
        handleBBSAttachs(attachs);
    }

    /**
     * Builds a javascript: URL, so the page's HW.BBS.respAddGood receives the number as a literal
     * argument.
     */
    final void respAddGood(int rsCode)
    {
        Logger.debug(TAG,
                "call>> javascript:HW.BBS.respAddGood("+ rsCode + ")");
        webView.loadUrl("javascript:HW.BBS.respAddGood(" + rsCode + ")");
    }

    /**
     * javascript:HW.BBS.respFavorite(result); 调用js接口响应添加帖子收藏结果
     * 
     * @param rsCode
     */
    final void respFavorite(int rsCode)
    {
        Logger.debug(TAG,
                "call>> javascript:HW.BBS.respFavorite("+ rsCode + ")");
        webView.loadUrl("javascript:HW.BBS.respFavorite(" + rsCode + ")");
    }

    /**
     * Stores the favourite parameters and marks favourite as the pending action before dispatching
     * it. The parameters survive a login detour, and a replay after reloading the topic resends
     * the same values.
     */
    public void addTopicFavorite(int topicId, String topicTitle)
    {
        paramParams = new HashMap<String, Object>();
        paramParams.put("favoriteReferId",
                topicId);
        // The comment parameter is always sent, and always as an empty string.
        paramParams.put("favoriteComment",
                "");
        try
        {
            // The title is percent-encoded as UTF-8 before the request layer sees it.
            paramParams.put("favoriteTitle",
                    URLEncoder.encode(topicTitle,
                            "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            // Reached only if the UTF-8 encoding is rejected; the raw title is then stored
            // instead.
            paramParams.put("favoriteTitle",
                    topicTitle);
        }
        
        action = USER_ACTION_ADD_TOPIC_FAVORITE;
        handlerAction(action,
                null);
    }

    /**
     * Stores the topic id as the only parameter and dispatches at once. With no BBSTopicDto, the
     * own-topic and already-good checks are skipped on this direct path.
     */
    public void addTopicGood(int topicId)
    {
        
        paramParams = new HashMap<String, Object>();
        paramParams.put("topicId",
                topicId);
        action = USER_ACTION_ADD_TOPIC_GOOD;
        handlerAction(action,
                null);
    }

    /**
     * Forces the cached download of one image. The input is a JSON string with a url field, and
     * the filtered result is discarded. Malformed JSON or a missing url is only logged.
     */
    public void downloadCacheImage(String json)
    {
        try
        {
            JSONObject json2 = new JSONObject(json);
            String url = json2.getString("url");
            Logger.debug(TAG, "downloadCacheImage url="+ url);
            imageDownloader.filterCacheImageSrc(url,
                    true);
        }
        catch (JSONException e)
        {
            Logger.logThrowable(TAG,
                    e);
        }
    }

    /**
     * Fetches a further page of replies from the topic-info endpoint. On success it sends 600 and
     * passes the raw JSON to the page through respPostReply.
     */
    public void getPostReply(int topicId, int pageIndex, int pageSize)
    {
        final String url = ServerConfig.getUrlByKey("bbs_get_topic_info");
        // This local map hides the field of the same name, so fetching replies never overwrites
        // the stored favourite or good parameters.
        Map<String, Object> paramParams = new HashMap<String, Object>();
        paramParams.put("topicId",
                topicId);
        paramParams.put("start",
                pageIndex);
        paramParams.put("size",
                pageSize);
        
        RequestDataHelper.post(ctx, url, paramParams,
                new ResultCallback<JSONObject>() {
                    
                    @Override
                    public void onFail(int statusCode, String code, String msg)
                    {
                        Logger.debug(TAG,
                                "statusCode:" + statusCode);
                        // Only status 200 with the not-found code is reported, as 900. Every other
                        // failure sends nothing.
                        if (statusCode == HttpURLConnection.HTTP_OK && ResultCode.NOTFOUNDDATA.toString().equals(code)){
                            Message message = handler.obtainMessage(900);
                            handler.sendMessage(message);
                        }
                    }
                    
                    @Override
                    public void onSuccess(JSONObject object) {
                        try
                        {
                            Message message = handler.obtainMessage(600);
                            if (object.has(RESPONSE_TOPIC_REPLY_LIST_KEY))
                            {
                                // Reply count is carried in arg2 and stays 0 when the key is
                                // absent. Unlike the topic load, the replies here are not run
                                // through the image rewriting.
                                message.arg2 = object.getJSONArray(RESPONSE_TOPIC_REPLY_LIST_KEY).length();
                            }
                            handler.sendMessage(message);
                        }
                        catch (JSONException e)
                        {
                            Logger.logThrowable(TAG,
                                    e);
                        }
                        // Placed after the catch, so the page receives the replies even if
                        // counting them threw.
                        respPostReply(object.toString());
                        Logger.debug(TAG, "call js>>javascript:HW.BBS.respPostReply('"+ object.toString() + "')");
                    }
                });
    }

    /**
     * Loads the topic and its first POST_QUERY_COUNT replies. When the load completes, it replays
     * any pending action with the parsed topic. isRefreshTopic true suppresses the respTopic push,
     * which is how resetAction reloads without re-rendering the page.
     */
    public void loadTopicData(int topicId, final boolean isRefreshTopic,
            String context)
    {
        // The context argument is appended to the URL as given, without any encoding.
        final String url = ServerConfig.getUrlByKey("bbs_get_topic_info")
                + "&clickfrom="
                + context;
        Map<String, Object> paramParams = new HashMap<String, Object>();
        paramParams.put("topicId",
                topicId);
        paramParams.put("start",
                0);
        paramParams.put("size",
                POST_QUERY_COUNT);
        
        HttpRequester.post(url, paramParams,
                new ResultCallback<JSONObject>() {

                    @Override
                    public void onFail(int statusCode, String code, String msg) 
                    {
                        // Obtained on every failure but sent only in the else branch. The
                        // not-found case sends 900 instead.
                        Message message = handler.obtainMessage(500);
                        Logger.debug(TAG, "statusCode:" +statusCode);
                        if (statusCode == HttpURLConnection.HTTP_OK && ResultCode.NOTFOUNDDATA.toString().equals(code)){
                            Message message1 = handler.obtainMessage(900);
                            handler.sendMessage(message1);
                        }else{
                            // Status 100 is reported as the network-anomaly code, and any other
                            // status keeps the server code. Both values go out in the Bundle with
                            // msg under errorCode and msg.
                            String codeTemp = 100 == statusCode ? ResultCode.NETWORK_ANOMALIES.toString() : code;
                            Bundle bundle = new Bundle();
                            bundle.putString("errorCode", codeTemp);
                            bundle.putString("msg", msg);
                            message.setData(bundle);
                            handler.sendMessage(message);
                        }
                    }
                    
                    @Override
                    public void onSuccess(JSONObject object) {
                        if(object != null){
                            try {
                                Message message = handler.obtainMessage(400);
                                
                                // The rewrite mutates object in place and runs first, so the
                                // parsed BBSTopicDto and the JSON pushed to the page both carry
                                // the rewritten image URLs.
                                handleBBSTopicJSONObjectImage(object);
                                
                                // getJSONObject throws when topic is missing, and the catch below
                                // then only logs it, so no message is sent in that case.
                                BBSTopicDto topicDto = BBSTopicDto.parseFromJson(object.getJSONObject("topic"));
                                if(topicDto != null){
                                    message.obj = topicDto;
                                    if (object.has(RESPONSE_TOPIC_REPLY_LIST_KEY))
                                    {
                                        // The reply count goes in arg1 here, whereas getPostReply
                                        // uses arg2.
                                        message.arg1= object.getJSONArray(RESPONSE_TOPIC_REPLY_LIST_KEY).length();
                                    }
                                    handler.sendMessage(message);
                                    
                                    // On a first load the page receives the topic together with
                                    // the current access token.
                                    if(!isRefreshTopic){
                                        respTopic(object.toString(),
                                                BbsManager.getInstance().getAccessToken());
                                    }
                                    // Replays the pending action with the freshly parsed topic,
                                    // which is what lets the good pre-checks in handlerAction see
                                    // the author and good state.
                                    handlerAction(action, topicDto);
                                    Logger.debug(TAG, "call js>>javascript:HW.BBS.respTopic("+ object.toString() + ")");
                                }else{
                                    // For example, a topic that parses to null calls onFail with
                                    // status 0 and the not-found code. Status 0 fails the HTTP_OK
                                    // test, so the else branch sends 500 with errorCode set to the
                                    // not-found code and msg set to the no-data text.
                                    onFail(0, ResultCode.NOTFOUNDDATA.toString(), ctx.getString(R.string.no_data));
                                }
                            } catch (JSONException e) {
                                Logger.logThrowable(TAG, e);
                            }
                        }else{
                            onFail(0, ResultCode.NOTFOUNDDATA.toString(), ctx.getString(R.string.no_data));
                        }
                    }
                });
    }

    /**
     * Opens the URL with any app that handles ACTION_VIEW. If none exists, the failure is only
     * logged.
     */
    public void openGotoLink(String url)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try
        {
            ctx.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.logThrowable(TAG,
                    e);
        }
    }

    /**
     * Stores an Intent for a plain reply, then dispatches it as the pending action. Without login
     * the Intent stays stored until resetAction replays it.
     */
    public void openPostReply(int topicId, int replyId)
    {
        
        Intent intent = new Intent(ctx, BBSReplyActivity.class);
        intent.putExtra("replyTopicId",
                topicId);
        intent.putExtra("replyReplyId",
                replyId);
        action = USER_ACTION_OPEN_POSTREPLY;
        this.intent = intent;
        handlerAction(action,
                null);
    }

    /**
     * Like openPostReply, but the Intent also carries the quoted reply's id, user, time and
     * content.
     */
    public void openQuoteReplay(int topicId, int quoteId, String quoteContent, String quoteTime, String quoteUser)
    {
        Intent intent = new Intent(ctx, BBSReplyActivity.class);
        intent.putExtra("replyTopicId",
                topicId);
        intent.putExtra("quoteReplyId",
                quoteId);
        intent.putExtra("quoteReplyUser",
                quoteUser);
        intent.putExtra("quoteReplyTime",
                quoteTime);
        intent.putExtra("quoteContent",
                quoteContent);
        
        action = USER_ACTION_OPEN_QUOTEREPLY;
        this.intent = intent;
        handlerAction(action,
                null);
    }

    /**
     * Opens the user profile directly, without any login check. A missing activity is only logged.
     */
    public void openUserInfo(String userId)
    {
        
        Intent intent = new Intent(ctx, UserInfoActivity.class);
        intent.putExtra("userId",
                userId);
        try
        {
            ctx.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.logThrowable(TAG,
                    e);
        }
    }

    /**
     * Builds two parallel lists with the same indices: the original URLs and their local cache
     * paths from FileBitmapConverter. It passes both, with the raw array and the start index, to
     * ImageViewPager. urlArray must be non-null.
     */
    public void openViewImage(String[] urlArray, int imageIndex)
    {
        ArrayList<String> cacheUrlList = new ArrayList<String>();
        ArrayList<String> httpUrlList = new ArrayList<String>();
        FileBitmapConverter fileBitmapConverter = new FileBitmapConverter(ctx);
        for (int i = 0; i < urlArray.length; i++)
        {
            httpUrlList.add(urlArray[i]);
            cacheUrlList.add(fileBitmapConverter.getCachePath(urlArray[i]));
        }
        
        Intent intent = new Intent();
        intent.putExtra("imageAttchData",
                urlArray);
        intent.putExtra("imageIndex",
                imageIndex);
        intent.putStringArrayListExtra("urlList",
                cacheUrlList);
        intent.putStringArrayListExtra("httpUrlList",
                httpUrlList);
        
        intent.setClass(ctx, ImageViewPager.class);
        try
        {
            ctx.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.logThrowable(TAG,
                    e);
        }
    }

    /**
     * The content is put into the call as a JavaScript expression, so it must already be a valid
     * literal such as quoted text or JSON.
     */
    public void refleshTopicContent(String content)
    {
        webView.loadUrl("javascript:HW.BBS.refleshTopicContent(" + content
                + ");");
    }

    /**
     * Replays the pending action, typically after returning from login. Favourite and good reload
     * the topic with isRefreshTopic true, and that load's success calls handlerAction with the
     * parsed topic. Reply actions dispatch straight away with the stored Intent, and the default
     * action does nothing.
     */
    public void resetAction(int topicId, String context)
    {
        switch (action)
        {
            case USER_ACTION_ADD_TOPIC_FAVORITE:
            case USER_ACTION_ADD_TOPIC_GOOD:
                loadTopicData(topicId,
                        true,
                        context);
                break;
            case USER_ACTION_OPEN_POSTREPLY:
            case USER_ACTION_OPEN_QUOTEREPLY:
                handlerAction(action,
                        null);
                break;
            default:
                break;
        }
    }

    /**
     * The reply JSON is inserted unquoted, so the page receives it as an object literal rather
     * than a string.
     */
    public void respPostReply(String replyList)
    {
        webView.loadUrl("javascript:HW.BBS.respPostReply(" + replyList+ ")");
    }

    /**
     * 调用JS接口，响应请求的帖子内容 javascript:HW.BBS.respTopic(json); 其中json为字符串：{"topic":
     * {BBSTopicDto实例}}
     * 
     * @param raw
     * @param token
     */
    public void respTopic(String raw, String token)
    {
        // The raw JSON becomes an object literal argument, and the token is wrapped in single
        // quotes as a string. A quote character inside the token would end that string early.
        webView.loadUrl("javascript:HW.BBS.respTopic("+ raw + ",'" + token + "')");
    }
}
