/*
 * Checks DownloadIntf's download rules against a stub file server and the DownloadInfoDao records.
 * setUp builds a plain Activity, prepares the device through ServicesHost, and collects every
 * Bundle the main handler receives in handled. add feeds the page's JSON through parseJsonAsync,
 * waits for the parsed list to come back in a type 3 bundle, and passes that list to addDownloads.
 * Each test then waits on the stored records, the handler's bundles or the stub's request log: the
 * first on resuming from a stored offset, the second on a lack of room, and the third on a stored
 * entry whose file is gone.
 */
package com.huawei.support.mobile.enterprise.module.download.jsintf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.ServicesHost;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.common.entity.ResponseEntity;
import com.huawei.support.mobile.enterprise.module.download.dao.DownloadInfoDao;
import com.huawei.support.mobile.enterprise.module.web.ui.WebFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import stubserver.ServicesStub;

/**
 * DownloadIntf's rules: a paused document resumes where it stopped; without room it pauses; a
 * stored document whose file is gone is marked. The page's download actions:
 * PageBridgeTest.downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadIntfTest {
    /**
     * Context for the dao and the DownloadIntf; its application is the one given to ServicesHost.
     */
    private Activity activity;
    private DownloadIntf intf;
    /**
     * Grows as the main handler is called and is polled from the waits; add removes the type 3
     * entry it consumes.
     */
    private List<Bundle> handled;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is 1L << 30, that is 1,073,741,824.
        ServicesHost.device(activity.getApplication(), 1L << 30);
        handled = ServicesHost.mainHandler();
        // The static flag is set before the DownloadIntf is constructed.
        ReflectionHelpers.setStaticField(WebFragment.class, "atDownManagerPage", true);
        intf = new DownloadIntf(activity);
    }

    /** The page's addDownload: argument; the main handler hands the parsed list back (type 3). */
    private void add(String json) throws Exception {
        // The parse runs asynchronously; its result is reported only through the handler.
        intf.parseJsonAsync(json);
        Await.until(() -> type(3) != null);
        @SuppressWarnings("unchecked")
        ResponseEntity<RequesDownList> list = (ResponseEntity<RequesDownList>) type(3).getSerializable("download");
        // type returns the first match in arrival order, so removing this bundle makes a later add
        // wait for its own result instead of finding this one.
        handled.remove(type(3));
        intf.addDownloads(list, 0);
    }

    private Bundle type(int type) {
        for (Bundle b : handled) {
            if (b.getInt("type") == type) {
                return b;
            }
        }
        return null;
    }

    /**
     * Counts records of type 1; the third test stores a completed download in that same form, with
     * down equal to total.
     */
    private int finished() {
        return DownloadInfoDao.getInstance().countByType(activity, 1);
    }

    @Test
    public void aPausedDocumentResumesWhereItStopped() throws Exception {
        byte[] guide = new byte[200000];
        // A fixed seed gives the same 200000 bytes every run, and the final byte comparison checks
        // all of them.
        new Random(2).nextBytes(guide);
        String url = ServicesStub.putFile("guide.epub", guide) + "?id=2";
        // The transfer stalls partway, so the pause lands mid-file; the later check that kept is
        // below 200000 relies on this.
        ServicesStub.holdAfter("guide.epub", 50000);
        add("{\"list\":[{\"name\":\"guide.epub\",\"url\":\"" + url + "\",\"size\":200000}]}");
        Await.until(() -> DownloadInfoDao.getInstance().queryByStatus(activity, 1).size() == 1);
        int id = DownloadInfoDao.getInstance().queryByStatus(activity, 1).get(0).id;
        // The pause must come after some bytes are stored, or there would be no offset to resume
        // from.
        Await.until(() -> DownloadInfoDao.getInstance().queryById(activity, id).down > 0);

        // the user pauses it while the network is slow
        assertTrue(intf.applyDownloadAction(id, 3));
        // The stalled read is released only after the pause was requested, so the running download
        // is the one that sees it.
        ServicesStub.release("guide.epub");
        // (the download's own word that it paused comes once the status and the bytes are stored)
        Await.until(() -> handled.stream().anyMatch(b -> b.getInt("type") == 2 && b.getInt("status") == 3));
        int kept = DownloadInfoDao.getInstance().queryById(activity, id).down;
        File file = new File(StoragePaths.downloadDir + "guide.epub");
        assertTrue(kept > 0 && kept < guide.length);
        // The stored count and the partial file's length must agree, because the resume offset is
        // taken from the stored count.
        assertEquals(kept, file.length());

        // resumed, it asks only for the rest
        assertTrue(intf.applyDownloadAction(id, 1));
        Await.until(() -> finished() == 1);
        List<String> ranges = ServicesStub.ranges("guide.epub");
        // If kept were 50000, the last request must carry the Range header bytes=50000-; an
        // earlier request for the whole file stays in the log.
        assertEquals("bytes=" + kept + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(guide, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aDocumentWithoutRoomShowsTheStorageDialogAndPauses() throws Exception {
        String url = ServicesStub.putFile("big.pdf", new byte[400000]) + "?id=3";
        // 100000 free bytes is less than the 400000 the entry declares.
        ServicesHost.freeSpace(100000);

        add("{\"list\":[{\"name\":\"big.pdf\",\"url\":\"" + url + "\",\"size\":400000}]}");
        // A type 10 bundle with status 3 reports the paused download.
        Await.until(() -> {
            for (Bundle b : handled) {
                if (b.getInt("type") == 10 && b.getInt("status") == 3) {
                    return true;
                }
            }
            return false;
        });
        // A dialog without the storage layout could be the latest at first, so this waits for one
        // that has the title view.
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.memory_not_enough_title), text(dialog, R.id.dialog_title));
        assertEquals(activity.getString(R.string.memory_not_enough), text(dialog, R.id.dialog_text));
        assertEquals(0, finished());
        // Neither a finished record nor a partial file may be left behind.
        assertFalse(new File(StoragePaths.downloadDir + "big.pdf").exists());
    }

    @Test
    public void aStoredDocumentWhoseFileIsGoneIsListedAndStoredAsMissing() throws Exception {
        // Stored as complete (down equals total), but no file by this name is ever written to the
        // download directory.
        DownloadEntity gone = new DownloadEntity();
        gone.name = "gone.pdf";
        gone.url = "http://127.0.0.1/gone.pdf?x=1&fromAPP=EnterpriseMobile";
        gone.type = 1;
        gone.total = 10;
        gone.down = 10;
        long id = DownloadInfoDao.getInstance().insert(activity, gone);
        DownloadInfoDao.getInstance().updateDownloadId((int) id, activity);

        // Building the list checks each file: the entry comes back with isExist 1, and the record
        // is rewritten with the same value.
        JSONObject list = new JSONObject(intf.buildDownloadList(1, "", 0, 10));
        assertEquals(1, list.getJSONArray("dataList").getJSONObject(0).getInt("isExist"));
        assertEquals(1, DownloadInfoDao.getInstance().queryById(activity, (int) id).isExist);
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
