package com.huawei.support.mobile.enterprise.module.web.ui;

import android.view.View;

import com.huawei.hedex.mobile.common.utility.Logger;

class LongClickListener
  implements View.OnLongClickListener
{
  final WebFragment fragment;

  LongClickListener(WebFragment paramWebFragment)
  {
    fragment = paramWebFragment;
  }

  @Override
  public boolean onLongClick(View paramView){
    Logger.debug("WebFragment", "issignInPage =========" + fragment.isSignInPage);
    // Returning true consumes the long press, blocking the default menu on sign-in, e-mail
    // and download pages.
    return !fragment.isSignInPage && !fragment.isAsendEmailPage && !fragment.isSendEmailPage && !WebFragment.atDownManagerPage;
  }
}
