/*
 * Supplies TLS sockets for the Apache HTTP client from an SSLContext whose trust managers come
 * from the given trust store, while keeping the parent class's hostname verifier for checks on
 * layered sockets.
 */
package com.huawei.hedex.mobile.common.component.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

class SSLSocketFactoryEx extends SSLSocketFactory
{
    /**
     * Assigned after super(truststore) returns; getInstance may throw NoSuchAlgorithmException,
     * which the constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
        KeyStoreException, UnrecoverableKeyException
    {
        super(truststore);

        // 使用给定的信任库校验证书，为null时使用系统默认信任库
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(truststore);

        // Null key managers mean no client certificate is offered; a null SecureRandom selects the
        // default source.
        sslContext.init(null, factory.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket() throws IOException
    {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
    {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // Checked right after wrapping, so a host mismatch throws before the socket reaches the
        // caller.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

}
