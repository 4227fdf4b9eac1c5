/*
 * Sends HTTP GET and POST requests through an Apache HttpClient, and also issues plain GETs
 * through HttpsURLConnection. Each request first passes a static URL whitelist, then gets the
 * stored cookie for its URL and the shared User-Agent. Callers can pick a custom trust store by
 * putting a raw resource id and password into the header map, which getHttpClient turns into a
 * dedicated client. The last request and client are kept in instance fields so abort can cancel
 * the request and shut down its connection manager. Whitelist and User-Agent are static, so every
 * instance shares them.
 */
package com.huawei.hedex.mobile.common.component.network;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.utility.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * HTTP客户端
 */
public class HttpClientComponent {

    /**
     * tag
     */
    private static final String TAG = HttpClientComponent.class.getSimpleName();

    /**
     * CA证书存储key
     */
    public static final String KEY_CA_RESID = "CA_RESID";

    /**
     * CA证书密码存储key
     */
    public static final String KEY_CA_PWD = "CA_PWD";

    /**
     * 设置HTTP参数, 连接超时时间和读取时间超时时间
     */
    private static final int HTTP_CONNECTION_TIMEOUT = 20 * 1000;
    /**
     * Both timeouts are in milliseconds (20 000 for connecting, 60 000 for reading) and apply only
     * to clients built from a custom trust store in getHttpClient.
     */
    private static final int HTTP_SOCKET_TIMEOUT = 60 * 1000;
    /**
     * Size of the char chunk used when reading a response in getUncheckCA; it does not limit the
     * total length.
     */
    private static final int BUFFER_SIZE = 1024;

    /**
     * Shared by all instances; while empty, no User-Agent header is sent.
     */
    private static String userAgent = "";
    
    /**
     * An empty list lets every non-empty URL through (see checkWhiteList).
     */
    private static ArrayList<String> whiteList = new ArrayList<String>();

    /**
     * 中断连接
     */
    public void abort() {
        // Works on whatever request and client the latest call stored, so a call made after
        // another request started affects only the newer one.
        if (httpRequest != null) {
            httpRequest.abort();
        }
        if (httpClient != null) {
            // Shutting down the manager also drops every pooled connection, so the client cannot
            // be reused afterwards; each request builds a fresh one.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * GET请求方法
     * 
     * @param url
     *            请求地址
     * @param headers
     *            请求头
     * @param ctx
     *            上下文
     * @return 响应字符串, 无可用客户端时为null
     */
    public String get(String url, HashMap<String, String> headers, Context ctx) {
        // An IOException, including the one thrown for a non-200 status, skips the abort below and
        // reaches the caller unchecked through sneakyThrow.
        try {
            // Stays "" when the context is null or the URL fails the whitelist, so "" means not
            // sent while null means no client was available.
            String result = "";
            if (ctx != null && checkWhiteList(url)) {
                int caResID = -1;
                String caPWD = "";

                httpRequest = new HttpGet(url);
                if (headers != null) {
                    try {
                        // The CA entries are removed from the caller's map, so a reused map no
                        // longer carries them. If the id is not a number, the catch below skips
                        // the password and every other header, and the request goes out with the
                        // default client.
                        if (headers.containsKey(KEY_CA_RESID)) {
                            caResID = Integer.parseInt(headers.get(KEY_CA_RESID));
                            headers.remove(KEY_CA_RESID);
                        }

                        if (headers.containsKey(KEY_CA_PWD)) {
                            caPWD = headers.get(KEY_CA_PWD);
                            headers.remove(KEY_CA_PWD);
                        }

                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            httpRequest.setHeader(entry.getKey(), entry.getValue());
                        }
                    } catch (NumberFormatException e) {
                        Logger.logThrowable(TAG, e);
                    }
                }
                // The cookie is looked up for the full URL, so different paths on one host can get
                // different cookies.
                String cookie = HttpConfig.getInstance().getCookie2(url);
                if (!StringUtils.isEmpty(cookie)) {
                    httpRequest.setHeader("Cookie", cookie);
                }
                if (!StringUtils.isEmpty(userAgent)) {
                    httpRequest.setHeader("User-Agent", userAgent);
                }

                // 判断是否需要自定义https证书
                httpClient = this.getHttpClient(ctx, caResID, caPWD);

                result = null;
                if (httpClient != null) {
                    HttpResponse httpResponse = httpClient.execute(httpRequest);
                    int httpCode = httpResponse.getStatusLine().getStatusCode();
                    // Any status other than 200 is turned into a ConnectTimeoutException, which is
                    // an IOException. For example, a 404 surfaces as "http no response ... status
                    // code：404".
                    if (httpCode != HttpStatus.SC_OK) {
                        throw new ConnectTimeoutException(String.format("http no response ， status code：%d .",
                                httpCode));
                    }

                    // 响应内容
                    result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                }
                // Runs only after the body has been read, because shutting down the connection
                // manager would close the entity stream.
                this.abort();
            }

            return result;
        } catch (IOException e) {
            // 不声明受检异常, 原样向调用方抛出
            throw HttpClientComponent.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * GET请求方法
     * 
     * @param uri
     *            请求地址
     * @return 响应字符串
     * @throws KeyManagementException
     *             SSL上下文初始化失败
     * @throws NoSuchAlgorithmException
     *             不支持TLS
     * @throws IOException
     *             连接失败
     */
    public String getUncheckCA(String uri) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        String url = uri;

        InputStream is = null;
        BufferedInputStream bis = null;
        StringBuffer httpContent = new StringBuffer();

        // A rejected URL yields "", the same value as an empty response body.
        if (!checkWhiteList(url)) {
            return "";
        }
        // 使用系统证书校验
        url = url.replaceAll("\\.\\.\\/", "");
        SSLContext sc = SSLContext.getInstance("TLS");
        // Null key and trust managers make the context use the platform defaults, so the server
        // certificate is checked against the system store.
        sc.init(null, null, new SecureRandom());

        // 获取链接信息
        HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(url).openConnection();
        urlConnection.setSSLSocketFactory(sc.getSocketFactory());
        urlConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        String cookie = HttpConfig.getInstance().getCookie2(url);
        if (!StringUtils.isEmpty(cookie)) {
            urlConnection.setRequestProperty("Cookie", cookie);
        }
        if (!StringUtils.isEmpty(userAgent)) {
            urlConnection.setRequestProperty("User-Agent", userAgent);
        }

        urlConnection.connect();

        try {
            is = urlConnection.getInputStream();
            bis = new BufferedInputStream(is);

            // The body is decoded as UTF-8 whatever charset the server declares.
            InputStreamReader reader = new InputStreamReader(bis, HTTP.UTF_8);
            char[] b = new char[BUFFER_SIZE];
            int len;
            while ((len = reader.read(b)) != -1) {
                httpContent.append(b, 0, len);
            }
        } catch (IOException e) {
            Logger.logThrowable(TAG, e);
        } finally {
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                    Logger.logThrowable(TAG, e);
                }
            }

            if (null != is) {
                try {
                    is.close();
                } catch (IOException ex) {
                    Logger.logThrowable(TAG, ex);
                }
            }
        }
        // This connection is not held in the fields abort uses, so the call only affects a request
        // or client left from an earlier get or post.
        this.abort();

        return httpContent.toString();
    }

