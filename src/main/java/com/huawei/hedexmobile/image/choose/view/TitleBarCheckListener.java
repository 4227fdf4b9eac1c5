/*
 * Forwards every check change of the title bar's center check box to
 * CommonTitleBar.dispatchCheckedChange; the isChecked value is dropped, so listeners read the
 * state from the button.
 */
package com.huawei.hedexmobile.image.choose.view;

import android.widget.CompoundButton;

class TitleBarCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final CommonTitleBar titleBar;

    TitleBarCheckListener(CommonTitleBar commontitlebar)
    {
        super();
        titleBar = commontitlebar;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        titleBar.dispatchCheckedChange(buttonView);
    }
}
