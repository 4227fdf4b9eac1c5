package com.huawei.support.mobile.enterprise.common.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.utility.crypto.Md5Digest;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.StorageMountedApplication;
import com.huawei.support.mobile.enterprise.ServicesHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubserver.ServicesStub;

/**
 * A crash: the handler the app's start installs writes the crash log and its checksum row; the
 * crash-log sender offers to send the logs, uploads them to the stand-in and removes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StorageMountedApplication.class)
public class CrashHandlerTest {

    private static String[] logs() {
        String[] names = new File(SendErrorLog.LOG_DIR).list();
        return names == null ? new String[0] : names;
    }

    /** The runtime hands an exception nothing caught to the default handler. */
    private static void crash(String message) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException(message));
    }

    /** The user answers the send dialog with "Send"; returns once the stand-in has the upload. */
    private static void send(SendErrorLog sender, int uploads) throws Exception {
        sender.checkAndSend();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_send).performClick();
        Await.until(() -> ServicesStub.errorLogs().size() == uploads && logs().length == 0);
    }

    private static String unzipped(byte[] zip) throws Exception {
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
        ZipEntry entry = in.getNextEntry();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return entry.getName() + "\n" + out.toString("UTF-8");
    }

    @Test
    public void aCrashIsLoggedThenSentAndRemoved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServicesHost.device(activity.getApplication(), 1L << 30);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        int before = ServicesStub.errorLogs().size();

        crash("boom in the test");
        String[] written = logs();
        assertEquals(1, written.length);
        assertTrue(written[0].endsWith(".log"));
        ErrorLogManager rows = new ErrorLogManager(activity);
        assertFalse(rows.getMd5ByFilename(written[0]).isEmpty());
        rows.close();

        SendErrorLog sender = new SendErrorLog(activity);
        send(sender, before + 1);
        ServicesStub.ErrorLog upload = ServicesStub.errorLogs().get(before);
        assertEquals(Md5Digest.digestBytes(upload.bytes), upload.md5);
        String content = unzipped(upload.bytes);
        assertTrue(content, content.startsWith(written[0] + "\n"));
        assertTrue(content, content.contains("java.lang.IllegalStateException: boom in the test"));
        rows = new ErrorLogManager(activity);
        assertTrue(rows.getMd5ByFilename(written[0]).isEmpty());
        rows.close();

        // the send thread is done: a later crash is sent the same way
        crash("second boom");
        send(sender, before + 2);
        assertTrue(unzipped(ServicesStub.errorLogs().get(before + 1).bytes).contains("second boom"));
    }
}
