/*
 * Uploads a 5000-byte file from the app's cache directory to the stub server's error-log service
 * through HttpRequester.upload. It then checks three things: what the stub received, the
 * attachment id in the callback's result, and the progress dialog's final maximum and progress.
 * The callback stores each result in a list that the test waits on, and onFail turns any failure
 * into an assertion error.
 */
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
import java.util.ArrayList;
import java.util.List;

import stubserver.ServicesStub;
import stubserver.StubServer;

/** An upload's progress dialog counts bytes, up to the file's size (the uploads: PostTopicTest, UpdateTest). */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Test
    public void multipartUploadReportsByteProgressAndTheAttachment() throws Exception {
        StubServer.get();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // All-zero content is enough here, since only the length of 5000 is compared, at the
            // stub and in the dialog.
            out.write(new byte[5000]);
        }
        HttpUploadParam param = new HttpUploadParam();
        param.setFilePath(file.getPath());
        param.setUplaodUrl(StubServer.url("/services/errorlog?md5=x"));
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
                // Any failure callback fails the test and reports the code and message it was
                // given.
                throw new AssertionError(code + " " + msg);
            }
        }, dialog);
        // The assertions below read results, so they must wait until the success callback has
        // added one.
        Await.until(() -> !results.isEmpty());

        assertEquals("photo.jpg", ServicesStub.errorLogs().get(0).fileName);
        assertEquals(5000, ServicesStub.errorLogs().get(0).bytes.length);
        assertEquals(1, results.get(0).getResult().get(0).getAttachId());
        // Both max and progress equal 5000, the byte count written above, so progress is counted
        // in bytes and reaches the end of the file.
        assertEquals(5000, dialog.getMax());
        assertEquals(5000, dialog.getProgress());
    }
}
