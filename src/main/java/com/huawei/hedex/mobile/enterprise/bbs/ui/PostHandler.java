/*
 * Adds the first path of a String list, delivered with what 7829367, to the post screen's
 * attachments. Other codes, a null or non-list payload, or a first item that is not a String are
 * ignored.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class PostHandler extends Handler {
    final BBSPostActivity activity;

    PostHandler(BBSPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message mes) {
        if ((mes.what == 7829367) && (mes.obj != null)) {
            if (mes.obj instanceof List) {
                List<?> localThumbList = (List) mes.obj;
                if ((localThumbList.get(0) instanceof String)) {
                    String localThumb = (String) localThumbList.get(0);
                    activity.addAttachment(localThumb);
                }
            }
        }
    }
}
