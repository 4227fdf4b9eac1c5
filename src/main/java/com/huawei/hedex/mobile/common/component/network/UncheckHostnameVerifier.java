/*
 * Delegates every hostname check to HttpsURLConnection's default verifier, fetched on each call,
 * so a later change to that default changes this result too.
 */
package com.huawei.hedex.mobile.common.component.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认规则校验证书的HostName
 */
class UncheckHostnameVerifier implements HostnameVerifier
{

    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
