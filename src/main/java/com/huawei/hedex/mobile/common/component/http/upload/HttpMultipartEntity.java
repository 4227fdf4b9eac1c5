/*
 * Multipart request entity that reports upload progress through an IwarProgressListener while the
 * entity is written out.
 */
package com.huawei.hedex.mobile.common.component.http.upload;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class HttpMultipartEntity extends MultipartEntity {

    private final IwarProgressListener listener;

    public HttpMultipartEntity(IwarProgressListener listener) {
        super();
        this.listener = listener;
    }

    public HttpMultipartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset,
            IwarProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // Because the target stream is wrapped, boundaries and part headers are counted along with
        // the file bytes. The reported count can therefore exceed the file length, and
        // HttpUploadTask caps it.
        super.writeTo(new GSUploadOutputStream(outstream, this.listener));
    }
}
