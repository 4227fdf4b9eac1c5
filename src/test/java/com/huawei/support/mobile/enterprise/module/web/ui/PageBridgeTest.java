/*
 * Drives page actions through the main activity's real web bridges and checks that the work is
 * done and the answer reaches the page. Each test first calls mainScreen, which also clears
 * started activities and recorded page calls, so assertions see only their own effects. Actions
 * arrive either as URL-scheme calls through PageCalls.go or as prompt calls through
 * ShellHost.prompt. Answers are read back as the javascript: calls PageCalls records, looked up by
 * prefix with json, await, find and text. Server data is seeded in the stub classes before the
 * screen is built, and task and success wrap the page's task-queue protocol.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.Screen;
import com.huawei.hedex.mobile.enterprise.bbs.ui.BBSFragment;
import com.huawei.hedexmobile.image.show.activity.ImageViewPager;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.ServicesHost;
import com.huawei.support.mobile.enterprise.barcodescan.activity.BomActivity;
import com.huawei.support.mobile.enterprise.barcodescan.activity.HistoryActivity;
import com.huawei.support.mobile.enterprise.barcodescan.activity.ManualActivity;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;
import com.huawei.support.mobile.enterprise.module.download.dao.DownloadInfoDao;
import com.huawei.support.mobile.enterprise.module.external.ExternalSystemActivity;
import com.huawei.support.mobile.enterprise.module.spareparts.ui.SparePartsSearchZHActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.BarcodeStub;
import stubserver.PageStub;
import stubserver.ServicesStub;
import stubserver.StubServer;

/**
 * Each page action reaches the class that does its work and the page gets its answer, played
 * through the real bridges from the main screen: the URL scheme (WebFragmentWebViewClient) and
 * the prompt (WebFragmentChromeClient, JsBridge). Grouped by purpose; the areas' own tests check
 * the work beyond the hop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageCalls.class)
public class PageBridgeTest {
    private Application app;
    private HWSupportMainActivity activity;
    /**
     * The main screen's web view, the target of every PageCalls.go call.
     */
    private WebView page;
    /**
     * Counter for task ids. It only grows within one test instance, so ids t1, t2 and so on stay
     * unique, and success can match a task's callbacks by id.
     */
    private int tasks;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so the device set-up with 1L << 30 is in place before mainScreen
        // builds an activity. Tests that sign in do so after this and before mainScreen.
        ServicesHost.device(app, 1L << 30);
    }

    private void mainScreen() throws Exception {
        // Builds a fresh main activity. The started-activity queue and the page-call record are
        // cleared after it, so nothing launched or called during start-up can satisfy a later
        // getNextStartedActivity or PageCalls lookup.
        activity = ShellHost.mainScreen().get();
        page = ShellHost.webView(activity);
        shadowOf(activity).clearNextStartedActivities();
        PageCalls.CALLS.clear();
    }

    private static Map<String, String> record(String... pairs) {
        Map<String, String> record = new LinkedHashMap<String, String>();
        // Arguments are read as key, value, key, value. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key. LinkedHashMap keeps insertion order, so
        // record("a","1","b","2") gives {a=1, b=2}.
        for (int i = 0; i < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }

    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Pops the next started activity and returns only its class name, or null when nothing was
        // started. Each call consumes one entry.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The page queues a task (nativeCall:); returns its id. */
    private String task(String reqName, String reqData) {
        // Pre-increment makes the first id t1. reqData is spliced in raw, so it must already be
        // JSON. For example, task("index.barcodeScan", "{}") sends
        // {"id":"t1","data":{"reqName":"index.barcodeScan","reqData":{}}} as a nativeCall prompt.
        String id = "t" + (++tasks);
        ShellHost.prompt(activity, "nativeCall", "{\"id\":\"" + id + "\",\"data\":{\"reqName\":\"" + reqName
                + "\",\"reqData\":" + reqData + "}}");
        return id;
    }

    /** The task's success answer: its resp (null when it has none). */
    private static JSONObject success(String id) throws Exception {
        // The awaited prefix ends with this task's id, so a success callback for another task is
        // never taken for this one.
        String call = PageCalls.await("HW.Util.TaskHandle.handleTask('TaskQueue.successCallback',{\"id\":\"" + id + "\"");
        // The answer object is the text between the first "'," and the last ")". For
        // handleTask('TaskQueue.successCallback',{...}) that is the {...} argument.
        JSONObject answer = new JSONObject(call.substring(call.indexOf("',") + 2, call.lastIndexOf(')')));
        // Also waits for the task's complete callback, so a task that answers success but never
        // completes fails here instead of leaking into a later check.
        PageCalls.await("HW.Util.TaskHandle.handleTask('TaskQueue.completeCallback',{\"id\":\"" + id + "\"");
        // optJSONObject gives null when resp is missing or not an object. The openImage and
        // reqMyMessage tasks assert exactly that.
        return answer.optJSONObject("resp");
    }

    @Test
    public void downloads() throws Exception {
        mainScreen();
        // Two files of 60000 and 30000 zero bytes. The first is given holdAfter 20000 and is only
        // released later, so the test can act on it while its download runs. The ?id suffixes keep
        // the two URLs distinct.
        String slow = ServicesStub.putFile("bridge.pdf", new byte[60000]) + "?id=7";
        ServicesStub.holdAfter("bridge.pdf", 20000);
        String quick = ServicesStub.putFile("bridge2.pdf", new byte[30000]) + "?id=8";
        PageCalls.go(page, "checkSDCardIsAvailable:", "");
        assertEquals(1, PageCalls.json("HW.Nativ.DownloadManager.checkSDCardIsAvailableResp(").getInt("isAvailable"));

        PageCalls.go(page, "addDownload:", "{\"list\":[{\"name\":\"OptiX: bridge.pdf\",\"url\":\"" + slow + "\",\"size\":60000},"
                + "{\"name\":\"bridge2.pdf\",\"url\":\"" + quick + "\",\"size\":30000}]}");
        // Polls until exactly one download has status 1. With the first file held, that entry is
        // the one taken as running below.
        Await.until(() -> DownloadInfoDao.getInstance().queryByStatus(app, 1).size() == 1);
        DownloadEntity running = DownloadInfoDao.getInstance().queryByStatus(app, 1).get(0);
        // a title that a file name can't hold is written, listed and deleted under one name
        assertEquals("OptiX_ bridge.pdf", running.name);
        // A status 3 change is sent while the download is held, and status 1 is sent after
        // release. Both go through changeDownloadStatus:, and the first is expected to answer
        // rcode 0.
        PageCalls.go(page, "changeDownloadStatus:", "{\"id\":" + running.id + ",\"status\":3}");
        assertEquals(0, PageCalls.json("HW.Nativ.DownloadManager.changeDownloadStatusResp(").getInt("rcode"));
        // Release comes between the two status changes, so when the download is resumed the server
        // can send the rest of the file.
        ServicesStub.release("bridge.pdf");
        PageCalls.go(page, "changeDownloadStatus:", "{\"id\":" + running.id + ",\"status\":1}");
        // Waits until both files count under type 1, which the list below reports as totalFinished
        // 2.
        Await.until(() -> DownloadInfoDao.getInstance().countByType(app, 1) == 2);

        PageCalls.go(page, "getDownloadList:", "{\"type\":1,\"curIdx\":0,\"pageSize\":10}");
        JSONObject list = PageCalls.json("HW.Nativ.DownloadManager.getDownloadListResp(");
        assertEquals(2, list.getInt("totalFinished"));
        JSONArray docs = list.getJSONArray("dataList");
        // The two isExist values are added and the sum is expected to be 0. That requires both to
        // be 0 without fixing which entry comes first in the list.
        assertEquals(0, docs.getJSONObject(0).getInt("isExist") + docs.getJSONObject(1).getInt("isExist"));
        // a downloaded document opens in the viewer the device has
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
        // The filter matches file: URIs of any MIME type with the default category, so a VIEW
        // intent for the downloaded file resolves to this registered viewer.
        IntentFilter files = new IntentFilter(Intent.ACTION_VIEW);
        files.addCategory(Intent.CATEGORY_DEFAULT);
        files.addDataScheme("file");
        files.addDataType("*/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, files);
        // bridge2.pdf has no character that needed replacing, so openFile points at its plain path
        // in the download folder.
        PageCalls.go(page, "openFile:", "{\"absolutePath\":\"" + StoragePaths.downloadDir + "bridge2.pdf\"}");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().endsWith("bridge2.pdf"));
        // After the renamed entry is deleted with delFile 0, the checks expect its file to be
        // absent and the other file to still be there. delAllDownloadData with type 1 then removes
        // the second file too.
        PageCalls.go(page, "delDownloadData:", "{\"idList\":[{\"id\":" + running.id + ",\"delFile\":0}]}");
        assertEquals(0, PageCalls.json("HW.Nativ.DownloadManager.delDownloadDataResp(").getInt("rcode"));
        assertFalse(new File(StoragePaths.downloadDir + "OptiX_ bridge.pdf").exists());
        assertTrue(new File(StoragePaths.downloadDir + "bridge2.pdf").exists());
        PageCalls.go(page, "delAllDownloadData:", "{\"type\":1}");
        assertEquals(0, PageCalls.json("HW.Nativ.DownloadManager.delAllDownloadDataResp(").getInt("rcode"));
        assertFalse(new File(StoragePaths.downloadDir + "bridge2.pdf").exists());
    }

    @Test
    public void cachesAndLocalStorage() throws Exception {
        mainScreen();
        // The item is stored with isFav 1 and read back with isFav 0 under the same key and type.
        // The read still finds the data, so the lookup goes by key and type here.
        PageCalls.go(page, "addDataCache:", "{\"key\":\"docs-7\",\"data\":\"router-list\",\"type\":1,\"isFav\":1}");
        assertEquals(0, PageCalls.json("HW.NativeJs.DataCache.addDataCacheResp(").getInt("rcode"));
        PageCalls.go(page, "getDataCache:", "{\"key\":\"docs-7\",\"type\":1,\"isFav\":0}");
        assertEquals("router-list", PageCalls.json("HW.NativeJs.DataCache.getDataCacheResp(").getString("data"));
        // imageview_58 is visible after the URL-scheme call and hidden after the prompt call of
        // the same action. The two bridges differ in that side effect.
        assertTrue(activity.findViewById(R.id.imageview_58).isShown());
        ShellHost.prompt(activity, "addDataCache", "{\"key\":\"docs-8\",\"data\":\"switch-list\",\"type\":1,\"isFav\":1}");
        assertEquals(0, PageCalls.json("HW.NativeJs.DataCache.addDataCacheResp(").getInt("rcode"));
        assertFalse(activity.findViewById(R.id.imageview_58).isShown());

        // an image is fetched into the cache and its local file handed back
        String image = ServicesStub.putFile("bridge-banner.png", new byte[] {1, 2, 3});
        PageCalls.go(page, "addImageDataCache:", "{\"urlArray\":\"" + image + "\"}");
        Await.until(() -> {
            PageCalls.go(page, "getImageDataCache:", "{\"urlArray\":\"" + image + "\"}");
            String path = PageCalls.text(PageCalls.await("HW.NativeJs.DataCache.getImageDataCacheResp("));
            return !path.isEmpty() && new File(path.replace("file://", "")).length() == 3;
        });
        PageCalls.go(page, "getCacheSize:", "");
        // The answer text is parsed as a long, and any cached content makes it positive. A
        // non-numeric answer throws NumberFormatException.
        assertTrue(Long.parseLong(PageCalls.text(PageCalls.await("HW.NativeJs.resCacheSize("))) > 0);

        PageCalls.go(page, "setLocalStorage:", "{\"key\":\"lastProSearch\",\"data\":\"OSN 8800\"}");
        PageCalls.go(page, "getLocalStorage:", "lastProSearch");
        // await with the whole call text requires both the key and its value in the answer.
        PageCalls.await("HW.Tools.getLocalStorageResp(\"lastProSearch\",\"OSN 8800\")");
        PageCalls.go(page, "clearLocalStorage:", "");
        PageCalls.go(page, "getLocalStorage:", "lastProSearch");
        // After the clear, no getLocalStorageResp is expected to be found at all, so a cleared key
        // gets no answer call rather than an empty one.
        assertNull(PageCalls.find("HW.Tools.getLocalStorageResp("));

        // the settings page clears the caches
        PageCalls.go(page, "setDataCache:", "");
        // setDataCache: answers through addDataCacheResp. Afterwards the item kept with isFav 1
        // reads back with empty data; optString also gives "" when data is missing.
        assertEquals(0, PageCalls.json("HW.NativeJs.DataCache.addDataCacheResp(").getInt("rcode"));
        PageCalls.go(page, "getDataCache:", "{\"key\":\"docs-7\",\"type\":1,\"isFav\":1}");
        assertEquals("", PageCalls.json("HW.NativeJs.DataCache.getDataCacheResp(").optString("data"));
    }

    @Test
    public void favourites() throws Exception {
        mainScreen();
        // Two identical names are added. The second copy is listed as "Router guide1", as the
        // checks below show.
        String[] names = {"Router guide", "Router guide", "Switch manual"};
        for (int i = 0; i < names.length; i++) {
            PageCalls.go(page, "addFavoritepage:", "{\"name\":\"" + names[i] + "\",\"url\":\"" + StubServer.url("/doc?id=" + i) + "\"}");
        }
        // newest first, a page at a time; a name already kept gets a number
        PageCalls.go(page, "getFavoriteList:", "{\"curIdx\":0,\"pageSize\":2}");
        JSONObject list = PageCalls.json("HW.Nativ.MyFavorites.getFavoriteListResp(");
        assertEquals(3, list.getInt("totalSize"));
        JSONArray items = list.getJSONArray("dataList");
        assertEquals("Switch manual", items.getJSONObject(0).getString("name"));
        assertEquals("Router guide1", items.getJSONObject(1).getString("name"));
        // The id of the last item on a page is the cursor for the next page. With curIdx set to
        // it, the next page starts with the older "Router guide".
        int last = items.getJSONObject(1).getInt("id");
        PageCalls.go(page, "getFavoriteList:", "{\"curIdx\":" + last + ",\"pageSize\":2}");
        JSONObject first = PageCalls.json("HW.Nativ.MyFavorites.getFavoriteListResp(").getJSONArray("dataList").getJSONObject(0);
        assertEquals("Router guide", first.getString("name"));

        // Deletes two favourites in one call, and rcode 0 means both were removed.
        PageCalls.go(page, "delFavoriteData:", "{\"idList\":[{\"id\":" + first.getInt("id") + "},{\"id\":" + last + "}]}");
        assertEquals(0, PageCalls.json("HW.Nativ.MyFavorites.delFavoriteDataResp(").getInt("rcode"));
        // an id that is gone is reported back
        PageCalls.go(page, "delFavoriteData:", "{\"idList\":[{\"id\":" + last + "}]}");
        JSONObject failed = PageCalls.json("HW.Nativ.MyFavorites.delFavoriteDataResp(");
        assertEquals(-1, failed.getInt("rcode"));
        // On failure, errorMsg lists each id that could not be deleted, here the one just removed.
        assertEquals(last, failed.getJSONArray("errorMsg").getJSONObject(0).getInt("id"));
    }

    @Test
    public void pushInbox() throws Exception {
        // Signing in before the screen is built matters, because the inbox is kept per user, as
        // the other-user check at the end shows.
        ServicesHost.signIn(app, "inbox-user");
        mainScreen();
        addPush(note("p1", "Guide", "2024-05-01") + "," + note("p2", "Manual", "2024-05-02") + "," + note("p3", "Notes", "2024-05-03"));
        // Three notes with distinct pushids give a count of 3 after the add.
        assertEquals(3, PageCalls.json("HW.Index.getCount(").getInt("count"));
        // the same message again is kept once
        addPush(note("p1", "Guide", "2024-05-01"));
        assertEquals(3, PageCalls.json("HW.Index.getCount(").getInt("count"));
        // newest first, a page at a time (offset from 1)
        ShellHost.prompt(activity, "queryNewPush", "{\"offset\":\"1\",\"count\":\"2\"}");
        JSONObject shown = PageCalls.json("HW.myMessage.getData(");
        assertEquals(3, shown.getInt("count"));
        assertEquals("p3", shown.getJSONArray("note").getJSONObject(0).getString("pushid"));
        assertEquals("Manual", shown.getJSONArray("note").getJSONObject(1).getString("documentname"));
        // Offsets count from 1, so offset 3 with count 2 reaches only the third-newest message,
        // p1.
        ShellHost.prompt(activity, "queryNewPush", "{\"offset\":\"3\",\"count\":\"2\"}");
        assertEquals("p1", PageCalls.json("HW.myMessage.getData(").getJSONArray("note").getJSONObject(0).getString("pushid"));

        // Marking p1 and p2 leaves one counted, p3, and deleting p3 leaves 0. The query with
        // offset 0 still lists the two marked ones, so the count covers only unmarked messages
        // while the query lists every kept one.
        ShellHost.prompt(activity, "updateNewPush", "{\"pushid\":[\"p1\",\"p2\"]}");
        assertEquals(1, PageCalls.json("HW.Index.getCount(").getInt("count"));
        ShellHost.prompt(activity, "deleteNewPush", "{\"pushid\":[\"p3\"]}");
        assertEquals(0, PageCalls.json("HW.Index.getCount(").getInt("count"));
        ShellHost.prompt(activity, "getNewPushCount", "{}");
        assertEquals(0, PageCalls.json("HW.Index.getCount(").getInt("count"));
        ShellHost.prompt(activity, "queryNewPush", "{\"offset\":\"0\",\"count\":\"10\"}");
        assertEquals(2, PageCalls.json("HW.myMessage.getData(").getInt("count"));
        // The last time is stored as the page gives it and read back unchanged.
        ShellHost.prompt(activity, "addLastTime", "{\"lasttime\":\"2024-05-02 09:00:00\"}");
        ShellHost.prompt(activity, "getLastTime", "{}");
        assertEquals("2024-05-02 09:00:00", PageCalls.json("HW.myMessage.getLastTime(").getString("lasttime"));

        // another user sees none of them
        ServicesHost.signIn(app, "other-user");
        ShellHost.prompt(activity, "queryNewPush", "{\"offset\":\"0\",\"count\":\"10\"}");
        assertEquals(0, PageCalls.json("HW.myMessage.getData(").getInt("count"));
    }

    /** The page hands over the messages it got (addNewPush:). */
    private void addPush(String notes) throws Exception {
        // The notes array is URL-encoded as UTF-8 and sent as one string value, so its quotes
        // can't break the outer JSON.
        ShellHost.prompt(activity, "addNewPush", "{\"note\":\"" + URLEncoder.encode("[" + notes + "]", "UTF-8") + "\"}");
    }

    private static String note(String pushid, String name, String day) {
        // Each note gets documentid "D" plus its pushid and a createtime of 09:00:00 on the given
        // day. Every other field is the same for all notes.
        return "{\"pushid\":\"" + pushid + "\",\"documentname\":\"" + name + "\",\"documentid\":\"D" + pushid
                + "\",\"createtime\":\"" + day + " 09:00:00\",\"mid\":\"m1\",\"pbiid\":\"p1\",\"pname\":\"Routers\"}";
    }

    @Test
    public void settingsAndLanguage() throws Exception {
        mainScreen();
        // Type 2 with status 0 is what getSettings later reports as wifi 0.
        PageCalls.go(page, "setOption:", "{\"type\":2,\"status\":0}");
        // The same locale is set twice. The forum-screen count below must still be one after both
        // changes.
        PageCalls.go(page, "setLanguage:", "{\"locale\":\"zh\"}");
        PageCalls.go(page, "setLanguage:", "{\"locale\":\"zh\"}");
        PageCalls.go(page, "getSettings:", "");
        JSONObject settings = PageCalls.json("HW.NativeJs.getSettingsResp(");
        assertEquals("zh", settings.getString("locale"));
        assertEquals(0, settings.getInt("wifi"));
        // each change of language re-creates the forum screen: one stays
        int forums = 0;
        // Counts BBSFragment instances among the attached fragments. More than one would mean a
        // re-created forum screen left its old one attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            forums += fragment instanceof BBSFragment ? 1 : 0;
        }
        assertEquals(1, forums);
    }

    @Test
    public void fontSize() throws Exception {
        mainScreen();
        // "2|3" gives LARGER, "0" gives SMALLER and setFontSizeToSignIn: gives NORMAL. The value
        // is applied the same way over either bridge.
        PageCalls.go(page, "setFontSize:", "{\"fontSize\":\"2|3\"}");
        assertEquals(WebSettings.TextSize.LARGER, page.getSettings().getTextSize());
        ShellHost.prompt(activity, "setFontSize", "{\"fontSize\":\"0\"}");
        assertEquals(WebSettings.TextSize.SMALLER, page.getSettings().getTextSize());
        PageCalls.go(page, "setFontSizeToSignIn:", "");
        assertEquals(WebSettings.TextSize.NORMAL, page.getSettings().getTextSize());
    }

    @Test
    public void dateDialog() throws Exception {
        mainScreen();
        // The text is read day, month, year, so the month field 03 shows as picker month 2,
        // because DatePicker months count from 0.
        PageCalls.go(page, "showDateDialog:", "05/03/2024");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = (DatePicker) dialog.findViewById(R.id.datePicker1);
        assertEquals(2, picker.getMonth());
        // Picker month 3 is the fourth month, so the answer carries 04 in the month place after
        // day 09. Confirming also closes the dialog.
        picker.updateDate(2024, 3, 9);
        dialog.findViewById(R.id.date_confirm_btn).performClick();
        PageCalls.await("HW.NativeJs.getStringDate('09/04/2024')");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void email() throws Exception {
        mainScreen();
        // The mail count is taken first, so the checks index only the mails this test sends.
        int before = PageStub.mails().size();
        PageCalls.go(page, "sendEmail:", "{\"toemail\":\"ops@example.com\",\"emailContent\":\"Guide: "
                + StubServer.url("/doc?id=9") + "\",\"sender\":\"Dan\",\"mobile\":\"555\",\"fromemail\":\"dan@example.com\"}");
        // The lookup prefix keeps the leading space the answer call for this action is recorded
        // with.
        assertEquals(0, PageCalls.json(" HW.SendEmail.sendEmailResp(").getInt("rcode"));
        assertEquals("ops@example.com", PageStub.mails().get(before).get("toemail"));
        // fromemail in the request reaches the server under the name useremail.
        assertEquals("dan@example.com", PageStub.mails().get(before).get("useremail"));
        // an address the server refuses
        PageCalls.go(page, "sendEmail:", "{\"toemail\":\"ops\",\"emailContent\":\"x\"}");
        // A refused address answers rcode -1 and stores no mail, so the count has grown by the
        // first mail only.
        assertEquals(-1, PageCalls.json(" HW.SendEmail.sendEmailResp(").getInt("rcode"));
        assertEquals(before + 1, PageStub.mails().size());
    }

    @Test
    public void feedback() throws Exception {
        mainScreen();
        String form = "{\"url\":\"" + StubServer.url("/services/feedback") + "\",\"source\":\"doc\",\"nodeid\":\"n-1\","
                + "\"mid\":\"m-1\",\"ti\":\"t-1\"}";
        // a document's rating: the user rates, comments and sends
        PageCalls.go(page, "feedback:", form);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submit starts disabled, before any rating or comment is given.
        assertFalse(dialog.findViewById(R.id.rating_submit_btn).isEnabled());
        ((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(4);
        ((EditText) dialog.findViewById(R.id.feedback_et)).setText("Clear steps, one figure missing");
        // The yes answer is tapped, and the server receives issolved as "0".
        dialog.findViewById(R.id.issolved_yes).performClick();
        dialog.findViewById(R.id.rating_submit_btn).performClick();
        // The post is awaited rather than checked at once, so the stub is polled until it holds
        // one feedback.
        Await.until(() -> ServicesStub.feedbacks().size() == 1);
        Map<String, String> posted = ServicesStub.feedbacks().get(0);
        // The comment arrives URL-encoded and is decoded before comparing. The score arrives as
        // the text of the rating, "4".
        assertEquals("Clear steps, one figure missing", URLDecoder.decode(posted.get("content"), "UTF-8"));
        assertEquals("4", posted.get("score"));
        assertEquals("0", posted.get("issolved"));
        assertEquals("n-1", posted.get("nodeid"));
        assertTrue(PageCalls.await("HW.NativeJs.feedbackReq(").contains("rcode"));
        assertFalse(dialog.isShowing());
        // The prompt form opens the same rating dialog, which closeDialog checks is showing and
        // then dismisses.
        ShellHost.prompt(activity, "feedback", form);
        closeDialog(R.id.ratingBar1);

        // the feedback-id dialog takes no empty comment
        ShellHost.prompt(activity, "feedbackId", "{\"feedbackid\":\"A7\",\"userName\":\"Dan\",\"url\":\""
                + StubServer.url("/services/feedback") + "\",\"source\":\"doc\",\"mid\":\"m-1\",\"ti\":\"t-1\"}");
        // The submit button follows the comment text: enabled with one character, disabled again
        // once it is empty.
        View submit = ShadowDialog.getLatestDialog().findViewById(R.id.custom_submit_btn);
        EditText comment = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.custom_feedback_et);
        comment.setText("x");
        assertTrue(submit.isEnabled());
        comment.setText("");
        assertFalse(submit.isEnabled());
        closeDialog(R.id.custom_feedback_et);

        // the app feedback form
        ShellHost.prompt(activity, "appFeedback", "{\"name\":\"Dan\",\"userid\":\"dan\",\"mailFrom\":\"dan@example.com\","
                + "\"phone\":\"555\",\"appcontent\":\"Search is slow\"}");
        // App feedback answers with errorcode rather than rcode, under a prefix with a leading
        // space.
        assertEquals(0, PageCalls.json(" HW.AsendEmail.sendAppFeedbackResp(").getInt("errorcode"));
        // (the app encodes the fields once more than the form does)
        assertEquals("dan@example.com", URLDecoder.decode(ServicesStub.appFeedbacks().get(0).get("mailFrom"), "UTF-8"));
    }

    /** The dialog just opened shows the view; the user closes it. */
    private static void closeDialog(int view) {
        // Takes the newest dialog and requires it to be showing and to hold the given view. It
        // then dismisses it and idles the main looper, so the dismissal is processed before the
        // next step.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(view));
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderAndWarningSearch() throws Exception {
        // Seeded before the screen is built: two commands and one alarm for the same product id.
        PageStub.addCommand(record("productid", "P8800", "commandname", "display board", "description", "Shows a board"));
        PageStub.addCommand(record("productid", "P8800", "commandname", "reset board", "description", "Resets a board"));
        PageStub.addAlarm(record("productid", "P8800", "alarmname", "LOS", "description", "Loss of signal"));
        mainScreen();
        ShellHost.prompt(activity, "orderSearch", "{\"url\":\"" + StubServer.url("/page/order_search")
                + "\",\"lang\":\"en\",\"userid\":\"\",\"vt\":\"supportMobile-E\",\"data\":{\"productid\":\"P8800\","
                + "\"commandname\":\"display\",\"qureytype\":\"1\",\"limit\":\"20\",\"offset\":\"0\",\"ti\":\"t\","
                + "\"searchMore\":\"false\",\"isSort\":\"false\"}}");
        // The answer's argument is wrapped in [ ] and read back as the first array element. If the
        // argument is a JSON string, this unescapes it before it is parsed as an object.
        JSONObject found = new JSONObject(new JSONArray("[" + PageCalls.text(PageCalls.await("HW.OrderSearch.successLoad(")) + "]").getString(0));
        // Only one of the two commands matches "display", so total is 1.
        assertEquals(1, found.getJSONObject("body").getInt("total"));
        assertEquals("Shows a board", found.getJSONObject("body").getJSONArray("list").getJSONObject(0).getString("description"));
        // the first page is kept for the page's cache
        PageCalls.await("HW.NativeJs.DataCache.nativeSetDataCache(");

        ShellHost.prompt(activity, "warningSearch", "{\"url\":\"" + StubServer.url("/page/warning_search")
                + "\",\"lang\":\"en\",\"userid\":\"\",\"vt\":\"supportMobile-E\",\"data\":{\"productid\":\"P8800\","
                + "\"alarmname\":\"los\",\"qureytype\":\"1\",\"limit\":\"20\",\"offset\":\"0\",\"ti\":\"t\","
                + "\"searchMore\":\"false\",\"isSort\":\"true\"}}");
        // The alarm name was sent as "los" and matched "LOS", so the search ignores case.
        found = new JSONObject(new JSONArray("[" + PageCalls.text(PageCalls.await("HW.WarningSearch.searchLoad(")) + "]").getString(0));
        assertEquals("Loss of signal", found.getJSONObject("body").getJSONArray("list").getJSONObject(0).getString("description"));
    }

    @Test
    public void share() throws Exception {
        mainScreen();
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "com.example.mail.Compose";
        mail.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        mail.activityInfo.applicationInfo.packageName = "com.example.mail";
        mail.nonLocalizedLabel = "Mail";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND, null).addCategory(Intent.CATEGORY_DEFAULT).setType("*/*"), mail);

        String doc = "{\"pbiid\":\"P1\",\"pname\":\"OSN\",\"mid\":\"SUP_DOC\",\"resourcelang\":\"en\",\"documentid\":\"D9\","
                + "\"directoryid\":\"9\",\"documentname\":\"Guide &amp; notes\",\"topHeight\":48}";
        // documentname holds an HTML entity. The shared text is expected to start with it decoded
        // to a plain &.
        ShellHost.prompt(activity, "addDocNative", "{\"docs\":\"" + URLEncoder.encode(doc, "UTF-8") + "\"}");
        assertTrue(activity.webFragment.sharePopup.isShowing());
        ListView targets = (ListView) activity.webFragment.sharePopup.getContentView().findViewById(R.id.share_target_gridview);
        // Clicking position 0 with a fresh view from the adapter stands for the user choosing the
        // mail target.
        targets.performItemClick(targets.getAdapter().getView(0, null, targets), 0, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Guide & notes\n" + StubServer.url("/fastarrival?")));
        assertTrue(text, text.contains("documentid=D9"));
        // The first index of pbiid=P1 equals the last index of pbiid=, so the parameter appears
        // exactly once in the shared link, with the value P1.
        assertEquals(text.indexOf("pbiid=P1"), text.lastIndexOf("pbiid="));
    }

    @Test
    public void sparePartsSearch() throws Exception {
        mainScreen();
        PageCalls.go(page, "searchspareparts:", "");
        // The action starts its screen directly, with nothing sent back to the page.
        assertEquals(SparePartsSearchZHActivity.class.getName(), started());
    }

    @Test
    public void iKnow() throws Exception {
        mainScreen();
        PageCalls.go(page, "iKnow:", "");
        assertEquals(ExternalSystemActivity.class.getName(), started());
    }

    @Test
    public void scanManualHistoryAndBomReachThePageThroughThePreloadBroadcast() throws Exception {
        String sn = "2102310BRIDGE0001";
        BarcodeStub.addRecord(record("SN", sn, "bom", "02310KPK", "type", "1", "refBoardId", "B7", "product", "OSN 8800",
                "model_Number", "TN12LSX"));
        mainScreen();
        // barcodescan: carries no argument, and the scanner is started with ischeck true.
        PageCalls.go(page, "barcodescan:");
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.getBooleanExtra("ischeck", false));

        // the scanner's history button, the history's manual entry, where an SN is typed
        shadowOf(activity).receiveResult(scan, 14, null);
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        shadowOf(activity).receiveResult(history, 15, null);
        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManualActivity.class.getName(), manual.getComponent().getClassName());

        // its BOM screen looks the SN up and the page is asked to preload the board's page
        Intent typed = new Intent().putExtra("result", sn).putExtra("GlobalLang", "en").putExtra("from", 2)
                .putExtra("dataType", "sn");
        // Code 12 returns the typed SN with dataType sn and from 2, and the main screen then
        // starts BomActivity with it.
        shadowOf(activity).receiveResult(manual, 12, typed);
        Intent toBom = shadowOf(activity).getNextStartedActivity();
        assertEquals(BomActivity.class.getName(), toBom.getComponent().getClassName());
        // The BOM screen is run for real. Looking up the seeded SN gives board B7, and the page is
        // then asked to load that board's page with the SN and the from value 2.
        Robolectric.buildActivity(BomActivity.class, toBom).setup();
        assertEquals("javascript:HW.NativeJs.getDetailDocByUrl(\"boardSearchDetail.html?boardId=B7&barcode=1&isBomCode=0"
                + "&ti=bominfo&clickfrom=enter\",\"" + sn + "\",2)", PageCalls.await("HW.NativeJs.getDetailDocByUrl("));

        // the page's own way back to a BOM code
        PageCalls.go(page, "backtobom:{\"sn\":\"02310KPK\",\"from\":\"2\",\"isBomCode\":\"1\"}");
        // The JSON rides inside the URL. isBomCode 1 makes the started intent carry dataType bom
        // and the given code as result.
        Intent bom = shadowOf(activity).getNextStartedActivity();
        assertEquals("bom", bom.getStringExtra("dataType"));
        assertEquals("02310KPK", bom.getStringExtra("result"));
        // and the home page's scan task
        String id = task("index.barcodeScan", "{}");
        // Only the complete callback is awaited for this task; the scanner must then have been
        // started.
        PageCalls.await("HW.Util.TaskHandle.handleTask('TaskQueue.completeCallback',{\"id\":\"" + id + "\"");
        assertEquals(ScanActivity.class.getName(), started());
    }

    @Test
    public void openImage() throws Exception {
        mainScreen();
        String image = StubServer.url("/services/file/bridge-figure.png");
        // openImage: starts OpenImageActivity, and building that activity shows the image through
        // loadDataWithBaseURL, with the URL inside the HTML.
        PageCalls.go(page, "openImage:", "{\"url\":\"" + image + "\"}");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenImageActivity.class.getName(), open.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(OpenImageActivity.class, open).setup().get();
        WebView shown = (WebView) viewer.findViewById(R.id.webview_container);
        assertTrue(shadowOf(shown).getLastLoadDataWithBaseURL().data.contains(image));

        // a document's images, in the viewer (a task)
        String id = task("docContent.openImage", "{\"imageList\":[\"" + image + "\"],\"imageIndex\":0}");
        // The task form answers success with no resp and opens the multi-image viewer instead.
        assertNull(success(id));
        assertEquals(ImageViewPager.class.getName(), started());
    }

    @Test
    public void theTaskQueueAnswersBannersBulletinsAndMyMessages() throws Exception {
        // A real PNG is served because the image loader decodes what it fetches; bytes that are
        // not an image would fail there.
        String picture = ServicesStub.putFile("bridge-home.png", png());
        PageStub.addBanner(record("productid", "", "lang", "en", "imageurl", picture, "resourceid", "R1",
                "resourcetype", "doc", "resourcename", "Bridge launch", "publishtime", "2024-05-01",
                "lastupdatetime", "2024-05-02 10:00:00"));
        PageStub.addBulletin(record("lang", "en", "newsid", "N1", "newstitle", "Maintenance", "imgPath", picture,
                "type", "1", "typeName", "Notice", "publishtime", "2024-05-03 08:00:00"));
        PageStub.addMessage(record("pushid", "bridge-m1", "pushtime", "2024-05-05 10:00:00", "documentid", "D1",
                "documentname", "Bridge guide", "mid", "SUP_DOC", "pbiid", "P1", "pname", "OSN"));
        mainScreen();

        // home banners: none kept yet, then fetched from the page's address, kept and answered
        assertEquals("skin/default/pic/default_banner_en.png", success(task("index.getBannerCache", "{\"bannerType\":\"1\"}"))
                .getJSONArray("banner").getJSONObject(0).getString("imgPath"));
        JSONObject banners = success(task("index.setBannerCache", "{\"url\":\"" + StubServer.url("/page/banner")
                + "\",\"Data\":{\"lastupdatetime\":\"0\",\"productid\":\"\",\"ti\":\"\",\"lang\":\"en\",\"userid\":\"\"}}"));
        JSONObject banner = banners.getJSONArray("banner").getJSONObject(0);
        assertEquals("R1", banner.getString("resourceid"));
        assertTrue(banner.getString("imgPath").startsWith("file:///"));
        assertEquals("R1", success(task("index.getBannerCache", "{\"bannerType\":\"1\"}"))
                .getJSONArray("banner").getJSONObject(0).getString("resourceid"));

        // product-line banners the page fetched itself: all of them kept
        String productBanners = "{\"data\":{\"body\":{\"bannerType\":\"2\",\"name\":\"OSN\",\"lastupdatetime\":\"2024-05-04\","
                + "\"banners\":[" + productBanner(picture, "R2") + "," + productBanner(picture, "R3") + "]}}}";
        // The page passes product banners it already fetched. Both R2 and R3 are kept, and the
        // product's get returns two.
        assertEquals(2, success(task("product.setBannerCache", productBanners)).getJSONArray("banner").length());
        assertEquals(2, success(task("product.getBannerCache", "{\"bannerType\":\"2\",\"product\":\"OSN\"}"))
                .getJSONArray("banner").length());

        // bulletins: fetched, kept, answered with their own update time
        JSONObject bulletins = success(task("index.setBulletinCache", "{\"data\":{\"url\":\"" + StubServer.url("/page/bulletin")
                + "\",\"lastupdatetime\":\"0\",\"ti\":\"\",\"lang\":\"en\",\"userid\":\"\"}}"));
        // The answer's lastupdatetime is the bulletin's publishtime, not the 0 that was sent.
        assertEquals("Maintenance", bulletins.getJSONArray("news").getJSONObject(0).getString("newstitle"));
        assertEquals("2024-05-03 08:00:00", bulletins.getString("lastupdatetime"));
        assertEquals(1, success(task("index.getBulletinCache", "{}")).getInt("count"));

        // my messages since the last time: kept for the inbox and posted as notifications
        String id = task("myMessage.reqMyMessage", "{\"url\":\"" + StubServer.url("/page/my_message")
                + "\",\"data\":{\"lasttime\":\"0\",\"lang\":\"en\"}}");
        // The task answers success with no resp. The fetched message shows up through the
        // notification and the inbox instead.
        assertNull(success(id));
        // (the store is read once the notification is up: the app's worker shares its connection field)
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until one notification is posted, and only then reads the store's count and push
        // id.
        Await.until(() -> shadowOf(notifications).size() == 1);
        assertEquals(1, activity.notificationIntf.getCount());
        assertEquals("bridge-m1", activity.notificationIntf.getPushId(1));
        ShellHost.prompt(activity, "queryNewPush", "{\"offset\":\"0\",\"count\":\"10\"}");
        assertEquals("bridge-m1", PageCalls.json("HW.myMessage.getData(").getJSONArray("note").getJSONObject(0).getString("pushid"));
        ShellHost.prompt(activity, "getLastTime", "{}");
        // The stored last time becomes the pushtime of the fetched message.
        assertEquals("2024-05-05 10:00:00", PageCalls.json("HW.myMessage.getLastTime(").getString("lasttime"));
    }

    /** A small real PNG (the image loader decodes what it fetches). */
    private static byte[] png() throws Exception {
        // A 4 by 4 RGB image, all zero pixels, encoded to PNG bytes in memory by ImageIO.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static String productBanner(String picture, String id) {
        // The id is used as both resourcename and resourceid.
        return "{\"imageurl\":\"" + picture + "\",\"productid\":\"OSN\",\"language\":\"en\",\"resourcename\":\"" + id
                + "\",\"resourceid\":\"" + id + "\",\"resourcetype\":\"doc\",\"publishtime\":\"2024-05-04\"}";
    }

    @Test
    public void titleBarHeight() throws Exception {
        mainScreen();
        ShellHost.prompt(activity, "titleBarHeight", "{\"topHeight\":50}");
        // The page's value is multiplied by scaledDensity, so at a scaledDensity of 2.0, 50
        // becomes 100.0. The stored height must match within 0.01.
        float height = 50 * app.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(height, HWSupportApplication.getTitleBarHeight(), 0.01f);
        // the native screens take it
        Activity viewer = Robolectric.buildActivity(OpenImageActivity.class, new Intent(app, OpenImageActivity.class)).setup().get();
        // A newly built native screen's title bar takes the height truncated to int, so 100.0
        // becomes 100.
        assertEquals((int) height, viewer.findViewById(R.id.titlebar).getLayoutParams().height);
    }

    @Test
    public void navigationAndPageFlags() throws Exception {
        mainScreen();
        // The prompt returns the text "true". Flags 1 sets isSignInPage, and the URL form with 0
        // clears it.
        assertEquals("true", ShellHost.prompt(activity, "setSignInPageFlags", "{\"flags\":\"1\"}"));
        assertTrue(activity.webFragment.isSignInPage);
        PageCalls.go(page, "setSignInPageFlags:", "0");
        assertFalse(activity.webFragment.isSignInPage);
        // getUserAction returns a JSON object with at least one key.
        assertTrue(new JSONObject(ShellHost.prompt(activity, "getUserAction", "{}")).length() > 0);
        ShellHost.prompt(activity, "isSearchPage", "1");
        // isSearchPage with 1 is observed through the unusedFlag field.
        assertTrue(activity.webFragment.unusedFlag);

        // the tab bar
        ShellHost.prompt(activity, "navigationBar", "{\"type\":0,\"isFav\":1}");
        // The looper is idled after the prompt call but not after the URL call, so the prompt's
        // change to the bar is applied on a later main-thread step.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findViewById(R.id.linearlayout_18).isShown());
        PageCalls.go(page, "navigationBar:", "{\"type\":1,\"isFav\":1}");
        assertTrue(activity.findViewById(R.id.linearlayout_18).isShown());
        ShellHost.prompt(activity, "logoutToIndexType", "{\"logoutType\":5}");
        // logoutType 5 becomes currentTab 5.
        assertEquals(5, activity.webFragment.currentTab);
        ShellHost.prompt(activity, "backToVideo", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("video").isVisible());
        // (taps closer than 350 ms are dropped)
        Thread.sleep(400);
        ShellHost.prompt(activity, "performClick", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.webFragment.isVisible());
        // Bringing the web fragment back also loads navigationBarReq with '1.0' and '1', the last
        // URL the web view loaded.
        assertEquals("javascript:HW.NativeJs.navigationBarReq('1.0','1')", ShellHost.lastUrl(activity));
        // the scanner is told to close
        ShellHost.prompt(activity, "closeCodeScanView", "{}");
        // Idling for 200 ms lets a delayed send run. The newest broadcast must then carry the
        // scanner's action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("com.huawei.support.mobile.enterprise.scan",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // pages and screens
        PageCalls.go(page, "showPage:", "{\"pageId\":2}");
        // pageId 2 loads the download page in the same web view.
        assertTrue(ShellHost.lastUrl(activity).endsWith("/page/download.html"));
        PageCalls.go(page, "openLink:", "{\"url\":\"" + StubServer.url("/doc?id=9") + "\"}");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(StubServer.url("/doc?id=9"), link.getDataString());
        // The number follows tel: raw, and the started intent's data is tel: plus that number.
        PageCalls.go(page, "tel:", "4008229999");
        assertEquals("tel:4008229999", shadowOf(activity).getNextStartedActivity().getDataString());
        PageCalls.go(page, "checkInternet:", "");
        // The network check answers netWorkChanged with status 1 in this environment.
        assertEquals(1, PageCalls.json("HW.NativeJs.netWorkChanged(").getInt("status"));
        // a page under the home page: back asks the page to go back to it
        PageCalls.go(page, "backindexpage:", "");
        // After backindexpage:, back is not handled natively; the page is asked to go back through
        // backIndexPage().
        activity.onBackPressed();
        PageCalls.await("HW.Tools.backIndexPage()");
        PageCalls.go(page, "toastMessage:", "Saved");
        // toastMessage: shows its argument, unchanged, as a toast.
        assertEquals("Saved", Screen.toast());
    }
}
