/*
 * Implements X509TrustManager by forwarding client and server chain checks to the platform's
 * default X509 trust manager, looked up again on every check. Any lookup failure surfaces as a
 * CertificateException, so callers see it as a rejected certificate.
 */
package com.huawei.hedex.mobile.common.component.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 自定义TrustManager，证书校验委托给系统默认TrustManager
 */
class UncheckTrustManager implements X509TrustManager
{

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
    {
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore)null);
            // Takes the first X509TrustManager; if none is present, the exception below is thrown
            // and the chain is rejected.
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager)manager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            // Wraps factory errors so the method throws only CertificateException, which the check
            // methods already declare.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

}
