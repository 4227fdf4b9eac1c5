/*
 * Stand-in for the Facebook Android SDK (FacebookCallback), called members only.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
