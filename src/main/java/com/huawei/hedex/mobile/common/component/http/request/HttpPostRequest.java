/*
 * Sends a POST request over HttpURLConnection, writing the parameters as a UTF-8 form-encoded
 * body, exchanging cookies with HttpConfig, and returning the status and, on 200, the unread body
 * stream. Unlike the GET request, failures are rethrown as HttpException with a code and
 * description, which AsyncHttpTask copies into its response. Headers are all set before writeBody
 * opens the output stream, because they cannot be changed once writing starts.
 */
package com.huawei.hedex.mobile.common.component.http.request;

import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpPostRequest extends HttpRequest {

    private static final String logTag = HttpPostRequest.class.getSimpleName();

    /**
     * Writes the body as UTF-8 and flushes it; I/O errors are only logged, so after a failed write
     * execute still goes on to read the response code.
     */
    private void writeBody(String body, HttpURLConnection httpConnection) {

        OutputStream output = null;
        OutputStreamWriter outputWriter = null;
        try {
            output = httpConnection.getOutputStream();
            outputWriter = new OutputStreamWriter(output, "UTF-8");

            outputWriter.write(body);
            outputWriter.flush();
        } catch (IOException e) {
            Logger.logThrowable(logTag, e);
        } finally {
            try {
                if (output != null) {
                    output.close();
                }

                if (outputWriter != null) {
                    outputWriter.close();
                }
            } catch (IOException e) {
                Logger.logThrowable(logTag, e);
            }
        }
    }

    @Override
    public HttpResponse<InputStream> execute() throws HttpException {

        HttpResponse<InputStream> response = new HttpResponse<InputStream>();
        try {
            URL httpUrl = new URL(url);
            URLConnection connection = httpUrl.openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;

            // Output must be enabled before getOutputStream can be called in writeBody.
            httpConnection.setDoOutput(true);
            httpConnection.setDoInput(true);
            httpConnection.setUseCaches(false);

            httpConnection.setRequestMethod("POST");

            String cookie = HttpConfig.getInstance().getCookie2(url);
            if (!StringUtils.isEmpty(cookie)) {
                httpConnection.setRequestProperty("Cookie", cookie);
            }

            httpConnection.setRequestProperty("Charset", "UTF-8");
            httpConnection.setRequestProperty("Connection", "Keep-Alive");

            httpConnection.setConnectTimeout(20000);
            httpConnection.setReadTimeout(20000);

            // With no parameters no body is written and no Content-Type or Content-Length header
            // is sent.
            if (params.size() > 0) {

                String queryStr = buildQueryString();
                // Content-Length is the UTF-8 byte count rather than the character count, which
                // differs for non-ASCII characters that take two to four bytes each.
                int contentLength = queryStr.getBytes("UTF-8").length;
                httpConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                httpConnection.setRequestProperty("Content-Length", String.valueOf(contentLength));

                writeBody(queryStr, httpConnection);
            }

            // Reading the response code completes the request and waits for the status line.
            int statusCode = httpConnection.getResponseCode();

            Map<String, List<String>> headerMap = httpConnection.getHeaderFields();

            // Cookies are stored under the same url that getCookie2 reads above, so later requests
            // to this URL send them back.
            if (null != headerMap && headerMap.containsKey("Set-Cookie")) {
                List<String> cookies = headerMap.get("Set-Cookie");
                HttpConfig.getInstance().setCookies(url, cookies);
            }

            response.setStatusCode(statusCode);

            if (HttpURLConnection.HTTP_OK == statusCode) {
                InputStream input = httpConnection.getInputStream();
                response.setBody(input);
            }
        } catch (MalformedURLException e) {
            Logger.logThrowable(logTag, e);
            throw new HttpException(5000, "url exception");
        } catch (ProtocolException e) {
            Logger.logThrowable(logTag, e);
            throw new HttpException(5000, "protocol exception");
        } catch (SocketTimeoutException e) {
            Logger.logThrowable(logTag, e);
            throw new HttpException(5001, "time out");
        } catch (IOException e) {
            Logger.logThrowable(logTag, e);
            throw new HttpException(5000, "protocol exception");
        }

        return response;
    }

}
