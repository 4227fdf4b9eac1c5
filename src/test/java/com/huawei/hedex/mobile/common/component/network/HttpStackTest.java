/*
 * Tests the network layer in two ways. A GET to a loopback port with nothing listening must reach
 * the listener's onError exactly once, on the main looper's thread. POSTs through HttpRequester
 * must treat the head's error code as success or failure. The events list records every finished
 * or failed request as text, so a duplicate report would show up in the final string. setUp
 * registers the stub handler before each test, and the handler echoes the request's code parameter
 * back as the head's errorcode.
 */
package com.huawei.hedex.mobile.common.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.component.http.HttpRequester;
import com.huawei.hedex.mobile.common.component.http.ResultCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpStackTest {
    /**
     * Holds one entry per onFinished or onError call, in the order they arrive, and is compared
     * through its toString.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        // answers the head/body JSON with the error code the request asks for
        StubServer.get().handle("/test/mobile", exchange -> StubServer.sendJson(exchange, "{\"head\":{\"errorcode\":\""
                + StubServer.params(exchange).get("code") + "\",\"msg\":\"m\"},\"body\":{\"n\":7}}"));
    }

    private HttpRequestListener listener() {
        return new HttpRequestListener() {
            @Override
            public void onStart(HttpRequest request) {
            }

            @Override
            public void onFinished(HttpResult result) {
                events.add(result.getResultCode() + " " + result.getBodyAsString());
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // An assertion inside the callback checks which thread delivers the error.
                assertTrue(Looper.getMainLooper().isCurrentThread());
                events.add("error " + code);
            }

            @Override
            public void onProgress(HttpRequest request, int total, byte[] progress) {
            }
        };
    }

    @Test
    public void aFailedConnectionIsReportedOnceOnTheMainThread() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the request can only fail, and
        // only the error path runs.
        HttpUtils.get("http://127.0.0.1:1/nothing", new HashMap<String, Object>(), listener());
        Await.until(() -> !events.isEmpty());
        // The sleep and the second wait give a duplicate report time to arrive before the list is
        // compared, so a second error would make it "[error 10002, error 10002]".
        Thread.sleep(200);
        Await.until(() -> true);

        assertEquals("[error 10002]", events.toString());
    }

    @Test
    public void headErrorCodeDecidesSuccessOrFailure() throws Exception {
        final List<String> results = new ArrayList<String>();
        ResultCallback<JSONObject> callback = new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject body) {
                results.add("ok " + body.optInt("n"));
            }

            @Override
            public void onFail(int code, String msg, String description) {
                results.add("fail " + code + " " + msg + " " + description);
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("code", "0");
        HttpRequester.post(StubServer.url("/test/mobile"), params, callback);
        Await.until(() -> results.size() == 1);
        // The same map is reused with code "3", so the stub now answers with a non-zero head error
        // code.
        params.put("code", "3");
        HttpRequester.post(StubServer.url("/test/mobile"), params, callback);
        Await.until(() -> results.size() == 2);

        // On success the callback gets the body, whose n is 7. On failure it gets 200 as code, the
        // head's errorcode "3" as msg and the head's msg "m" as description.
        assertEquals("[ok 7, fail 200 3 m]", results.toString());
    }
}
