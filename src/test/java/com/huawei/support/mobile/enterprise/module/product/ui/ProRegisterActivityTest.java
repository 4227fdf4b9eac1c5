/*
 * Checks ProRegisterActivity's two-step form from end to end. Starting from ProductActivity's
 * empty list, the user fills the product step, picks a date and a region in their dialogs, is
 * refused a malformed e-mail, and then submits. The stub then holds one application with the typed
 * values normalised, and the list shows it once it receives the form's result. A second test opens
 * the form for a scanned ESN the product service does not know and checks that the form is left
 * for the user to fill.
 */
package com.huawei.support.mobile.enterprise.module.product.ui;

import static com.huawei.hedex.mobile.common.Screen.follow;
import static com.huawei.hedex.mobile.common.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.Screen;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.ServicesHost;
import com.huawei.support.mobile.enterprise.module.product.view.DatePicker;
import com.huawei.support.mobile.enterprise.module.product.view.ZonePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.ProductStub;

@RunWith(RobolectricTestRunner.class)
public class ProRegisterActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test reads the application current when
     * it starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registersAProductInTwoStepsAndTheApplicationIsListed() throws Exception {
        ServicesHost.signIn(app, "reg-user");
        final ProductActivity products = Robolectric.buildActivity(ProductActivity.class).setup().get();
        Await.until(() -> products.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        products.findViewById(R.id.noProductRegistBtn).performClick();
        // follow gives the ProRegisterActivity that the button started, which the rest of the test
        // drives.
        final ProRegisterActivity form = follow(products, ProRegisterActivity.class);

        // step 1: the product
        type(form, R.id.productNameEditText, "AR1220 router");
        type(form, R.id.productContractEditText, "HW-2024-001");
        // The ESN is typed in lower case, and the stored application is expected to hold it in
        // upper case.
        type(form, R.id.productESNEditText, "2102310abc10h5000777");
        form.findViewById(R.id.productPurchaseDateTextView).performClick();
        Dialog dateDialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dateDialog.findViewById(R.id.dpDate)).updateDate(2023, 4, 17);
        dateDialog.findViewById(R.id.date_confirm_btn).performClick();
        // The month passed to updateDate counts from zero, so 2023, 4, 17 shows as 2023/5/17.
        assertEquals("2023/5/17", text(form, R.id.productPurchaseDateTextView));
        type(form, R.id.productPurchaseChannelEditText, "Online store");
        form.findViewById(R.id.productNextBtn).performClick();

        // step 2: the user's details come from the sign-in service; the user picks the region
        assertEquals(View.VISIBLE, form.findViewById(R.id.stepUserInfoLayout).getVisibility());
        Await.until(() -> "reg-user".equals(text(form, R.id.userAccountTextView)));
        form.findViewById(R.id.userZoneTextView).performClick();
        Dialog zoneDialog = ShadowDialog.getLatestDialog();
        NumberPicker regions = (NumberPicker) ((ZonePicker) zoneDialog.findViewById(R.id.zpArea)).getChildAt(0);
        regions.setValue(1);
        // Setting a NumberPicker's value does not notify its listener, so the listener is called
        // by hand with the change from 2 to 1.
        shadowOf(regions).getOnValueChangeListener().onValueChange(regions, 2, 1);
        zoneDialog.findViewById(R.id.zone_confirm_btn).performClick();
        assertEquals("East China Shanghai", text(form, R.id.userZoneTextView));
        type(form, R.id.userAddressEditText, "1 Main Street");

        // a malformed e-mail is refused with its message
        type(form, R.id.userEmailEditText, "alice@");
        form.findViewById(R.id.productSubmitBtn).performClick();
        // The refused e-mail keeps the form open and shows the pro_regist_email_error message as a
        // toast.
        assertEquals(app.getString(R.string.pro_regist_email_error), Screen.toast());
        assertFalse(form.isFinishing());

        type(form, R.id.userEmailEditText, "alice@example.com");
        form.findViewById(R.id.productSubmitBtn).performClick();
        Await.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        List<Map<String, String>> stored = ProductStub.applications("reg-user");
        assertEquals(1, stored.size());
        Map<String, String> application = stored.get(0);
        assertEquals("2102310ABC10H5000777", application.get("esnNo"));
        assertEquals("2023/5/17", application.get("purchaseDate"));
        assertEquals("Online store", application.get("purchaseChannel"));
        assertEquals("2", application.get("firstAreaId"));
        assertEquals("201", application.get("secAreaId"));
        // The e-mail, like the ESN, is expected upper-cased in what the stub received.
        assertEquals("ALICE@EXAMPLE.COM", application.get("email"));

        // back on the list, which now holds the application
        shadowOf(products).receiveResult(form.getIntent(), Activity.RESULT_OK, new Intent());
        final ListView list = (ListView) products.findViewById(R.id.productListView);
        // The list, called above with the form's intent and RESULT_OK, is expected to reload. Its
        // adapter is wrapped with header and footer views, so the application count is read from
        // the wrapped adapter.
        Await.until(() -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, products.findViewById(R.id.dataLayout).getVisibility());
    }

    @Test
    public void anEsnTheServiceDoesNotKnowLeavesTheFormToTheUser() throws Exception {
        ServicesHost.signIn(app, "unknown-esn-user");
        Intent intent = new Intent(app, ProRegisterActivity.class).putExtra("scan_type", 2).putExtra("esn", "NO-SUCH-ESN");
        ProRegisterActivity form = Robolectric.buildActivity(ProRegisterActivity.class, intent).setup().get();

        // A lookup of an ESN the service does not know ends with the
        // pro_regist_get_product_info_error toast. The scanned ESN stays in its field, the name
        // stays empty and Next stays disabled.
        Await.until(() -> app.getString(R.string.pro_regist_get_product_info_error).equals(Screen.toast()));
        assertEquals("NO-SUCH-ESN", text(form, R.id.productESNEditText));
        assertEquals("", text(form, R.id.productNameEditText));
        assertFalse(form.findViewById(R.id.productNextBtn).isEnabled());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
