/*
 * Passes writes through to the wrapped stream, counts the bytes, and reports the running total to
 * the listener after each write. The count is an int and includes every byte written.
 */
package com.huawei.hedex.mobile.common.component.http.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Wrapper for upload's progress
 * 
 */
class GSUploadOutputStream extends FilterOutputStream {

    private final IwarProgressListener listener;
    private int transferred = 0;

    public GSUploadOutputStream(OutputStream out, IwarProgressListener listener) {
        super(out);
        this.listener = listener;
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        transferred++;
        listener.transferred(transferred);
    }

    /**
     * FilterOutputStream's default three-argument write loops over write(int). Here each chunk
     * goes straight to out, and write(byte[]) also lands here, so each byte is counted once.
     */
    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        out.write(buffer, offset, count);
        transferred += count;
        listener.transferred(transferred);
    }
}
