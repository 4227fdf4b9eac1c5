/*
 * Base for one-shot background requests. Subclasses supply doRequest, which runs off the main
 * thread with the stored parameter and user info, and doResult, which receives that string on the
 * main thread once the request completes.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.os.AsyncTask;

import com.huawei.hedex.mobile.module.login.LocalUserInfo;

abstract class RequestTask extends AsyncTask
{
  private LocalUserInfo userInfo = null;
  private String requestParam;

  public RequestTask(String paramString, LocalUserInfo paramLocalUserInfo) {
    this.requestParam = paramString;
    this.userInfo = paramLocalUserInfo;
  }

  protected String runRequest(Void[] paramArrayOfVoid) {
    return doRequest(this.requestParam, this.userInfo);
  }

  protected void deliverResult(String paramString) {
    doResult(paramString);
  }

  @Override
  protected Object doInBackground(Object[] arg) {
    // execute() on this raw task hands over an Object[], never a Void[]; the request reads none.
    return runRequest(null);
  }

  @Override
  protected void onPostExecute(Object result) {
    // The cast holds because doInBackground only ever returns the String from runRequest.
    deliverResult((String)result);
  }

  public abstract String doRequest(String paramString, LocalUserInfo paramLocalUserInfo);

  public abstract void doResult(String paramString);
}
