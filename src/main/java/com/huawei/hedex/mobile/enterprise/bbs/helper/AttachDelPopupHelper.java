/*
 * Shows a small popup holding a delete control, centred over a chosen anchor view, and reports
 * which item was deleted. initAttachPopWnd must run first: it creates the view and window that
 * bindDelListener, showPopWnd and hide all use. showPopWnd stores the caller's flags, and the
 * click handler set up in bindDelListener later passes those flags to the listener.
 */
package com.huawei.hedex.mobile.enterprise.bbs.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.huawei.hedex.mobile.enterprise.bbs.R;

public class AttachDelPopupHelper {
    private View delAttachPopView;// 弹窗视图

    private PopupWindow delPopWnd;// 弹窗

    /**
     * Natural width of the popup content, measured once in initAttachPopWnd and used by showPopWnd
     * to centre the popup on its anchor.
     */
    private int delViewWidth = 0;// 删除view的width

    /**
     * Value from the latest showPopWnd call, handed to onDelete when the delete control is
     * clicked.
     */
    int flags;

    DelAttachListener mlistener;

    /**
     * Needs initAttachPopWnd to have run, because it looks up the delete control in the inflated
     * view; a null listener returns early and keeps any listener bound before.
     */
    public void bindDelListener(final DelAttachListener listener) {
        if (null == listener) {
            return;
        }
        mlistener = listener;
        delAttachPopView.findViewById(R.id.popwindow_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (null != mlistener) {
                    mlistener.onDelete(flags);
                }

            }
        });
    }

    /**
     * 关闭软输入键盘
     */
    public void closeInput(Activity context) {
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the activity has a focused view with a window token;
        // otherwise nothing happens.
        if (inputMgr != null && context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
            inputMgr.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void hide() {
        delPopWnd.dismiss();
    }

    public void initAttachPopWnd(Context context) {
        // 获取删除弹窗布局的视图
        delAttachPopView = LayoutInflater.from(context).inflate(R.layout.attach_popwindow_delete, null);

        delAttachPopView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 使菜单外点击有效
        delPopWnd = new PopupWindow(delAttachPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        delPopWnd.setOutsideTouchable(true);
        delPopWnd.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Unspecified specs with size 0 let the view report its own content size before it is ever
        // shown, so its width is known in advance.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        delAttachPopView.measure(w, h);
        delViewWidth = delAttachPopView.getMeasuredWidth();

    }

    public void showPopWnd(View view, int flags) {
        // The x offset centres the popup on the anchor: an anchor 200 px wide and a popup 80 px
        // wide give (200-80)/2 = 60. The y offset of -2*height+2 lifts the popup from below the
        // anchor to about one anchor height above its top.
        delPopWnd.showAsDropDown(view, (view.getWidth() - delViewWidth) / 2, -view.getHeight() * 2 + 2);
        this.flags = flags;
    }

    public interface DelAttachListener {

        void onDelete(int flags);
    }
}
