package com.huawei.hedex.mobile.common.component.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {
    private void check(final int serverVersionCode) throws Exception {
        StubServer.get().handle("/test/check_update", exchange -> StubServer.sendJson(exchange,
                "{\"head\":{\"errorcode\":\"0\",\"msg\":\"\"},\"body\":{\"url\":\"" + StubServer.url("/test/app.apk")
                        + "\",\"isforceupdate\":false,\"ishasnewversion\":true,\"version\":\"2.0\",\"versionCode\":\""
                        + serverVersionCode + "\"}}"));
        Activity activity = Robolectric.setupActivity(Activity.class);
        UpdateInfo info = new UpdateInfo();
        info.setUrl(StubServer.url("/test/check_update"));
        info.addParam("tokentype", "android");
        UpdateChecker.getInstance(activity).checkUpdate(info, null, "fromAPP=test");
        Await.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        // the manifest's versionCode is 1
        check(2);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 2.0 is available. Update now?",
                ((TextView) dialog.getWindow().findViewById(R.id.mes)).getText().toString());
    }

    @Test
    public void theSameVersionSaysThereIsNone() throws Exception {
        check(1);

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("You have the latest version.", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.component_toast_msg)).getText().toString());
    }
}
