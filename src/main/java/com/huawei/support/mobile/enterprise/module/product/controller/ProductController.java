/*
 * Fetches pages of registered product applications from a server for a ProductRender, and checks
 * scanned ESN strings. getProducts builds a paging request from applyTime, applyId and a limit of
 * REQUEST_DATA_COUNT, then posts it with HttpClientComponent inside an anonymous
 * GetProductInfoTask. That task reads the whole response body as UTF-8 text. doResult checks
 * head.errorcode: "0" goes to parseProductEntities and onLoadProductsSuccessed, and anything else
 * goes to onLoadProductsFailed. The render gets onStart before the post is sent. context is set
 * only by the two-argument constructor and is passed to every post.
 */
package com.huawei.support.mobile.enterprise.module.product.controller;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.network.HttpClientComponent;
import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.common.render.RenderHolder;
import com.huawei.support.mobile.enterprise.common.entity.ProductEntity;
import com.huawei.support.mobile.enterprise.module.product.render.ProductRender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ProductController
 * @Description: 产品控制类，与响应的Render进行交互，隔绝Activity与外界直接打交道
 * 
 */
public class ProductController extends RenderHolder<ProductRender> {
    /**
     * @Fields ERRORCODE_NO_NETWORK : 无网络错误码
     */
    public static final int ERRORCODE_NO_NETWORK = 1001;

    /**
     * Page size sent as limit; a returned page shorter than this is taken by the list screen as
     * the last page.
     */
    public static final int REQUEST_DATA_COUNT = 20;

    /**
     * @Fields ERRORCODE_TIMEOUT : 超时请求
     */
    public static final int ERRORCODE_TIMEOUT = 1002;

    /***
     * @Fields LENGHT_LIMIT_80 : ESN号长度80位
     */
    private static final int LENGHT_LIMIT_80 = 80;

    /**
     * TAG
     */
    static final String TAG = ProductController.class.getSimpleName();

    /**
     * 上下文
     */
    Context context;

    /**
     *
     * @param context
     *            Context
     * @param render
     *            ProductRender
     */
    public ProductController(Context context, ProductRender render) {
        super(render);
        // Kept for the HTTP post in getProducts; the one-argument constructor leaves it null.
        this.context = context;
    }

    /**
     * @param render
     *            ProductRender
     */
    public ProductController(ProductRender render) {
        super(render);
    }

