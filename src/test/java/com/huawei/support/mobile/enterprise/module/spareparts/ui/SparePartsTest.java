/*
 * Drives the spare-parts screens against SparePartsStub, which holds RMAs, shipments, tracking
 * steps and the verification code shown to each signed-in user. Each test fills the stub, opens a
 * screen (either through the search form or straight from an intent), waits for its asynchronous
 * load and checks the views. With the language set to zh, the search goes to the results screen,
 * then to the RMA detail and logistics screens. With en it opens the overseas RMA detail. The
 * results helper opens the results screen by RMA number, and showsCaptcha tells when the code
 * image shows the bitmap the screen received.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import static com.huawei.hedex.mobile.common.Screen.follow;
import static com.huawei.hedex.mobile.common.Screen.text;
import static com.huawei.hedex.mobile.common.Screen.toast;
import static com.huawei.support.mobile.enterprise.module.spareparts.ui.SpareHost.row;
import static com.huawei.support.mobile.enterprise.module.spareparts.ui.SpareHost.rows;
import static com.huawei.support.mobile.enterprise.module.spareparts.ui.SpareHost.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.ServicesHost;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.SparePartsStub;

@RunWith(RobolectricTestRunner.class)
public class SparePartsTest {
    /**
     * All screens and system services in a test come from this one application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCaptchaAndAnRmaNumberOpenTheResultsAndMistakesAreShown() throws Exception {
        // The stub keeps the shown code per user, so the name signed in here is the key for
        // shownCode later on.
        ServicesHost.signIn(app, "rma-zh");
        AppConfig.saveLanguage2(app, "zh");
        SparePartsStub.Rma rma = SparePartsStub.addRma("RMA-1001");
        rma.applicationNO = "SR-11";
        rma.problemNO = "PB-12";
        rma.status = "Shipped";
        rma.logisticsNumber = "SF-1001";
        // Both RMAs share the application number SR-11, so a search by SR-11 lists two rows.
        SparePartsStub.addRma("RMA-1002").applicationNO = "SR-11";

        SparePartsSearchZHActivity search = Robolectric.buildActivity(SparePartsSearchZHActivity.class).setup().get();
        // The form is filled in only once the code image has loaded.
        Await.until(() -> showsCaptcha(search));

        // An empty number is reported before the code is checked. Only with a number does an empty
        // code get its own message.
        search(search, "", "");
        assertEquals("Enter an RMA number.", toast());
        search(search, "RMA-1001", "");
        assertEquals("Enter the verification code.", toast());
        search(search, "RMA-1001", "abcd");
        Await.until(() -> "The verification code is wrong.".equals(toast()));
        // A wrong code starts no screen.
        assertNull(shadowOf(search).getNextStartedActivity());

        // a new code comes with the answer; the user reads it and tries again
        Await.until(() -> SparePartsStub.shownCode("rma-zh") != null && showsCaptcha(search));
        // The search is by application number rather than RMA number, which is why two rows
        // appear.
        search(search, "SR-11", SparePartsStub.shownCode("rma-zh"));
        SparePartsSearchResultZHActivity results = follow(search, SparePartsSearchResultZHActivity.class);
        ListView list = (ListView) results.findViewById(R.id.sp_list_view);
        Await.until(() -> rows(list) == 2);
        // With results present, the test expects sp_logistics_empty_layout to be visible. The
        // failure test expects it gone and the error layout shown.
        assertEquals(View.VISIBLE, results.findViewById(R.id.sp_logistics_empty_layout).getVisibility());
        assertEquals("SR-11", text(results, R.id.tv_apply_id));
        assertEquals("PB-12", text(results, R.id.tv_problem_id));
        // Row 0 is RMA-1001, the RMA with a status and a logistics number set. The second RMA only
        // has the application number.
        assertEquals("RMA-1001", text(row(list, 0), R.id.tv_rma_code));
        assertEquals("Shipped", text(row(list, 0), R.id.tv_list_state));
        assertEquals("SF-1001", text(row(list, 0), R.id.tv_send_number));
    }

    @Test
    public void aResultsDetailOpensTheRmaDetail() throws Exception {
        SparePartsStub.Rma rma = SparePartsStub.addRma("RMA-2001");
        rma.applicationNO = "SR-21";
        rma.problemNO = "PB-22";
        rma.carrier = "SF Express";
        rma.applicationTime = "2024-04-01 10:00:00";
        rma.logisticsNumber = "SF-2001";
        rma.requireItem = "02310ABC";
        rma.requireItemDesc = "Power module";
        rma.requireQty = 2;
        rma.confirmItem = "02310ABD";
        rma.confirmQty = 1;
        // The helper waits until the single row has loaded before the detail is tapped.
        SparePartsSearchResultZHActivity results = results("RMA-2001");

        row((ListView) results.findViewById(R.id.sp_list_view), 0).findViewById(R.id.rma_search_detail).performClick();
        SparePartRMADetailZHActivity detail = follow(results, SparePartRMADetailZHActivity.class);
        Await.until(() -> "RMA-2001".equals(text(detail, R.id.tv_rma_code_zh)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sp_logistics_empty_layout).getVisibility());
        assertEquals("PB-22", text(detail, R.id.tv_problem_id));
        assertEquals("SF Express", text(detail, R.id.tv_transport_company));
        assertEquals("2024-04-01 10:00:00", text(detail, R.id.tv_create_time));
        assertEquals("SF-2001", text(detail, R.id.tv_rma_logistics_number));
        assertEquals("Power module", text(detail, R.id.tv_require_item_desc_zh));
        // requireQty is an int in the stub and appears as the text 2.
        assertEquals("2", text(detail, R.id.tv_require_item_qty_zh));
        assertEquals("02310ABD", text(detail, R.id.tv_confirm_item_zh));
    }

    @Test
    public void logisticsListsTheStepsNewestFirstAndTheRemarkIsCopied() throws Exception {
        SparePartsStub.addRma("RMA-3001").logisticsNumber = "SF-3001";
        SparePartsStub.addShipment("SF-3001", "Call before delivery");
        SparePartsStub.addTrack("SF-3001", "2024-05-01 09:00:00", "Picked up", "Shenzhen hub");
        SparePartsStub.addTrack("SF-3001", "2024-05-02 18:30:00", "Delivered", "Beijing station");
        // The steps are added out of time order, so the list's order below comes from sorting by
        // the screen, not from insertion.
        SparePartsStub.addTrack("SF-3001", "2024-05-01 20:00:00", "In transit", "Wuhan hub");
        SparePartsStub.addTrack("SF-3001", null, "Label printed", "Shenzhen hub");
        SparePartsSearchResultZHActivity results = results("RMA-3001");
        ListView list = (ListView) results.findViewById(R.id.sp_list_view);

        row(list, 0).findViewById(R.id.logistics_search_detail).performClick();
        SparePartLogisticsDetailZHActivity logistics = follow(results, SparePartLogisticsDetailZHActivity.class);
        ListView steps = (ListView) logistics.findViewById(R.id.lv_sparepart_logistics_record);
        Await.until(() -> rows(steps) == 4);
        // Newest first: Delivered has the latest time, the Wuhan step the next latest and Picked
        // up the earliest. That fills rows 0 to 2.
        assertEquals("Delivered", text(row(steps, 0), R.id.list_item_details));
        assertEquals("Wuhan hub", text(row(steps, 1), R.id.list_item_institution));
        assertEquals("2024-05-01 09:00:00", text(row(steps, 2), R.id.list_item_track_time));
        // a step without a time comes last
        assertEquals("Label printed", text(row(steps, 3), R.id.list_item_details));
        assertEquals("SF-3001", text(logistics, R.id.tv_sparepart_logistics_number));
        assertEquals(View.VISIBLE, logistics.findViewById(R.id.sp_logistics_remark_layout).getVisibility());
        // Tapping the remark text copies the shipment's remark to the system clipboard.
        logistics.findViewById(R.id.tv_sparepart_logistics_remark_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Call before delivery", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the RMA detail's logistics row leads to the same tracking
        row(list, 0).findViewById(R.id.rma_search_detail).performClick();
        SparePartRMADetailZHActivity detail = follow(results, SparePartRMADetailZHActivity.class);
        Await.until(() -> "SF-3001".equals(text(detail, R.id.tv_rma_logistics_number)));
        detail.findViewById(R.id.ll_sparepart_logistics_number).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SparePartLogisticsDetailZHActivity.class.getName(), next.getComponent().getClassName());
        // The detail passes the logistics number under the logisticsNumber extra. The failure test
        // uses the same key to open the logistics screen directly.
        assertEquals("SF-3001", next.getStringExtra("logisticsNumber"));
    }

    @Test
    public void inEnglishTheSearchOpensTheOverseasRma() throws Exception {
        // A second user and the en language. The code is read for this user's key below.
        ServicesHost.signIn(app, "rma-en");
        AppConfig.saveLanguage2(app, "en");
        SparePartsStub.OverseasRma rma = SparePartsStub.addOverseasRma("RMA-4001");
        rma.service_TYPE = "Advance replacement";
        rma.status = "Closed";
        rma.require_ITEM = "02310XYZ";
        rma.require_QTY = "3";
        rma.creation_DATE = "2024-06-01";
        rma.customer_SIGN_IN_DATE = "2024-06-05";

        // The same search activity class is opened as in Chinese, and the saved language alone
        // sends the search to RMADetaileInfoActivity.
        SparePartsSearchZHActivity search = Robolectric.buildActivity(SparePartsSearchZHActivity.class).setup().get();
        Await.until(() -> SparePartsStub.shownCode("rma-en") != null && showsCaptcha(search));
        search(search, "RMA-4001", SparePartsStub.shownCode("rma-en"));
        RMADetaileInfoActivity detail = follow(search, RMADetaileInfoActivity.class);
        Await.until(() -> "RMA-4001".equals(text(detail, R.id.tv_rma_code)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_sparepart_rma_content_layout).getVisibility());
        // Once the overseas record has loaded, the content is shown and the loading layout is
        // hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.sp_common_loading_layout).getVisibility());
        assertEquals("Advance replacement", text(detail, R.id.tv_service_type));
        assertEquals("Closed", text(detail, R.id.tv_rma_status));
        // Overseas quantities are already strings in the stub, so 3 is shown as given.
        assertEquals("3", text(detail, R.id.tv_require_item_qty));
        assertEquals("2024-06-05", text(detail, R.id.tv_customer_date));
    }

    @Test
    public void lookupsThatFindNothingShowTheFailureState() throws Exception {
        // RMA-NONE is never added to the stub, so the lookup finds nothing and the error layout
        // appears.
        SparePartsSearchResultZHActivity results = results("RMA-NONE");
        Await.until(() -> results.findViewById(R.id.sp_logistics_error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.findViewById(R.id.sp_logistics_empty_layout).getVisibility());

        // The logistics screen is opened straight from an intent carrying a number the stub has no
        // shipment for.
        SparePartLogisticsDetailZHActivity logistics = Robolectric.buildActivity(SparePartLogisticsDetailZHActivity.class,
                new Intent(app, SparePartLogisticsDetailZHActivity.class).putExtra("logisticsNumber", "SF-NONE"))
                .setup().get();
        Await.until(() -> logistics.findViewById(R.id.sp_logistics_error_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, logistics.findViewById(R.id.sp_common_loading_layout).getVisibility());
    }

    /** The results screen as the search screen opens it. */
    private SparePartsSearchResultZHActivity results(String number) throws Exception {
        SparePartsSearchResultZHActivity results = Robolectric.buildActivity(SparePartsSearchResultZHActivity.class,
                new Intent(app, SparePartsSearchResultZHActivity.class).putExtra("search_content", number)).setup().get();
        // Any number ending in NONE skips the wait, because no row will ever appear for it. Every
        // other number must produce exactly one row.
        if (!number.endsWith("NONE")) {
            Await.until(() -> rows((ListView) results.findViewById(R.id.sp_list_view)) == 1);
        }
        return results;
    }

    /** The code image shows the picture the stand-in sent, not a placeholder. */
    private static boolean showsCaptcha(SparePartsSearchZHActivity search) {
        ImageView image = (ImageView) search.findViewById(R.id.id_spare_parts_verify_image);
        // The bitmaps are compared by reference, so a placeholder drawable or an image left over
        // from an earlier code does not count. verifyBitmap is read directly from the activity,
        // which this test shares a package with.
        return image.getDrawable() instanceof BitmapDrawable && search.verifyBitmap != null
                && ((BitmapDrawable) image.getDrawable()).getBitmap() == search.verifyBitmap;
    }
}
