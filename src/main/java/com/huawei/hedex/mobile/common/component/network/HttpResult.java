/*
 * Carries the outcome of a synchronous request: raw body bytes, the charset used to decode them,
 * response headers, a result code, a message and the Set-Cookie text. The public codes 10001 to
 * 10005 name failure kinds, from a malformed URL to cancellation. The body can be read as bytes,
 * as a string in the stored charset (UTF-8 unless changed), or as a decoded Bitmap.
 */
package com.huawei.hedex.mobile.common.component.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.protocol.HTTP;

/**
 * 同步请求返回的http结果对象
 */
public class HttpResult {
    /**
     * 请求结果 整形错误码 URL格式错误
     */
    public static final int MALFORMED_URL = 10001;

    /**
     * 请求结果 整形错误码 输入输出状态错误
     */
    public static final int IO_EXCEPTION = 10002;

    /**
     * 请求结果 整形错误码 接收超时
     */
    public static final int SOCKET_TIMEOUT = 10003;

    /**
     * 请求结果 整形错误码 连接超时
     */
    public static final int CONNECT_TIMEOUT = 10004;

    /**
     * 请求结果 整形错误码 取消
     */
    public static final int CANCEL = 10005;

    private static final String TAG = HttpResult.class.getSimpleName();

    /**
     * 请求结果 body数据
     */
    private byte[] body;

    /**
     * 请求结果 编码格式
     */
    private String encoding = HTTP.UTF_8;

    /**
     * 请求结果 header数据
     */
    private Map<String, List<String>> header = new HashMap<String, List<String>>();

    /**
     * 请求结果错误码
     */
    private int resultCode;

    /**
     * 请求结果body大小
     */
    private int lenght;

    /**
     * 请求结果错误信息
     */
    private String message;

    /**
     * 请求response.header中的‘Set-Cookie’数据
     */
    private String cookie;

    /**
     * 返回body数据
     */
    public byte[] getBody() {
        return body;
    }

    /**
     * 返回bitmap对象
     */
    public Bitmap getBodyAsBitmap() {
        Bitmap response = null;
        // Returns null for a missing or empty body, or for bytes BitmapFactory cannot decode.
        // Running out of memory while decoding is logged rather than passed on, and also gives
        // null.
        if (body != null && body.length > 0) {
            try {
                response = BitmapFactory.decodeByteArray(body, 0, body.length);
            } catch (OutOfMemoryError e) {
                Logger.error(TAG, e.toString());
            }
        }
        return response;
    }
    
    /**
     * 返回字符串数据对象
     */
    public String getBodyAsString() {
        // A null body gives "" rather than null. An unsupported charset also gives "", after
        // logging.
        String response = "";
        if (body != null) {
            try {
                response = new String(body, encoding);
            } catch (UnsupportedEncodingException e) {
                Logger.error(TAG, e.toString());
            }
        }
        return response;
    }

    /**
     * @return Set-Cookie
     */
    public String getCookie() {
        return cookie;
    }

    /**
     * 返回body编码格式
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * 返回头信息 MAP
     */
    public Map<String, List<String>> getHeader() {
        return header;
    }

    /**
     * 返回body大小
     */
    public int getLenght() {
        return lenght;
    }

    /**
     * 返回错误信息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 返回错误码
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 设置body数据
     */
    public void setBody(byte[] body) {
        // A null body is ignored and the previous body and length stay. Otherwise lenght is set
        // from the array, so a 512-byte body gives 512.
        if (body != null) {
            this.body = body;
            lenght = body.length;
        }
    }

    /**
     * @param cookie
     *            the cookie to set
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * 设置编码格式
     */
    public void setEncoding(String encoding) {
        // Null or empty resets the charset to UTF-8, so getEncoding never returns null.
        if (TextUtils.isEmpty(encoding)) {
            this.encoding = HTTP.UTF_8;
        } else {
            this.encoding = encoding;
        }
    }

    /**
     * 设置头信息
     */
    public void setHeader(Map<String, List<String>> header) {
        // The map is replaced by reference, and null is accepted, so getHeader can return null
        // after this call.
        this.header = header;
    }

    /**
     * 设置body大小
     */
    public void setLenght(int lenght) {
        // Can set a length that differs from body.length; a later setBody overwrites it.
        this.lenght = lenght;
    }

    /**
     * 设置错误信息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置错误码
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
