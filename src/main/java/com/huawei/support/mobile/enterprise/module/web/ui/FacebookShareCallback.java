/*
 * Receives the outcome of a Facebook share started from the web fragment. For success, cancel and
 * error it only writes a debug line under the WebFragment tag. The result and the exception are
 * not inspected, and nothing is shown to the user.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import com.huawei.hedex.mobile.common.utility.Logger;

class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
    final WebFragment fragment;

    FacebookShareCallback(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        Logger.debug("WebFragment", "success share via facebook .");
    }

    @Override
    public void onCancel() {
        Logger.debug("WebFragment", "cancel share via facebook .");
    }

    @Override
    public void onError(FacebookException exception) {
        Logger.debug("WebFragment", "error share via facebook .");
    }
}