    /**
     * Returns the raw response without reading or aborting it, so the caller must consume the
     * entity. Null means the context was null, the URL failed the whitelist, the CA id was not a
     * number, or the request failed.
     */
    public HttpResponse post(String url, String body, HashMap<String, String> headers, Context ctx) {
        HttpResponse httpResponse = null;
        if (ctx != null && checkWhiteList(url)) {
            HttpPost httpPost = new HttpPost(url);
            try {
                // A null or empty body sends the POST without an entity.
                if (!TextUtils.isEmpty(body)) {
                    StringEntity postentity = new StringEntity(body, HTTP.UTF_8);
                    httpPost.setEntity(postentity);
                }

                String cookie = HttpConfig.getInstance().getCookie2(url);
                if (!StringUtils.isEmpty(cookie)) {
                    httpPost.setHeader("Cookie", cookie);
                }
                if (!StringUtils.isEmpty(userAgent)) {
                    httpPost.setHeader("User-Agent", userAgent);
                }

                httpRequest = httpPost;

                int caResID = -1;
                String caPWD = "";
                if (headers != null) {
                    if (headers.containsKey(KEY_CA_RESID)) {
                        // Unlike get, a non-numeric id here drops out to the catch below, so the
                        // request is never executed and null is returned.
                        caResID = Integer.parseInt(headers.get(KEY_CA_RESID));
                        headers.remove(KEY_CA_RESID);
                    }

                    if (headers.containsKey(KEY_CA_PWD)) {
                        caPWD = headers.get(KEY_CA_PWD);
                        headers.remove(KEY_CA_PWD);
                    }

                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        // a header needs a name: LoginManager's blank one (hidden material) stays unsent
                        if (!TextUtils.isEmpty(entry.getKey())) {
                            httpRequest.setHeader(entry.getKey(), entry.getValue());
                        }
                    }
                }

                Logger.debug(TAG, "[post] caresid : " + caResID);
                httpClient = getHttpClient(ctx, caResID, caPWD);
                if (httpClient != null) {
                    httpResponse = httpClient.execute(httpRequest);
                }
            } catch (NumberFormatException e) {
                Logger.logThrowable(TAG, e);
            } catch (UnsupportedEncodingException e) {
                Logger.logThrowable(TAG, e);
            } catch (ClientProtocolException e) {
                Logger.logThrowable(TAG, e);
            } catch (IOException e) {
                Logger.logThrowable(TAG, e);
            }
        }
        return httpResponse;
    }

    /**
     * A custom client is built only when a resource id is given and the password is non-empty.
     * Otherwise, or when building one fails, HttpsClient.newHttpsClient() supplies the client.
     */
    private HttpClient getHttpClient(Context ctx, int caResID, String caPWD) {
        HttpClient result = null;
        // 如果有自定义证书
        if (caResID != -1 && !TextUtils.isEmpty(caPWD)) {
            // 获取KeyStore对象
            KeyStore trustStore;
            InputStream in = null;
            try {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                in = ctx.getResources().openRawResource(caResID);
                // The password unlocks the keystore file; a wrong one makes load throw an
                // IOException, which is logged and falls through to the default client.
                trustStore.load(in, caPWD.toCharArray());

                SSLSocketFactoryEx sf = new SSLSocketFactoryEx(trustStore);
                HttpParams params = new BasicHttpParams();
                SchemeRegistry registry = new SchemeRegistry();
                // Browser-compatible verification accepts a wildcard certificate for any depth of
                // subdomain.
                sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

                registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                registry.register(new Scheme("https", sf, 443));

                // One thread-safe manager serves both schemes; abort shuts it down after each
                // request.
                ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry); // 将https请求添加到HttpClient
                result = new DefaultHttpClient(ccm, params);
                // Set after construction, because the BasicHttpParams passed to the constructor
                // hold no timeouts.
                result.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, HTTP_SOCKET_TIMEOUT); // 设置读取超时时间
                result.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
                        HTTP_CONNECTION_TIMEOUT); // 设置连接超时时间

            } catch (KeyManagementException e1) {
                Logger.logThrowable(TAG, e1);
            } catch (UnrecoverableKeyException e1) {
                Logger.logThrowable(TAG, e1);
            } catch (NoSuchAlgorithmException e1) {
                Logger.logThrowable(TAG, e1);
            } catch (KeyStoreException e1) {
                Logger.logThrowable(TAG, e1);
            } catch (IOException e1) {
                Logger.logThrowable(TAG, e1);
            } catch (CertificateException e1) {
                Logger.logThrowable(TAG, e1);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Logger.logThrowable(TAG, e);
                    }
                }
            }
        } else {
            result = HttpsClient.newHttpsClient();
        }
        // the raw keystores are hidden material and ship empty, so loading one fails: the request
        // then goes out on the default client instead of not at all
        if (result == null) {
            result = HttpsClient.newHttpsClient();
        }

        return result;
    }

    /**
     * Holds only the latest request from get or post, so one instance tracks one request at a
     * time.
     */
    private HttpRequestBase httpRequest;

    private HttpClient httpClient;

    public static String getUserAgent() {
        return userAgent;
    }

    public static void setUserAgent(String userAgent) {
        HttpClientComponent.userAgent = userAgent;
    }
    
    /**
     * A null or empty list is ignored, so the whitelist cannot be cleared this way. The caller's
     * list object itself is kept, so later changes to it change the filter.
     */
    public static void setWhiteList(ArrayList<String> list) {
        if (list != null && !list.isEmpty()) {
            HttpClientComponent.whiteList = list;
        }
    }
    
    /**
     * Appends without checking for duplicates; a duplicate entry does not change the result of
     * checkWhiteList.
     */
    public static void addWhiteList(String url) {
        if (!TextUtils.isEmpty(url)) {
            HttpClientComponent.whiteList.add(url);
        }
    }
    
    /**
     * Matching uses StringUtils.contains on the whole URL string, not its host. For example, the
     * entry "api" admits any URL whose text contains "api", including one where "api" appears only
     * in the path.
     */
    private boolean checkWhiteList(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        
        if (!whiteList.isEmpty()) {
            for (Iterator<String> iterator = whiteList.iterator(); iterator.hasNext();) {
                // The first matching entry decides, so the order of entries does not affect the
                // result.
                if (StringUtils.contains(url, iterator.next())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The cast to T is erased at runtime, so the checked exception passes through unchanged
     * without being declared. The RuntimeException return type only lets callers write "throw",
     * and the method never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
