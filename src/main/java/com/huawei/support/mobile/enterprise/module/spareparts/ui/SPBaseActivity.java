/*
 * Base for the spare-parts screens; showToast displays a string resource as a toast on this
 * activity.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.utility.ToastUtils;

public class SPBaseActivity extends BaseActivity {
    protected void showToast(int msgID) {
        ToastUtils.showToast(this, msgID);
    }
}
