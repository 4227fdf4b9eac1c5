/*
 * Loads the index page into the fragment's web view by appending the server environment name to
 * the index URL from WebPageUrls.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.os.Handler;
import android.os.Message;

import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.jsupdate.WebPageUrls;

class UrlLoadHandler extends Handler
{
  final WebFragment fragment;

  UrlLoadHandler(WebFragment paramWebFragment){
    super();
    fragment = paramWebFragment;
  }

  @Override
  public void handleMessage(Message paramMessage){
    if (fragment.webView != null){
      // name() gives the enum constant's declared name, which is appended directly after the index
      // URL with no separator.
      String serverEnvName = AppConfig.getServerEnvironment(fragment.context).name();
      fragment.webView.loadUrl(WebPageUrls.getInstance().getIndexUrl() + serverEnvName);
    }else
      // Try again until the web view exists.
      sendEmptyMessage(0);
  }
}
