/*
 * A mutable holder with no behaviour: the request layer fills it with setters and callers read the
 * same fields back. Result is the body type, an InputStream from execute or a converted value
 * later.
 */
package com.huawei.hedex.mobile.common.component.http.request;

/**
 * Holds the status, body and text fields of a response; the same type is used for the raw stream
 * and for the converted result.
 */
public class HttpResponse<Result> {

    /**
     * 0 until setStatusCode is called.
     */
    private int statusCode;

    /**
     * Null until setBody is called.
     */
    private Result body;
    
    private String message;
    
    private String description;
    
    /**
     * Only GET fills this in; it stays 0 for POST responses.
     */
    private long contentLength;

    public Result getBody() {
        return body;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setBody(Result body) {
        this.body = body;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }
    
}
