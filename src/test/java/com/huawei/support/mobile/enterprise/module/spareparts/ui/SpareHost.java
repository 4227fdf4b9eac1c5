package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The user (typing, tapping) and the steps the spare-parts tests share. */
final class SpareHost {
    private SpareHost() {
    }

    /** The user types the RMA number and the code and taps Search. */
    static void search(Activity search, String number, String code) {
        ((TextView) search.findViewById(R.id.id_spare_parts_input_search_content)).setText(number);
        ((TextView) search.findViewById(R.id.id_spare_parts_input_verify_code)).setText(code);
        search.findViewById(R.id.id_spare_parts_btn_search).performClick();
    }

    /** Starts the activity the caller asked for (and returns it), as the system would. */
    static <T extends Activity> T follow(Activity caller, Class<T> type) throws Exception {
        Await.until(() -> shadowOf(caller).peekNextStartedActivity() != null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A row of the list as the list view makes it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the latest toast (the app's own toast view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), R.id.component_toast_msg);
    }
}
