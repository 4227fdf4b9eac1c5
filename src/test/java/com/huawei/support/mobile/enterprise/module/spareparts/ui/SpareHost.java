/*
 * Helpers the spare-parts tests share: typing into the search form and tapping Search, and reading
 * list rows from a list's adapter.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.support.mobile.enterprise.R;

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

    /** A row of the list as the list view makes it. */
    static View row(ListView list, int position) {
        // Passing no view to reuse makes the adapter build a new row, so each call reflects the
        // current data.
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(ListView list) {
        // Returns 0 while the list has no adapter yet, so waiting loops can poll it before the
        // screen has loaded anything.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
