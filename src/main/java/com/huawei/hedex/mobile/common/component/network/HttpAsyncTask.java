/*
 * Runs one HTTP request on an AsyncTask. doInBackground opens an HttpURLConnection, adds cookies
 * and, for POST, a UTF-8 form body, then copies status, headers, charset and length into an
 * HttpResult; on a 200 response it also reads the body, publishing each chunk as progress.
 * Background failures are stored in fields rather than thrown, so onPostExecute on the main thread
 * reports either onError or onFinished to the listener and then removes the task from
 * HttpTaskScheduler. The connection and input stream are fields so that quietClose can release
 * them in the finally block on every path. Flags on the request decide whether cookies are read
 * from, or written back to, the WebView CookieManager.
 */
package com.huawei.hedex.mobile.common.component.network;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Asynchronous Http task
 * 
 */
public class HttpAsyncTask extends AsyncTask<Void, Object, HttpResult>
{
    /**
     * Http request
     */
    private HttpRequest httpRequest;
    
    /**
     * Http connection
     */
    HttpURLConnection httpURLConnection = null;
    
    /**
     * Content read buffer size
     */
    private final static int BUFFER_SIZE = 1024;
    
    /**
     * Log info
     */
    private static final String TAG = HttpAsyncTask.class.getSimpleName();

    /**
     * Http request listener
     */
    private HttpRequestListener requestListener;

    /**
     * Input stream.
     */
    InputStream inputStream = null;

    /**
     * Sync cookie key
     */
    private static final String SET_COOKIE = "Set-Cookie";

    /**
     * Cookie header
     */
    private static final String COOKIE = "Cookie";

    /**
     * Connection header key
     */
    private static final String CONNECTION = "Connection";

    /**
     * Charset header key
     */
    private static final String CHARSET = "Charset";

    
    /**
     * Content length value reported when the length is not set
     */
    private static final int CONTENT_LENGTH_NOTSET = -1;
    
    /**
     * Content-Type value for POST requests
     */
    private static final String CONTENT_TYPE = "application/x-www-form-urlencoded";

    /**
     * Error met in background: kept here and reported by onPostExecute, on the main thread.
     */
    private int errorCode;

    /**
     * Set only through onError, and every call in doInBackground passes null, so the listener gets
     * a null message for those errors.
     */
    private String errorMessage;

    /**
     * A non-null value marks the request as failed; onPostExecute tests this field, not errorCode.
     */
    private Throwable error;

    /**
     * @param httpRequest
     * @param requestListener
     */
    public HttpAsyncTask(HttpRequest httpRequest, HttpRequestListener requestListener)
    {
        this.httpRequest = httpRequest;
        this.requestListener = requestListener;
    }

    /**
     * @return the httpRequest
     */
    public HttpRequest getHttpRequest()
    {
        return httpRequest;
    }


    /**
     * check Cookie Send flag.
     */
    private void checkCookie()
    {
        // Must run after openConnection and before the connection sends, because
        // setRequestProperty throws IllegalStateException once connected. A "cookie" entry in the
        // params takes precedence over the CookieManager value.
        if (httpRequest.isSendCookie())
        {
            String cookie = getCookie(httpRequest.getUrl());
            if (httpRequest.getParams() != null && httpRequest.getParams().containsKey("cookie"))
            {
            	// The empty-string concatenation turns any param value into its string form, so a
            	// null value becomes the text "null".
            	httpURLConnection.setRequestProperty(COOKIE,""+httpRequest.getParams().get("cookie"));

            }
            else if (!TextUtils.isEmpty(cookie))
            {
            	httpURLConnection.setRequestProperty(COOKIE, cookie);
            }
        }
        // Logs only whether a Cookie header was set, never its value.
        Logger.error(TAG, "checkCookie set=" + (httpURLConnection.getRequestProperties().get("Cookie") != null));
    }

    /**
     * get Cookie
     * 
     * @param url
     * @return
     */
    private String getCookie(String url)
    {
        // Returning "" for a missing URL makes the caller's isEmpty check skip the header.
        if (TextUtils.isEmpty(url))
        {
            return "";
        }
        CookieManager cookieManager = CookieManager.getInstance();
        Logger.error(TAG, "getCookie url=" + url);
        Logger.error(TAG, "getCookie found=" + !TextUtils.isEmpty(cookieManager.getCookie(url)));

        // A null result, when nothing is stored for the URL, is handled by the caller's
        // TextUtils.isEmpty check.
        return cookieManager.getCookie(url);

    }

    /**
     * judge content lengh set
     * 
     * @param len
     * @return
     */
    private boolean isContentLenghtNotSet(int len)
    {
        // getContentLength gives -1 when the header is absent; 0 is also treated as unknown.
        return len == 0 || len == CONTENT_LENGTH_NOTSET;
    }

    /**
     * judge request valid
     * 
     * @return
     */
    private boolean isRequestValid()
    {
        // When this fails, doInBackground returns null without recording an error, so
        // onPostExecute calls onFinished(null).
        return httpRequest != null && !TextUtils.isEmpty(httpRequest.getUrl());
    }

