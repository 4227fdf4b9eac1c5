/*
 * Forwards a finished HTTP response to the fragment. onFinished reads the body as a string and
 * passes it to sendDownloadMessage together with the tag and data given at construction. Errors,
 * progress and start are ignored, so a failed request sends nothing.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;

class ResultCallback
  implements HttpRequestListener
{
  final WebFragment fragment;
  final String requestTag;
  final String requestData;

  ResultCallback(WebFragment paramWebFragment, String paramString1, String paramString2) {
    fragment = paramWebFragment;
    requestTag = paramString1;
    requestData = paramString2;
  }

  @Override
  public void onError(int paramInt, String paramString, Throwable paramThrowable) {}

  @Override
  public void onFinished(HttpResult paramHttpResult) {
    String body = paramHttpResult.getBodyAsString();
    fragment.sendDownloadMessage(body, requestTag, requestData);
  }

  @Override
  public void onProgress(HttpRequest paramHttpRequest, int paramInt, byte[] paramArrayOfByte) {
  }

  @Override
  public void onStart(HttpRequest paramHttpRequest) {
  }
}
