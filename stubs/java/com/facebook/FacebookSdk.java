/*
 * Stand-in for the Facebook Android SDK (FacebookSdk), called members only. The real SDK needs the
 * Facebook app or server and its own resources; this stand-in reports that no Facebook app is there
 * (see share.widget.ShareDialog).
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /** Nothing to set up: no Facebook app is there to talk to. */
    public static void sdkInitialize(Context context) {
    }
}
