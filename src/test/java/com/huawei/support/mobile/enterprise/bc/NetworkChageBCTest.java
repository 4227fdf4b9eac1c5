/*
 * Checks NetworkChageBC once it is registered for connectivity and download-complete broadcasts.
 * Each connectivity change posts one message to the main handler, carrying type 1 and a status
 * that follows the network's state. ServicesHost.mainHandler gives the list in which those
 * messages are recorded.
 */
package com.huawei.support.mobile.enterprise.bc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.support.mobile.enterprise.ServicesHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/** The connectivity broadcasts NetworkChageBC gets once registered as HWSupportMainActivity does. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChageBCTest {

    @Test
    public void aConnectivityChangeSendsTheNetworkTypeToTheMainHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServicesHost.device(app, 1L << 30);
        List<Bundle> handled = ServicesHost.mainHandler();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        app.registerReceiver(new NetworkChageBC(), filter);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers the broadcast through the main looper, so the handler list is read
        // only after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, handled.size());
        assertEquals(1, handled.get(0).getInt("type"));
        assertEquals(2, handled.get(0).getInt("status"));

        // Wi-Fi goes down
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        // With Wi-Fi disconnected and no mobile network, the next change is expected to report
        // status 1 instead of the 2 sent while connected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The download-complete broadcast is expected to add no message here: after both
        // broadcasts the list grows by one only.
        app.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_COMPLETE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, handled.size());
        assertEquals(1, handled.get(1).getInt("status"));
    }
}
