package com.huawei.hedex.mobile.common.component.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ProgressDialog;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadParam;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Test
    public void multipartUploadReportsByteProgressAndTheAttachment() throws Exception {
        PropertiesConfig.init(RuntimeEnvironment.getApplication());
        HttpConfig.init(RuntimeEnvironment.getApplication(), PropertiesConfig.getInstance());
        final List<String> received = new ArrayList<String>();
        StubServer.get().handle("/test/upload", exchange -> {
            String body = new String(StubServer.body(exchange), StandardCharsets.ISO_8859_1);
            received.add(exchange.getRequestHeaders().getFirst("Content-Type").split(";")[0] + " " + body.contains("photo.jpg"));
            StubServer.sendJson(exchange, "{\"head\":{\"errorcode\":\"0\"},\"body\":{\"attachs\":"
                    + "[{\"attachId\":11,\"attachUrl\":\"http://x/a1.jpg\"}]}}");
        });
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[5000]);
        out.close();
        HttpUploadParam param = new HttpUploadParam();
        param.setFilePath(file.getPath());
        param.setUplaodUrl(StubServer.url("/test/upload"));
        ArrayList<HttpUploadParam> params = new ArrayList<HttpUploadParam>();
        params.add(param);
        ProgressDialog dialog = new ProgressDialog(Robolectric.setupActivity(Activity.class));
        final List<HttpUploadResult> results = new ArrayList<HttpUploadResult>();

        HttpRequester.upload(params, new ResultCallback<HttpUploadResult>() {
            @Override
            public void onSuccess(HttpUploadResult result) {
                results.add(result);
            }

            @Override
            public void onFail(int code, String msg, String description) {
                throw new AssertionError(code + " " + msg);
            }
        }, dialog);
        Await.until(() -> !results.isEmpty());

        assertEquals("[multipart/form-data true]", received.toString());
        assertEquals(11, results.get(0).getResult().get(0).getAttachId());
        // progress and its maximum count bytes
        assertEquals(5000, dialog.getMax());
        assertEquals(5000, dialog.getProgress());
    }
}
