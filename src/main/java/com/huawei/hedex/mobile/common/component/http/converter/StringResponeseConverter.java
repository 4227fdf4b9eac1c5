/*
 * Reads an InputStream to its end as UTF-8 text, in chunks of 1024 chars, and returns it as one
 * String. An empty stream gives "", while an encoding or read failure is logged and gives null.
 */
package com.huawei.hedex.mobile.common.component.http.converter;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class StringResponeseConverter implements ResponseConverter<InputStream, String>{
    private static final String TAG = StringResponeseConverter.class.getSimpleName();
    
    @Override
    public void setContentLength(long contentLength) {}
    
    @Override
    public String convert(InputStream body) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(body, "UTF-8"));
            String result = "";
            final int bufferSize = 1024;
            int readSize;
            char[] buffer2 = new char[bufferSize];
            // read returns -1 only at end of stream. A short read appends only readSize
            // characters, so the unused tail of the buffer is never copied.
            while ((readSize = bufferedReader.read(buffer2)) != -1) {
                result += new String(buffer2, 0, readSize);
            }
            // Closing the BufferedReader also closes the wrapped stream. This line is reached only
            // when every read succeeded.
            bufferedReader.close();
            return result;
        } catch (UnsupportedEncodingException e) {
            Logger.logThrowable(TAG, e);
        } catch (IOException e) {
            Logger.logThrowable(TAG, e);
        }

        return null;
    }
}
