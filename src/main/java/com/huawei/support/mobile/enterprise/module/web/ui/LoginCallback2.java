/*
 * Relays login results to the fragment's messageHandler. Failure posts message 1100 and success
 * posts 1101, each carrying the LocalUserInfo, before the SuperLoginListener behavior runs.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.content.Context;
import android.os.Message;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.SuperLoginListener;

class LoginCallback2 extends SuperLoginListener
{
  final WebFragment fragment;

  LoginCallback2(WebFragment paramWebFragment, Context paramContext){
    super(paramContext);
    fragment = paramWebFragment;
  }

  @Override
  public boolean onFailed(int paramInt, String paramString, LocalUserInfo paramLocalUserInfo){
    Logger.error("WebFragment", "[SuperLoginListener] onFailed");
    Message localMessage = fragment.messageHandler.obtainMessage(1100, paramLocalUserInfo);
    fragment.messageHandler.sendMessage(localMessage);
    return super.onFailed(paramInt, paramString, paramLocalUserInfo);
  }

  @Override
  public boolean onSuccessed(LocalUserInfo paramLocalUserInfo){
    Logger.error("WebFragment", "[SuperLoginListener] onSuccessed");
    // Calls jumpNewUrl with false and 3000 on every success, before the null check below.
    fragment.jumpNewUrl(false, 3000L);
    boolean bool = false;
    if (paramLocalUserInfo != null){
      Message localMessage = fragment.messageHandler.obtainMessage(1101, paramLocalUserInfo);
      fragment.messageHandler.sendMessage(localMessage);
      // A login action flag of 7 skips the follow-up user info fetch.
      if (paramLocalUserInfo.getLoginActionFlags() != 7)
        fragment.userInfoLoader.getUserInfoAfterLogin(paramLocalUserInfo);
      bool = super.onSuccessed(paramLocalUserInfo);
    }
    // A null user info returns false without calling the superclass.
    return bool;
  }
}
