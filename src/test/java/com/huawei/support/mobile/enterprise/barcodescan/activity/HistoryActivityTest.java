/*
 * Checks HistoryActivity against three codes stored through BarcodeCacheDao. The list shows them
 * newest first, and tapping a row finishes the screen with that code as its result. The clear
 * button, once confirmed in its dialog, empties both the list and the stored history. Each check
 * opens a fresh activity through open, because tapping a row finishes the one before.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.barcodescan.database.BarcodeCacheDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void listsEarlierCodesNewestFirstReturnsATappedOneAndClears() {
        Application app = RuntimeEnvironment.getApplication();
        // The entries are saved a second apart, so each is later than the one before, and the list
        // is expected in reverse save order. The tenth argument, sn or bom, is what a tapped row
        // later returns as dataType.
        BarcodeCacheDao.saveEntry("2102310ABC10H5000123", "1", "", "", "", "", "", "{}", "", "sn", "", app);
        SystemClock.sleep(1000);
        BarcodeCacheDao.saveEntry("02310KPK", "2", "", "", "", "", "", "{}", "", "bom", "", app);
        SystemClock.sleep(1000);
        BarcodeCacheDao.saveEntry("2102310ABC10H5000456", "1", "", "", "", "", "", "{}", "", "sn", "", app);

        HistoryActivity history = open(app);
        ListView list = (ListView) history.findViewById(R.id.history_listview);
        // Robolectric lays out no rows on its own, so populateItems builds the child views that
        // getChildCount and rowText read.
        shadowOf(list).populateItems();
        assertEquals(3, list.getChildCount());
        assertEquals("2102310ABC10H5000456", rowText(list, 0));
        assertEquals("02310KPK", rowText(list, 1));
        assertEquals("2102310ABC10H5000123", rowText(list, 2));

        // Row 1 is the middle entry, 02310KPK, which was saved with bom, so the result carries
        // that code and that type.
        shadowOf(list).performItemClick(1);
        assertTrue(history.isFinishing());
        assertEquals(12, shadowOf(history).getResultCode());
        Intent result = shadowOf(history).getResultIntent();
        assertEquals("02310KPK", result.getStringExtra("result"));
        assertEquals("bom", result.getStringExtra("dataType"));
        assertEquals(3, result.getIntExtra("from", 0));

        // Clear, then confirm
        HistoryActivity again = open(app);
        again.findViewById(R.id.clear_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Clear scan history?", ((TextView) dialog.findViewById(R.id.mes)).getText().toString());
        dialog.findViewById(R.id.sure_button).performClick();
        // Clearing is checked only after the main looper has run its pending work, so the adapter,
        // the button and the stored history are all read once that work is done.
        shadowOf(again.getMainLooper()).idle();
        ListView cleared = (ListView) again.findViewById(R.id.history_listview);
        assertEquals(0, cleared.getAdapter().getCount());
        assertEquals(View.GONE, again.findViewById(R.id.clear_button).getVisibility());
        assertEquals(0, BarcodeCacheDao.getHistoryEntries(app).size());
    }

    private static HistoryActivity open(Application app) {
        Intent intent = new Intent(app, HistoryActivity.class);
        intent.putExtra("GlobalLang", "en");
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    private static String rowText(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.history_item_text)).getText().toString();
    }
}
