/*
 * Checks ManualActivity, where a code is typed instead of scanned. Each tab suggests only earlier
 * codes of its own kind, and an empty field shows a tip and keeps the screen open. A typed code,
 * with its spaces trimmed, finishes the screen with a result aimed at BomActivity. A second
 * activity is opened for the BOM tab because the first one has finished.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import com.huawei.hedex.mobile.common.Screen;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.barcodescan.database.BarcodeCacheDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManualActivityTest {

    @Test
    public void returnsTheTypedCodeOnEitherTabAndRefusesAnEmptyOne() {
        Application app = RuntimeEnvironment.getApplication();
        // codes looked up earlier (BomActivity saves each one)
        BarcodeCacheDao.saveEntry("2102310ABC10H5000123", "1", "02310KPK", "", "", "", "", "{}", "", "sn", "", app);
        // One entry of each kind is stored, sn and bom, so each tab's suggestion list is expected
        // to hold exactly one of them.
        BarcodeCacheDao.saveEntry("02310KPK", "2", "02310KPK", "", "", "", "", "{}", "", "bom", "", app);

        // SN tab (the default): the earlier SN is suggested, an empty field gives the tip
        ManualActivity sn = open(app, 0);
        AutoCompleteTextView snInput = (AutoCompleteTextView) sn.findViewById(R.id.input);
        assertEquals(Collections.singletonList("2102310ABC10H5000123"), items(snInput.getAdapter()));
        sn.findViewById(R.id.top_search_button).performClick();
        assertEquals("Enter barcode or QR code", toastText());
        assertFalse(sn.isFinishing());

        // The leading and trailing spaces are expected to be gone from the returned result.
        snInput.setText(" 2102310ABC10H5000999 ");
        sn.findViewById(R.id.top_search_button).performClick();
        assertTrue(sn.isFinishing());
        assertResult(sn, "2102310ABC10H5000999", "sn");

        // BOM tab: the user switches tabs and types a BOM code
        ManualActivity bom = open(app, 0);
        // The activity opens on the SN tab with type 0, and the BOM field is shown only after
        // search_bom is clicked.
        bom.findViewById(R.id.search_bom).performClick();
        AutoCompleteTextView bomInput = (AutoCompleteTextView) bom.findViewById(R.id.bom_input);
        assertTrue(bomInput.isShown());
        assertEquals(Collections.singletonList("02310KPK"), items(bomInput.getAdapter()));
        bomInput.setText("02310ABC");
        bom.findViewById(R.id.top_search_button).performClick();
        assertResult(bom, "02310ABC", "bom");
    }

    private static ManualActivity open(Application app, int type) {
        Intent intent = new Intent(app, ManualActivity.class);
        intent.putExtra("GlobalLang", "en");
        intent.putExtra("type", type);
        return Robolectric.buildActivity(ManualActivity.class, intent).setup().get();
    }

    /**
     * On either tab, every typed code is expected to come back with result code 12, BomActivity as
     * the target component and from set to 2; only result and dataType differ.
     */
    private static void assertResult(ManualActivity activity, String code, String dataType) {
        assertEquals(12, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(BomActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(code, result.getStringExtra("result"));
        assertEquals(dataType, result.getStringExtra("dataType"));
        assertEquals(2, result.getIntExtra("from", 0));
    }

    /**
     * Copies the adapter's items in order, so the suggestions can be compared with a plain list.
     */
    private static List<Object> items(ListAdapter adapter) {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    /**
     * The text is trimmed so the comparison does not depend on whitespace around the toast's
     * message.
     */
    private static String toastText() {
        return Screen.toast().trim();
    }
}