    /**
     * inner error handle in background
     * 
     * @param errCode
     * @param msg
     * @param thr
     */
    private void onError(int errCode, String msg, Throwable thr)
    {
        // Only records the error; the listener is called later from onPostExecute, on the main
        // thread.
        this.errorCode = errCode;
        this.errorMessage = msg;
        this.error = thr;
    }

    /**
     * The charset named in a Content-Type header, or null.
     */
    private static String charsetOf(String contentType)
    {
        // Example: "text/html; charset=\"UTF-8\"" splits into "text/html" and "
        // charset=\"UTF-8\"". The second part is trimmed, its prefix matches case-insensitively,
        // and UTF-8 is returned without quotes. The first match wins.
        if (contentType != null)
        {
            for (String part : contentType.split(";"))
            {
                String item = part.trim();
                if (item.toLowerCase(java.util.Locale.US).startsWith("charset="))
                {
                    return item.substring("charset=".length()).replace("\"", "");
                }
            }
        }
        return null;
    }

    /**
     * quiet close stream
     */
    private void quietClose()
    {
        // The stream is closed before the connection is disconnected.
        if (inputStream != null)
        {
            try
            {

                inputStream.close();

            }
            catch (IOException e)
            {
                Logger.logThrowable(TAG, e);

            }

        }
        if (null != httpURLConnection)
        {
        	// Runs from the finally block of doInBackground, so the connection is released after
        	// errors as well.
        	httpURLConnection.disconnect();
        }
    }

    /**
     * remove this task from the scheduler
     */
    private void removeSelf()
    {
        // Called from onPostExecute after the listener has been notified.
        HttpTaskScheduler.getInstance().remove(this);
    }

