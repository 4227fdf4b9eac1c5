/*
 * EditText that catches the back key before the input method sees it and forwards it to a
 * BackKeyListener, so the host can react even while the soft keyboard is open.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextPreime extends EditText {

    private BackKeyListener eventListener;

    public EditTextPreime(Context context) {
        super(context);
    }

    public EditTextPreime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPreime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Every back key event is consumed here and never reaches super, whatever its action. A
        // listener must be set before the first back key event.
        if(event.getKeyCode() ==  KeyEvent.KEYCODE_BACK){
        	eventListener.onBackKey();
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setEventListener(BackKeyListener eventListener) {
    	this.eventListener = eventListener;
    }

}
