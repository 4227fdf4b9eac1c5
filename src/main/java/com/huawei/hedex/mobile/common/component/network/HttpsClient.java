/*
 * Builds a new Apache HttpClient on every call. It has a 30-second connect and read timeout, and a
 * scheme registry for plain http on port 80 and https on 443 through the library's default SSL
 * socket factory. A thread-safe connection manager lets one client serve several threads at once.
 */
package com.huawei.hedex.mobile.common.component.network;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The default client, for hosts with no custom certificate: http, and https checked against the
 * system's trusted authorities.
 */
public class HttpsClient
{
    /**
     * In milliseconds, used for both the connection timeout and the socket read timeout.
     */
    private static final int TIMEOUT_MS = 30000;

    public static HttpClient newHttpsClient()
    {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // The same params go to the manager and the client, so both get the timeouts.
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
    }
}
