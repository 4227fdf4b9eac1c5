/*
 * Reads the whole stream as UTF-8 text through StringResponeseConverter and parses it with
 * JsonUtil. An empty read raises HttpException code 5000, and any other failure while reading or
 * parsing becomes HttpException code 10400.
 */
package com.huawei.hedex.mobile.common.component.http.converter;

import com.huawei.hedex.mobile.common.component.http.request.HttpException;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class JsonResponeseConverter implements ResponseConverter<InputStream, JSONObject> {
    @SuppressWarnings("unused")
    private static final String TAG = JsonResponeseConverter.class.getSimpleName();

    @Override
    public void setContentLength(long contentLength) {}

    @Override
    public JSONObject convert(InputStream body) {
        try {
            StringResponeseConverter src = new StringResponeseConverter();
            String result = src.convert(body);
            if (StringUtils.isEmpty(result)) {
                throw new HttpException(5000, "response is null");
            }
            return JsonUtil.parse(result);
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {// JSONException or Other Exception
            throw new HttpException(10400, "JSON Formart errer");
        }
    }

}
