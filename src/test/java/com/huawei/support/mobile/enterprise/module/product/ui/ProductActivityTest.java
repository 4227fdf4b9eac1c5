/*
 * Checks ProductActivity, the signed-in user's list of product registration applications. It is
 * opened from the home page's proRegister action and shows the user's applications newest first,
 * twenty at a time. It loads the rest from the footer, reloads from the top on a pull-down, and
 * sends a signed-out user to LoginActivity. Two tests start the scanner from the title bar's right
 * button. A scanned ESN opens ProRegisterActivity with the product looked up, while a code that is
 * no ESN is refused and the scanner opens again.
 */
package com.huawei.support.mobile.enterprise.module.product.ui;

import static com.huawei.hedex.mobile.common.Screen.follow;
import static com.huawei.hedex.mobile.common.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.huawei.hedex.mobile.barcode.camera.CameraHost;
import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.Screen;
import com.huawei.hedex.mobile.common.component.listview.ListViewExt;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.ServicesHost;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportMainActivity;
import com.huawei.support.mobile.enterprise.module.web.ui.LoginActivity;
import com.huawei.support.mobile.enterprise.module.web.ui.ScanActivity;
import com.huawei.support.mobile.enterprise.module.web.ui.ShellHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.ProductStub;

@RunWith(RobolectricTestRunner.class)
public class ProductActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsMyApplicationsThenRefreshesAndLoadsMore() throws Exception {
        ServicesHost.signIn(app, "list-user");
        // Twenty-five applications are created, one per day of the month in order. Their status is
        // day % 3 + 1, so day 25 gets 2, which the list shows as Renewing.
        for (int day = 1; day <= 25; day++) {
            ProductStub.addApplication("list-user", "Router " + day, "ESN-" + day, "C" + day,
                    String.format("2024-01-%02d 09:00:00", day), day % 3 + 1);
        }
        // Another user's application is expected to stay out of this list even though it is the
        // newest of all.
        ProductStub.addApplication("someone-else", "Not mine", "ESN-X", "CX", "2024-03-01 09:00:00", 1);

        // the home page's "product registration" entry
        HWSupportMainActivity main = ShellHost.home();
        ShellHost.prompt(main, "proRegister:", "{}");
        // The proRegister prompt is expected to start ProductActivity, and its intent is used to
        // build the list screen.
        Intent toProducts = shadowOf(main).getNextStartedActivity();
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class, toProducts).setup().get();
        final ListViewExt list = (ListViewExt) activity.findViewById(R.id.productListView);
        Await.until(() -> rows(list) == 20);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dataLayout).getVisibility());
        assertEquals("Router 25", cell(list, 0, R.id.tv_product_name));
        assertEquals("ESN-25", cell(list, 0, R.id.tv_esn));
        assertEquals("Renewing", cell(list, 0, R.id.tv_status));
        // The first page holds 20 rows, newest first, from Router 25 at row 0 down to Router 6 at
        // row 19.
        assertEquals("Router 6", cell(list, 19, R.id.tv_product_name));

        // the user reaches the end of the list and taps "more"
        ListAdapter adapter = list.getAdapter();
        // The wrapping adapter's last view is the footer. Its click asks for the next page, here
        // the remaining five, Router 5 to Router 1.
        adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.footer_content).performClick();
        Await.until(() -> rows(list) == 25);
        assertEquals("Router 1", cell(list, 24, R.id.tv_product_name));

        // a new application arrives; the user pulls the list down
        ProductStub.addApplication("list-user", "Switch S5700", "ESN-26", "C26", "2024-02-01 09:00:00", 3);
        // The new application's date comes after all the others, so the pull-down's reload is
        // expected to put it at the top.
        pullDown(list);
        Await.until(() -> "Switch S5700".equals(cell(list, 0, R.id.tv_product_name)));
        // A pull-down reloads only the first page, so the list goes back from 25 rows to 20. The
        // new row's status 3 shows as Service approved.
        assertEquals(20, rows(list));
        assertEquals("Service approved", cell(list, 0, R.id.tv_status));
    }

    @Test
    public void signedOutTheListSendsTheUserToTheLoginScreen() {
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class).setup().get();

        // With no signIn call, the list is expected to start LoginActivity for a result with
        // request code 1 as soon as it is set up.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
    }

    @Test
    public void aScannedEsnOpensTheRegistrationWithTheProductLookedUp() throws Exception {
        ServicesHost.signIn(app, "scan-user");
        ProductStub.addDevice("2102310ABC10H5000123", "AR1220 router");
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class).setup().get();
        Await.until(() -> activity.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);

        activity.findViewById(CommonTitleBar.RIGHT_BTN_ID).performClick();
        // the camera shows the ESN's code; the scanner beeps
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        // The media info provider set above gives every sound source a length of 150 ms, so
        // Robolectric's MediaPlayer can prepare the scanner's beep.
        ScanActivity scanner = follow(activity, ScanActivity.class);
        CameraHost.surfaceUp(scanner);
        CameraHost.showQrCode("2102310ABC10H5000123");
        Await.until(() -> scanner.isFinishing());
        // The scanner's result code and intent are handed to the list by hand, as the framework
        // would do after the scanner finishes.
        shadowOf(activity).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(),
                shadowOf(scanner).getResultIntent());

        ProRegisterActivity register = follow(activity, ProRegisterActivity.class);
        Await.until(() -> "AR1220 router".equals(text(register, R.id.productNameEditText)));
        assertEquals("2102310ABC10H5000123", text(register, R.id.productESNEditText));
        assertEquals(true, register.findViewById(R.id.productNextBtn).isEnabled());
    }

    @Test
    public void aScannedCodeThatIsNoEsnIsRefusedAndTheScannerOpensAgain() throws Exception {
        ServicesHost.signIn(app, "badscan-user");
        ProductActivity activity = Robolectric.buildActivity(ProductActivity.class).setup().get();
        activity.findViewById(CommonTitleBar.RIGHT_BTN_ID).performClick();
        Intent scannerIntent = shadowOf(activity).getNextStartedActivityForResult().intent;

        // the scanner returns a code that is no ESN
        Intent scanned = new Intent().putExtra("result", "http://example.com/a b");
        // The result comes back with code 12 and a URL instead of an ESN. The list is expected to
        // show scan_fail and start ScanActivity again.
        shadowOf(activity).receiveResult(scannerIntent, 12, scanned);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.scan_fail), Screen.toast());
        Intent again = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), again.getComponent().getClassName());
    }

    private static int rows(ListViewExt list) {
        ListAdapter adapter = list.getAdapter();
        // Before the first page arrives the list has no adapter, so the count is 0. After that,
        // only the wrapped adapter's rows count, not the header or footer.
        return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    private static String cell(ListViewExt list, int row, int id) {
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Each cell is read from a new row view built by the wrapped adapter, so rows outside the
        // visible area can be read too.
        return ((TextView) adapter.getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The finger goes down on the top of the list, drags 600 px down and lifts. */
    private static void pullDown(ListViewExt list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Thirteen moves go from y 10 to 610 in steps of 50, each timed y milliseconds after the
        // touch down, and the lift comes at 700 ms.
        for (int y = 10; y <= 610; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
    }
}