    /**
     * @param jsonString
     *            json字符串
     * @return ArrayList<ProductEntity> 产品实体类列表
     */
    final ArrayList<ProductEntity> parseProductEntities(String jsonString) {
        // Returned as an empty list, never null, when the input is empty or parsing stops before
        // any item is added.
        ArrayList<ProductEntity> productEntities = new ArrayList<ProductEntity>();
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jo = JsonUtils.parseObject(jsonString);
            try {
                // body is read as a string and parsed again, so it may arrive either as a nested
                // object or as JSON text.
                JSONObject bodyJo = JsonUtils.parseObject(jo.getString("body"));
                JSONArray applyJsonArray = bodyJo.getJSONArray("applyList");
                // Every item needs all six fields. A missing one throws JSONException, which ends
                // the loop but keeps earlier items, so if item 3 of 5 lacks esn, 2 entities are
                // returned.
                for (int i = 0; i < applyJsonArray.length(); i++) {
                    JSONObject jo2 = applyJsonArray.getJSONObject(i);
                    ProductEntity productEntity = new ProductEntity();
                    productEntity.setProductName(jo2.getString("productName"));
                    productEntity.setApplyId(jo2.getString("applyId"));
                    productEntity.setApplyTime(jo2.getString("applyTime"));
                    productEntity.setContractNo(jo2.getString("contractNo"));
                    productEntity.setEsn(jo2.getString("esn"));
                    // state is read through getString and then converted, so both "2" and 2 give
                    // the int 2.
                    productEntity.setState(Integer.parseInt(jo2.getString("state")));
                    productEntities.add(productEntity);
                }
            } catch (JSONException e) {
                Logger.logThrowable(TAG, e);
            }
        }
        return productEntities;
    }

    public void checkZoneInfo() {

    }

    /**
     * 请求更多产品信息
     * 
     * @param productApplyId
     *            产品申请id
     * @param updateTime
     *            更新时间
     */
    public void getProducts(String productApplyId, String updateTime) {

        Logger.debug(TAG, "[getProducts] productApplyId : " + productApplyId);
        String url = ServerUrlManager.getInstance().getUrl("get_productlist_url"); // 完整URL

        /** 申请列表下载用户注册成功的申请列表，每次取20条，然后进行刷新 */
        HashMap<String, Object> hp = new HashMap<String, Object>();
        // Paging cursor: empty applyId and applyTime ask for the first page, and the last loaded
        // item's values ask for the page after it.
        hp.put("applyTime", updateTime);
        hp.put("applyId", productApplyId);
        hp.put("limit", REQUEST_DATA_COUNT);
        // The same three values also form the posted body by plain concatenation; a first page
        // gives "applyTime=&applyId=&limit=20".
        final String bodyStr =
                "applyTime=" + updateTime + "&applyId=" + productApplyId + "&limit=" + REQUEST_DATA_COUNT;
        HttpRequest request = new HttpRequest(url);
        request.addParams(hp);
        // The URL after addParams, not the bare configured one, is what the task receives.
        url = request.getUrl();
        new GetProductInfoTask(url) {
            @Override
            public String doRequest(String url) {
                // Fired before the post so the render can show a loading state while the request
                // runs.
                getRender().onStart(url);
                // Stays "" on a null response, a non-200 status, a missing entity or a read error,
                // and doResult turns "" into failure code -1.
                String result = "";
                HttpResponse response =
                        new HttpClientComponent().post(url, bodyStr, null, context);

                if (response != null) {
                    int statusCode = 200; // StatusLine为空时按200处理
                    if (response.getStatusLine() != null) {
                        statusCode = response.getStatusLine().getStatusCode();
                    }
                    if (statusCode == 200) {
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            try {

                                InputStream stream = entity.getContent();
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024];
                                int count;

                                // Collects the whole body in 1024-byte chunks until read returns
                                // -1, then decodes once, so a multi-byte UTF-8 character split
                                // across two chunks is still decoded correctly.
                                while ((count = stream.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, count);
                                }
                                result = outputStream.toString("UTF-8");
                            } catch (IllegalStateException e) {
                                Logger.logThrowable(TAG, e);
                            } catch (UnsupportedEncodingException e) {
                                Logger.logThrowable(TAG, e);
                            } catch (IOException e) {
                                Logger.logThrowable(TAG, e);
                            }
                        }
                    }
                }
                return result;
            }

            @Override
            public void doResult(String result) {
                Logger.debug(TAG, "[doResult] result : " + result);
                if (TextUtils.isEmpty(result)) {
                    getRender().onLoadProductsFailed(-1, "load products failed.");
                } else {
                    JSONObject jsonObject = JsonUtils.parseObject(result);
                    JSONObject head = JsonUtils.getJSONObject(jsonObject, "head");
                    String errorcode = JsonUtils.getString(head, "errorcode");
                    // Only the exact string "0" counts as success; the full result is then parsed
                    // again from the top for the item list.
                    if (StringUtils.isEqual("0", errorcode)) {
                        ArrayList<ProductEntity> products = parseProductEntities(result);
                        getRender().onLoadProductsSuccessed(products);
                    } else {
                        String errMsg = JsonUtils.getString(head, "msg");
                        // A missing or non-numeric errorcode is reported as -1.
                        int code = -1;
                        try {
                            code = Integer.parseInt(errorcode);
                        } catch (NumberFormatException e) {
                            Logger.logThrowable(TAG, e);
                        }
                        // Example: errorcode "1005" gives code 1005 with head.msg, while "abc"
                        // gives -1 with head.msg.
                        getRender().onLoadProductsFailed(code, errMsg);
                    }
                }
            }
        }.execute();
    }

    /**
     * 检查是否为有效ESN
     * 
     * @param esn
     *            ESN字符串，包含数字，字母，-
     * @return boolean 是否有效
     */
    public boolean isValidESN(String esn) {
        // Null, empty or longer-than-80-character input is rejected before any character is
        // checked.
        if (TextUtils.isEmpty(esn) || esn.length() > LENGHT_LIMIT_80) {
            return false;
        }

        char[] ca = esn.toCharArray();
        for (char c : ca) {
            // Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII;
            // "2102-ABC9" passes, while "2102_ABC9" fails on '_'.
            if (!Character.isLetterOrDigit(c) && c != '-') {
                return false;
            }
        }
        return true;
    }
}