    /**
     * sync cookie to android web
     * 
     * @param url
     * @param headers
     */
    private void syncCookie(String url, Map<String, List<String>> headers)
    {
        // Without a non-empty Set-Cookie entry the CookieManager is left untouched.
        if (headers == null || !headers.containsKey(SET_COOKIE))
        {
            return;
        }
        List<String> lstcookie = headers.get(SET_COOKIE);
        if (lstcookie == null || lstcookie.isEmpty())
        {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        for (String setcookie : lstcookie)
        {
            // Each value is stored against the request URL; redirects are not followed, so this is
            // the URL that answered.
            cookieManager.setCookie(url, setcookie);
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * write data to web server
     * 
     * @param param
     * @param hConnection
     */
    private void writeData(String param, HttpURLConnection hConnection)
    {
        // An empty body writes nothing, although the POST path has already set Content-Length to 0
        // and enabled output.
        if (TextUtils.isEmpty(param))
        {
            return;
        }

        OutputStream out = null;
        OutputStreamWriter os = null;
        try
        {
            // getOutputStream connects, so every request property has to be set before writeData
            // is called.
            out = hConnection.getOutputStream();
            os = new OutputStreamWriter(out, "UTF-8");
            os.write(param);
            os.flush();

        }
        catch (IOException e)
        {
            // Write errors are only logged; doInBackground then goes on to read the response.
            Logger.logThrowable(TAG, e);
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.close();
                }
                if (os != null)
                {
                    os.close();
                }
            }
            catch (IOException e)
            {
                Logger.logThrowable(TAG, e);

            }

        }

    }

    @Override
    protected HttpResult doInBackground(Void... param)
    {
        Logger.debug(TAG, "[doInBackground]");
        // An invalid request returns null before any connection is opened.
        if (!isRequestValid())
        {
            return null;
        }
        HttpResult result = null;

        try
        {
            URL url = new URL(httpRequest.getUrl());
            // setFollowRedirects is static and affects all HttpURLConnections in the process; 3xx
            // responses reach the result code check and get no body.
            HttpURLConnection.setFollowRedirects(false);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            // An unsupported method throws ProtocolException, an IOException, which is reported as
            // 10002.
            httpURLConnection.setRequestMethod(httpRequest.getMethod());
            checkCookie();
            httpURLConnection.setRequestProperty(CHARSET, "UTF-8");
            httpURLConnection.setRequestProperty(CONNECTION, "Keep-Alive");
            
            httpURLConnection.setConnectTimeout(httpRequest.getConnTimeout());
            httpURLConnection.setReadTimeout(httpRequest.getReadTimeout());
            
            if ("POST".equalsIgnoreCase(httpRequest.getMethod()))
            {
                String requestParam = httpRequest.generateParams();
                // Content-Length counts UTF-8 bytes, not characters: "a=é" is 3 characters but 4
                // bytes.
                int ilen = requestParam.getBytes("UTF-8").length;
                httpURLConnection.setRequestProperty("Content-Type", CONTENT_TYPE);
                httpURLConnection.setRequestProperty("Content-Length", String.valueOf(ilen));
                
                // Output must be enabled before writeData calls getOutputStream.
                httpURLConnection.setDoOutput(true);
            
                writeData(requestParam,httpURLConnection);
            }
            result = new HttpResult();

            // getHeaderFields sends the request and waits for the response if this has not
            // happened yet.
            result.setHeader(httpURLConnection.getHeaderFields());
            result.setResultCode(httpURLConnection.getResponseCode());
            result.setMessage(httpURLConnection.getResponseMessage());
            // Encoding stays null when Content-Type names no charset.
            result.setEncoding(charsetOf(httpURLConnection.getContentType()));
            result.setLenght(httpURLConnection.getContentLength());
            // For a repeated header, getHeaderField returns only the last value; the full list
            // remains in the header map.
            result.setCookie(httpURLConnection.getHeaderField("Set-Cookie"));
            if (httpRequest.isSyncCookie())
            {
                Map<String, List<String>> headerMap = result.getHeader();
                syncCookie(httpRequest.getUrl(), headerMap);
            }

            // Only status 200 reads a body; any other code, 206 included, returns a result without
            // one.
            if (HttpURLConnection.HTTP_OK == result.getResultCode())
            {
                ByteArrayOutputStream arrAyOutputStream = new ByteArrayOutputStream();
                inputStream = httpURLConnection.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(inputStream);

                if (isContentLenghtNotSet(result.getLenght()))
                {
                    // available() counts bytes readable without blocking, so this length reflects
                    // only what has arrived so far.
                    result.setLenght(bis.available());
                }

                byte[] buffer = new byte[BUFFER_SIZE];
                int readTotal = 0;
                int readLength = 0;
                long len = 0;
                if (httpRequest.isFile())
                {
                    // In file mode, the first getIndex bytes of the body are skipped so that
                    // delivery starts at that offset; skip may skip fewer, and the real count is
                    // logged.
                    len = bis.skip(httpRequest.getIndex());
                    Logger.debug(TAG, "[doInBackground] skip len : " + len);
                }
                // Each read returns at most BUFFER_SIZE (1024) bytes.
                while ((readLength = bis.read(buffer)) != -1)
                {
                    // In file mode chunks only go to publishProgress, so the body ends up empty
                    // and readTotal stays 0.
                    if (!httpRequest.isFile())
                    {
                        readTotal = readTotal + readLength;
                        arrAyOutputStream.write(buffer, 0, readLength);
                    }

                    // it is  Update progress bar.
                    publishProgress(Arrays.copyOf(buffer, readLength),readTotal,result.getLenght());
                    // Cancellation is checked after each chunk. AsyncTask then calls onCancelled
                    // instead of onPostExecute.
                    if (isCancelled())
                    {
                        break;
                    }
                }
                byte[] data = arrAyOutputStream.toByteArray();
                bis.close();
                arrAyOutputStream.close();
                Logger.debug(TAG, "[doInBackground]content len : " + data.length);
                result.setBody(data);

            }

        }
        catch (MalformedURLException e)
        {
            Logger.logThrowable(TAG, e);
            // Codes: 10001 bad URL, 10003 socket timeout, 10004 connect timeout, 10002 any other
            // I/O error. A partly filled result is still returned, but onPostExecute reports the
            // error instead.
            onError(10001, null, e);
        }
        catch (SocketTimeoutException ste)
        {
            Logger.logThrowable(TAG, ste);
            // Both timeout exceptions are IOException subclasses, so their catch blocks must come
            // before the IOException block.
            onError(10003, null, ste);
        }
        catch (ConnectTimeoutException cte)
        {
            Logger.logThrowable(TAG, cte);
            onError(10004, null, cte);
        }
        catch (IOException e)
        {
            Logger.logThrowable(TAG, e);
            onError(10002, null, e);
        }
        finally
        {
            quietClose();
        }

        return result;
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        if (requestListener != null)
        {
            // Cancellation is reported as error 10005 with a fresh Throwable.
            requestListener.onError(10005, "cancel task", new Throwable("cancel task"));
        }
    }

    @Override
    protected void onPostExecute(HttpResult result)
    {
        Logger.debug(TAG, "[onPostExecute]");
        super.onPostExecute(result);
        if (requestListener != null)
        {
            // A background error is reported instead of the result, once.
            if (error != null)
            {
                // For the codes set in doInBackground, errorMessage is null.
                requestListener.onError(errorCode, errorMessage, error);
            }
            else
            {
                requestListener.onFinished(result);
            }
        }
        removeSelf();

    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        Logger.debug(TAG, "[onPreExecute]");
        if (requestListener != null)
        {
            // Runs on the main thread before doInBackground starts.
            requestListener.onStart(httpRequest);
        }
    }

    @Override
    protected void onProgressUpdate(Object... values)
    {
        super.onProgressUpdate(values);

        // The three values follow the publishProgress call: a copy of the chunk, the running
        // total, and the content length.
        byte[] data = (byte[]) values[0];
        int readTotal = (Integer) values[1];
        int maxLength = (Integer) values[2];
        // an unknown length (0 or -1) is passed through unchanged
        int percent = maxLength;
        if (maxLength != 0 && maxLength != -1)
        {
            // Example: readTotal 512 with maxLength 2048 gives 51200/2048 = 25. In file mode
            // readTotal is 0, so the percent stays 0.
            percent = (int) ((float) (readTotal * 100) / maxLength);
        }

        if (requestListener != null)
        {
            requestListener.onProgress(httpRequest, percent, data);
        }

    }

}
