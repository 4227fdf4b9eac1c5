/*
 * Timer task that asks the input method to show the soft keyboard for the feedback text field.
 * setupFeedbackView schedules it 300 ms after focusing that field.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class FeedbackInputTask extends TimerTask {
    private final EditTextPreime content;
    final FeedbackDialogs owner;

    FeedbackInputTask(FeedbackDialogs owner, EditTextPreime content){
        this.owner = owner;
        this.content = content;
    }
    @Override
    public void run() {
        // Show the keyboard
        InputMethodManager inputMgr = (InputMethodManager) content.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 makes a plain request with neither SHOW_IMPLICIT nor SHOW_FORCED, sent from the
        // Timer thread.
        inputMgr.showSoftInput(content, 0);
    }
}
