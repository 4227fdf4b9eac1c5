/*
 * Timer task that requests the soft keyboard for the hint dialog's text field. setupHintView
 * schedules it 300 ms after giving that field focus.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class HintInputTask extends TimerTask {
    private final EditTextPreime content;
    final FeedbackDialogs owner;

    HintInputTask(FeedbackDialogs owner, EditTextPreime content){
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void run() {
        // Show the keyboard
        InputMethodManager inputMgr = (InputMethodManager) content.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Called with flags 0 from the Timer's background thread instead of the UI thread.
        inputMgr.showSoftInput(content, 0); 
    }
}
