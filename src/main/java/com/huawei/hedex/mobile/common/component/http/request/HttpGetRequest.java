/*
 * Sends a GET request over HttpURLConnection: it appends the encoded parameters to the URL,
 * attaches a stored cookie, saves any Set-Cookie headers back into HttpConfig, and returns the
 * status, plus the body stream and content length on 200. Malformed URL and I/O exceptions are
 * logged and not rethrown, so the caller gets a response holding only what was set before the
 * failure.
 */
package com.huawei.hedex.mobile.common.component.http.request;

import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpGetRequest extends HttpRequest {

    private static final String logTag = HttpPostRequest.class.getSimpleName();

    @Override
    public HttpResponse<InputStream> execute() throws HttpException {

        HttpResponse<InputStream> response = new HttpResponse<InputStream>();

        try {
            String tempUrl = this.url;
            if(params.size() > 0) {
                String queryStr = this.buildQueryString();
                if (tempUrl.endsWith("?") || tempUrl.endsWith("&")) {
                    tempUrl += queryStr;
                } else {
                    if (tempUrl.contains("?")) {
                        tempUrl += "&" + queryStr;
                    } else {
                        tempUrl += "?" + queryStr;
                    }
                }
            }
            URL httpUrl = new URL(tempUrl);
            URLConnection connection = httpUrl.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;

            httpConnection.setDoInput(true);
            httpConnection.setUseCaches(false);

            // The cookie lookup and the store below both use this.url without the query string, so
            // cookies are kept per base URL and shared across parameter sets.
            String cookie = HttpConfig.getInstance().getCookie2(url);
            if(!StringUtils.isEmpty(cookie)) {
                httpConnection.setRequestProperty("Cookie", cookie);
            }

            httpConnection.setRequestProperty("Charset", "UTF-8");
            httpConnection.setRequestProperty("Connection", "Keep-Alive");

            // Both the connect and the read limit are 20 seconds.
            httpConnection.setConnectTimeout(20000);
            httpConnection.setReadTimeout(20000);

            // Reading the response code sends the request and waits for the status line.
            int statusCode = httpConnection.getResponseCode();
            long contentLength = httpConnection.getContentLength();

            Map<String, List<String>> headerMap = httpConnection.getHeaderFields();

            if (null != headerMap && headerMap.containsKey("Set-Cookie")) {
                List<String> cookies = headerMap.get("Set-Cookie");
                HttpConfig.getInstance().setCookies(this.url, cookies);
            }

            response.setStatusCode(statusCode);

            if (HttpURLConnection.HTTP_OK == statusCode) {
                // The stream is opened only for 200 and is handed back unread, so the converter
                // must read it.
                InputStream input = httpConnection.getInputStream();
                response.setBody(input);
                response.setContentLength(contentLength);
            }
        } catch (MalformedURLException e) {
            Logger.logThrowable(logTag, e);
        } catch (IOException e) {
            Logger.logThrowable(logTag, e);
        }

        return response;
    }

}
