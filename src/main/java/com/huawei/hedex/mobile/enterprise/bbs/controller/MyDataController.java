/*
 * Loads the current user's own topics, replies or favourites, and deletes favourites. Results are
 * reported only as Android Handler messages to the handler given at construction. getTopicList
 * builds the query parameters and calls obtainDataFromServer, which sends a GET through
 * RequestDataHelper. On success it turns the "topics" JSON array into BBSTopicDto objects, each
 * with its "myPostList" replies attached. The list is sent as message 1011 with a bundle.
 * delTopicFav posts a comma-joined id list. Both requests map failure statuses to the same message
 * codes; only delete also checks for error code "601".
 */
package com.huawei.hedex.mobile.enterprise.bbs.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.config.ServerConfig;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicReply;
import com.huawei.hedex.mobile.enterprise.bbs.helper.RequestDataHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDataController {

    /**
     * Takes DataController's simple name, so this class's log lines appear under the
     * "DataController" tag.
     */
    static final String TAG = DataController.class.getSimpleName();

    private final String BBS_TOPICS = "topics";
    private final String BBS_POSTLIST = "myPostList";
    private final String BBS_DATA = "data";
    /**
     * Compared with the server's error code string, not the HTTP status, in delTopicFav.
     */
    private final String BLACK_USERID = "601";
    Handler handler;
    private Context context;

    public MyDataController(Context context, Handler handler) {
        super();
        this.handler = handler;
        this.context = context;
    }

    /**
     * Failure status mapping: 100 goes to message -9, 5000 to 121, and 4001 or any other status to
     * 102. A null success body sends 120, and a JSON structure error sends 102.
     */
    private void obtainDataFromServer(String url, Map<String, Object> params) {
        RequestDataHelper.get(context, url, params, new ResultCallback<JSONObject>() {
            @Override
            public void onFail(int status, String code, String msg) {
                Logger.debugFormat(TAG, "[onFail] status code : %s , error code : %s , msg : %s .", status, code, msg);
                switch (status) {
                    case 100: {
                        handler.sendEmptyMessage(-9);
                        break;
                    }
                    case 4001: {
                        handler.sendEmptyMessage(102);
                        break;
                    }
                    case 5000: {
                        handler.sendEmptyMessage(121);
                        break;
                    }
                    default: {
                        handler.sendEmptyMessage(102);
                        break;
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                if (null != data) {
                    try {
                        ArrayList<BBSTopicDto> ret = new ArrayList<BBSTopicDto>();
                        // getJSONArray throws JSONException when "topics" is absent or not an
                        // array, which drops to the catch and sends 102 instead of a result.
                        JSONArray jsonArray = (JSONArray) data.getJSONArray(BBS_TOPICS);
                        if (null != jsonArray && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataJson = jsonArray.optJSONObject(i);
                                Type type = new TypeToken<BBSTopicDto>() {
                                }.getType();
                                // Each topic object is deserialized whole with Gson into
                                // BBSTopicDto; its nested reply array is then parsed separately
                                // below and set on it.
                                BBSTopicDto bbsTopicDto = (BBSTopicDto) JsonUtil.fromJson(dataJson.toString(), type);
                                List<BBSTopicReply> bbsPostList = new ArrayList<BBSTopicReply>();
                                // A topic without a "myPostList" array throws here, which discards
                                // the whole result, including topics already parsed, and sends
                                // 102.
                                JSONArray jsonArray1 = dataJson.getJSONArray(BBS_POSTLIST);
                                if (null != jsonArray1 && jsonArray1.length() > 0) {
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject dataJson1 = jsonArray1.optJSONObject(j);
                                        Type type1 = new TypeToken<BBSTopicReply>() {
                                        }.getType();
                                        BBSTopicReply bbsTopicDto1 = (BBSTopicReply) JsonUtil.fromJson(dataJson1.toString(), type1);
                                        bbsPostList.add(bbsTopicDto1);
                                    }
                                }
                                // Topics whose reply array is empty still get an empty list rather
                                // than null.
                                bbsTopicDto.setBbsPostList(bbsPostList);
                                ret.add(bbsTopicDto);
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(BBS_DATA, ret);
                        // Success is message what 1011 (102 + 909), carrying the ArrayList under
                        // key "data"; an empty "topics" array yields an empty list, not a failure.
                        sendMessage(102 + 909, bundle);
                        Logger.debugFormat(TAG, "[onSuccess] result data : %s .", data.toString());
                    } catch (JSONException e) {
                        Logger.errorFormat(TAG, "[onFail] result data : %s .", e.toString());
                        sendMessage(102);
                    }
                } else {
                    Logger.debugFormat(TAG, "[onSuccess] result data : %s .", "data is null");
                    sendMessage(120);
                }
            }
        });
    }

    /**
     * obtainMessage stamps the code as the message's what, so receivers switch on msg.what.
     */
    final void sendMessage(int imageId) {
        Message msg = handler.obtainMessage(imageId);
        handler.sendMessage(msg);
    }

    /**
     * The bundle is attached only when non-null, so a null bundle sends a bare message with just
     * the code.
     */
    final void sendMessage(int tipKey, Bundle bundle) {
        Message msg = handler.obtainMessage(tipKey);

        if (null != bundle) {
            msg.setData(bundle);
        }

        handler.sendMessage(msg);
    }

    /**
     * Only the list contents are sent; the ids are joined into one "delaimid" value by the loop
     * below.
     */
    public void delTopicFav(String userId, List<String> list, boolean isRequestNow) {
        Map<String, Object> mapParams = new HashMap<String, Object>();
        String url = ServerConfig.getUrlByKey("bbs_mytopic_delfav");
        String delfavids = "";
        for (String id : list) {
            delfavids += id + ",";
        }
        // Drops the trailing comma, so ["7","9"] becomes "7,9," and then "7,9". The list must hold
        // at least one id, because an empty list leaves "" and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        delfavids = delfavids.substring(0, delfavids.length() - 1);
        mapParams.put("delaimid", delfavids);
        RequestDataHelper.post(context, url, mapParams, new ResultCallback<JSONObject>() {
            @Override
            public void onFail(int status, String code, String msg) {
                Logger.debugFormat(TAG, "[onFail] status code : %s , error code : %s , msg : %s .", status, code, msg);
                // The error-code check comes before the status switch, so code "601" sends message
                // 601 whatever the status is.
                if (BLACK_USERID.equals(code)) {
                    // 黑名單用戶
                    handler.sendEmptyMessage(601);
                } else {
                    switch (status) {
                        case 100: {
                            handler.sendEmptyMessage(-9);
                            break;
                        }
                        case 4001: {
                            handler.sendEmptyMessage(102);
                            break;
                        }
                        case 5000: {
                            handler.sendEmptyMessage(121);
                            break;
                        }
                        default: {
                            handler.sendEmptyMessage(102);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject data) {
                    // Any success reply sends 103; the response body is not inspected.
                    handler.sendEmptyMessage(103);
            }
        });

    }

    /**
     * The size parameter is always sent. movePosition is sent as "time" only when paging, which is
     * when refresh is false.
     */
    public void getTopicList(String type, String userId, int size, long movePosition, boolean refresh) {
        Map<String, Object> mapParams = new HashMap<String, Object>();
        String url = ServerConfig.getUrlByKey("bbs_mytopic");
        mapParams.put("userid", userId);
        mapParams.put("size", size);
        if (!refresh) {
            mapParams.put("time", movePosition);
        }
        // "topic" maps to type 3, "reply" to 0 and "fav" to 2. Any other string sends no type
        // parameter, and a null type throws NullPointerException here.
        if (type.equals("topic")) {
            mapParams.put("type", 3);
        } else if (type.equals("reply")) {
            mapParams.put("type", 0);
        } else if (type.equals("fav")) {
            mapParams.put("type", 2);
        }
        obtainDataFromServer(url, mapParams);

    }

}
