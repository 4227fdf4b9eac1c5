/*
 * Decodes an HTTP response stream into an Android Bitmap and wraps it as the body of an
 * HttpResponse. BitmapFactory reads the stream, and then the stream is closed here. A failure to
 * close is only logged, so the decoded bitmap is still returned. A stream that BitmapFactory
 * cannot decode leaves a null body.
 */
package com.huawei.hedex.mobile.common.component.http.converter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hedex.mobile.common.component.http.request.HttpResponse;
import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.IOException;
import java.io.InputStream;

public class BitmapResponseConverter implements ResponseConverter<InputStream, HttpResponse<Bitmap>> {
    private static final String TAG = BitmapResponseConverter.class.getSimpleName();
    
    @Override
    public void setContentLength(long contentLength) {}

    @Override
    public HttpResponse<Bitmap> convert(InputStream body) {
        HttpResponse<Bitmap> result = new HttpResponse<Bitmap>();
        Bitmap bitmap = BitmapFactory.decodeStream(body); 
        if (null != body) {
            try {
                body.close();
            } catch (IOException e) {
                Logger.logThrowable(TAG, e);
            }
        }
        result.setBody(bitmap);
        return result;
    }

}
