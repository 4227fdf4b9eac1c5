/*
 * Checks the board lookup screen that opens after a scan. setUp gives the barcode stub one board
 * record, open starts BomActivity with the extras a scan passes, and rows waits for the result
 * rows and reads each title with its value. The first test shows a known serial number online,
 * checks that it was saved to the local barcode cache and that a preload broadcast was sent, then
 * shows the saved row again offline. The second test covers an unknown code both online and
 * offline.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.Screen;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.barcodescan.database.BarcodeCacheDao;
import com.huawei.support.mobile.enterprise.barcodescan.entity.BarcodeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.BarcodeStub;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BomActivityTest {

    private static final String SN = "2102310ABC10H5000123";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StubServer.get();
        // The record's keys as the stub serves them: refBoardId feeds the preload address checked
        // below, and proTime feeds the manufacture date.
        Map<String, String> board = new LinkedHashMap<String, String>();
        board.put("SN", SN);
        board.put("bom", "02310KPK");
        board.put("type", "1");
        board.put("refBoardId", "B100");
        board.put("product", "OptiX OSN 8800");
        board.put("english_Name", "10G line board");
        board.put("model_Number", "TN12LSX");
        board.put("proTime", "2305");
        board.put("REVISION", "VER.B");
        BarcodeStub.addRecord(board);
    }

    @Test
    public void showsTheBoardOfAKnownSnSavesItAndPreloadsItsPage() throws Exception {
        BomActivity online = open(SN);
        Map<String, String> rows = rows(online);
        assertEquals("OptiX OSN 8800", rows.get("Product"));
        assertEquals("TN12LSX", rows.get("Model"));
        // proTime 2305 is shown as 2023-05.
        assertEquals("2023-05", rows.get("Manufacture Date"));
        assertEquals("VER.B", rows.get("Revision"));
        assertEquals(SN, rows.get("SN"));

        BarcodeInfo saved = BarcodeCacheDao.findBarcodeRecord(app, SN, "sn");
        assertEquals("OptiX OSN 8800", saved.getProduct());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The preload is taken as the last broadcast sent, so any later broadcast would push it
        // out of this slot.
        Intent preload = sent.get(sent.size() - 1);
        assertEquals("com.huawei.support.mobile.enterprise.preload", preload.getAction());
        assertEquals("boardSearchDetail.html?boardId=B100&barcode=1&isBomCode=0", preload.getStringExtra("url"));
        assertEquals(SN, preload.getStringExtra("result"));

        // without a network the saved row is shown
        BarcodeStub.clear();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Map<String, String> cached = rows(open(SN));
        assertEquals("OptiX OSN 8800", cached.get("Product"));
        assertEquals("TN12LSX", cached.get("Model"));
        assertEquals("2023-05", cached.get("Manufacture Date"));
        assertEquals("VER.B", cached.get("Revision"));
    }

    @Test
    public void saysNotFoundForAnUnknownCodeAndTimeoutWithNothingCached() throws Exception {
        Map<String, String> rows = rows(open("2102310XYZ"));
        // A code the stub does not know gives a single row, with an empty title, that carries the
        // message.
        assertEquals("Code not found", rows.get(""));
        assertNull(BarcodeCacheDao.findBarcodeRecord(app, "2102310XYZ", "sn"));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BomActivity offline = open("2102310XYZ");
        // rows cannot be used here, because it waits for at least one row and this screen stays
        // empty. Idling the looper instead lets the toast be posted before it is read.
        shadowOf(offline.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) offline.findViewById(R.id.container_ll)).getChildCount());
        assertEquals("Network connection timed out. Try again later.", Screen.toast());
    }

    /** As WebFragment opens it after a scan. */
    private BomActivity open(String code) {
        Intent intent = new Intent(app, BomActivity.class);
        intent.putExtra("result", code);
        intent.putExtra("GlobalLang", "en");
        intent.putExtra("from", 1);
        // dataType sn is also the key that the cache lookups above use.
        intent.putExtra("dataType", "sn");
        return Robolectric.buildActivity(BomActivity.class, intent).setup().get();
    }

    /** The rows' titles and values, once the answer is shown. */
    private static Map<String, String> rows(BomActivity activity) throws Exception {
        final ViewGroup container = (ViewGroup) activity.findViewById(R.id.container_ll);
        // Returns only after the first row appears, so it never hands back an empty map.
        Await.until(() -> container.getChildCount() > 0);
        Map<String, String> rows = new LinkedHashMap<String, String>();
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView title = (TextView) container.getChildAt(i).findViewById(R.id.bomTitle);
            TextView value = (TextView) container.getChildAt(i).findViewById(R.id.bomValue);
            // Rows are keyed by title in screen order, so a repeated title keeps the later value.
            rows.put(title.getText().toString(), value.getText().toString());
        }
        return rows;
    }
}
