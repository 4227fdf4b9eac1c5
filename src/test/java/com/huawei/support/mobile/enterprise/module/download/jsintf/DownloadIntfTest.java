package com.huawei.support.mobile.enterprise.module.download.jsintf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.StorageMountedApplication;
import com.huawei.support.mobile.enterprise.ServicesHost;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.common.entity.ResponseEntity;
import com.huawei.support.mobile.enterprise.module.download.dao.DownloadInfoDao;
import com.huawei.support.mobile.enterprise.module.web.ui.WebFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.ServicesStub;

/**
 * The download manager page's actions (addDownload:, changeDownloadStatus:, delDownloadData:,
 * delAllDownloadData:, getDownloadList:) as DownloadIntf runs them, with the stand-in serving the
 * documents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StorageMountedApplication.class)
public class DownloadIntfTest {
    @After
    public void tearDown() {
        // a failed run leaves no answer held
        ServicesStub.release("guide.epub");
        ServicesHost.reset();
    }

    private Activity activity;
    private DownloadIntf intf;
    private List<Bundle> handled;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServicesHost.device(activity.getApplication(), 1L << 30);
        handled = ServicesHost.mainHandler();
        ReflectionHelpers.setStaticField(WebFragment.class, "atDownManagerPage", true);
        intf = new DownloadIntf(activity);
    }

    private static byte[] document(int size, int seed) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 31 + seed);
        }
        return bytes;
    }

    /** The page's addDownload: argument; the main handler hands the parsed list back (type 3). */
    private void add(String json) throws Exception {
        intf.parseJsonAsync(json);
        Await.until(() -> type(3) != null);
        @SuppressWarnings("unchecked")
        ResponseEntity<RequesDownList> list = (ResponseEntity<RequesDownList>) type(3).getSerializable("download");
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

    private int finished() {
        return DownloadInfoDao.getInstance().countByType(activity, 1);
    }

    @Test
    public void documentsDownloadPauseResumeAndAreDeleted() throws Exception {
        byte[] manual = document(300000, 1);
        byte[] guide = document(200000, 2);
        String manualUrl = ServicesStub.putFile("manual.pdf", manual) + "?id=1";
        String guideUrl = ServicesStub.putFile("guide.epub", guide) + "?id=2";
        ServicesStub.holdAfter("guide.epub", 50000);

        add("{\"list\":[{\"name\":\"manual.pdf\",\"url\":\"" + manualUrl + "\",\"size\":300000},"
                + "{\"name\":\"guide.epub\",\"url\":\"" + guideUrl + "\",\"size\":200000}]}");
        // "task added"
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.download_task_add), text(ShadowDialog.getLatestDialog(), R.id.hint_txt));

        Await.until(() -> finished() == 1 && DownloadInfoDao.getInstance().queryByStatus(activity, 1).size() == 1);
        DownloadEntity guideEntity = DownloadInfoDao.getInstance().queryByStatus(activity, 1).get(0);
        assertEquals("guide.epub", guideEntity.name);
        Await.until(() -> DownloadInfoDao.getInstance().queryById(activity, guideEntity.id).down > 0);

        // the user pauses the guide while the network is slow
        assertTrue(intf.applyDownloadAction(guideEntity.id, 3));
        ServicesStub.release("guide.epub");
        Await.until(() -> DownloadInfoDao.getInstance().queryById(activity, guideEntity.id).status == 3);
        int kept = DownloadInfoDao.getInstance().queryById(activity, guideEntity.id).down;
        assertTrue(kept > 0 && kept < guide.length);
        assertEquals(kept, new File(StoragePaths.downloadDir + "guide.epub").length());

        // resumed, it asks only for the rest
        assertTrue(intf.applyDownloadAction(guideEntity.id, 1));
        Await.until(() -> finished() == 2);
        List<String> ranges = ServicesStub.ranges("guide.epub");
        assertEquals("bytes=" + kept + "-", ranges.get(ranges.size() - 1));
        assertArrayEquals(manual, Files.readAllBytes(new File(StoragePaths.downloadDir + "manual.pdf").toPath()));
        assertArrayEquals(guide, Files.readAllBytes(new File(StoragePaths.downloadDir + "guide.epub").toPath()));

        // progress went to the main handler for both; both are listed as finished and on disk
        Await.until(() -> type(2) != null);
        boolean manualProgress = false;
        for (Bundle b : handled) {
            if (b.getInt("type") == 2 && b.getInt("down") < b.getInt("total")) {
                manualProgress |= b.getInt("total") == manual.length;
            }
        }
        assertTrue(manualProgress);
        JSONObject list = new JSONObject(intf.buildDownloadList(1, "", 0, 10));
        assertEquals(2, list.getInt("totalFinished"));
        assertEquals(0, list.getInt("totalUnfinished"));
        assertEquals(0, list.getJSONArray("dataList").getJSONObject(0).getInt("isExist"));

        // one deleted with its file, then all
        DownloadEntity manualEntity = DownloadInfoDao.getInstance().queryByType(activity, 1).get(0);
        JSONObject deleted = new JSONObject(intf.deleteDownloads("{\"idList\":[{\"id\":" + manualEntity.id + ",\"delFile\":0}]}"));
        assertEquals(0, deleted.getInt("rcode"));
        assertFalse(new File(StoragePaths.downloadDir + manualEntity.name).exists());
        assertEquals(1, finished());

        WebView webView = new WebView(activity);
        intf.loadDownloadListAsync(webView, "{\"type\":1}");
        Await.until(() -> shadowOf(webView).getLastLoadedUrl() != null);
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:HW.Nativ.DownloadManager.delAllDownloadDataResp('{"));
        assertTrue(answer, answer.contains("\"rcode\":0"));
        assertEquals(0, finished());
        assertEquals(0, new File(StoragePaths.downloadDir).list().length);
    }

    @Test
    public void aDocumentWithoutRoomShowsTheStorageDialogAndPauses() throws Exception {
        String url = ServicesStub.putFile("big.pdf", document(400000, 3)) + "?id=3";
        ServicesHost.freeSpace(100000);

        add("{\"list\":[{\"name\":\"big.pdf\",\"url\":\"" + url + "\",\"size\":400000}]}");
        Await.until(() -> {
            for (Bundle b : handled) {
                if (b.getInt("type") == 10 && b.getInt("status") == 3) {
                    return true;
                }
            }
            return false;
        });
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.memory_not_enough_title), text(dialog, R.id.dialog_title));
        assertEquals(activity.getString(R.string.memory_not_enough), text(dialog, R.id.dialog_text));
        assertEquals(0, finished());
        assertFalse(new File(StoragePaths.downloadDir + "big.pdf").exists());
    }

    @Test
    public void aStoredDocumentWhoseFileIsGoneIsListedAndStoredAsMissing() throws Exception {
        DownloadEntity gone = new DownloadEntity();
        gone.name = "gone.pdf";
        gone.url = "http://127.0.0.1/gone.pdf?x=1&fromAPP=EnterpriseMobile";
        gone.type = 1;
        gone.total = 10;
        gone.down = 10;
        long id = DownloadInfoDao.getInstance().insert(activity, gone);
        DownloadInfoDao.getInstance().updateDownloadId((int) id, activity);

        JSONObject list = new JSONObject(intf.buildDownloadList(1, "", 0, 10));
        assertEquals(1, list.getJSONArray("dataList").getJSONObject(0).getInt("isExist"));
        assertEquals(1, DownloadInfoDao.getInstance().queryById(activity, (int) id).isExist);
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
