/*
 * Switches ManualActivity between its serial number and BOM inputs. A tap acts only when the other
 * tab is active, so tapping the current tab does nothing. A switch copies the typed text across,
 * moves the cursor to its end, swaps visibility and tab selection, and updates dataType, keeping
 * all four in step.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.annotation.SuppressLint;
import android.view.View;

import com.huawei.support.mobile.enterprise.R;

class ManualTabClickListener implements View.OnClickListener
{

    final ManualActivity activity;

    ManualTabClickListener(ManualActivity activity)
    {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view)
    {
        if ((view.getId() == R.id.scan_sn) && activity.dataType.equals("bom"))
        {

            // The text moves to the newly shown input, so switching tabs keeps what was typed.
            activity.snInput.setText(activity.bomInput.getText().toString());
            activity.snInput.setSelection(activity.snInput.getText().toString().length());
            // The old input's suggestion list is closed before that input is hidden.
            activity.bomInput.dismissDropDown();
            activity.snTab.setSelected(true);
            activity.snInput.setVisibility(View.VISIBLE);
            activity.bomInput.setVisibility(View.GONE);
            activity.bomTab.setSelected(false);
            activity.dataType = "sn";
            // Suggestions reopen only for two or more characters: text 21 shows the dropdown, but
            // 2 does not.
            if (activity.snInput.getText().toString().length() >= 2)
                activity.snInput.showDropDown();
        }

        else if ((view.getId() == R.id.search_bom) && activity.dataType.equals("sn"))
        {
            activity.bomInput.setText(activity.snInput.getText().toString());
            activity.bomInput.setSelection(activity.bomInput.getText().toString().length());
            activity.snInput.dismissDropDown();
            activity.snTab.setSelected(false);
            activity.bomInput.setVisibility(View.VISIBLE);
            activity.snInput.setVisibility(View.GONE);
            activity.bomTab.setSelected(true);
            // Mirrors the branch above for the opposite direction; dataType is set last in both.
            activity.dataType = "bom";
            if (activity.bomInput.getText().toString().length() >= 2)
                activity.bomInput.showDropDown();
        }

    }
}
