/*
 * Builds and shows a small confirm dialog on top of AlertDialog, using one layout with a cancel
 * button or another without. It wires the button clicks and the dialog's cancel event to one
 * DialogCallback. Each button listener dismisses first and then calls back, while a touch outside
 * or Back cancels and reaches the same callback through a cancel listener. Once the listeners are
 * attached, the caller hears one of confirm or Canceled per dialog. The custom variant differs
 * only in taking the button texts from the caller.
 */
package com.huawei.hedex.mobile.common.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.R;

/**
 * <p> 用于弹出窗口的工具类 </p>
 */
public class DialogUtils {

    /**
     * <p> 显示资源提示信息弹窗 </p>
     *
     * @param context 显示弹窗的主窗体
     * @param messageId 所有者传入的消息资源标识
     * @param callback 确定消息回调对象
     */
    public static void showResourceDialog(Context context, int messageId, DialogCallback callback) {
        // Always shows the cancel button; the message is looked up from the string resource id, so
        // an unknown id fails here before any dialog appears.
        showTextDialog(context, context.getResources().getString(messageId), callback, true);
    }

    /**
     * <p> 显示文本信息弹窗 </p>
     *
     * @param context 显示弹窗的主窗体
     * @param text 所有者传入的消息内容
     * @param callback 确定和取消回调对象
     * @param showCancelButton 是否显示取消按钮
     */
    public static void showTextDialog(Context context, String text, final DialogCallback callback,
            boolean showCancelButton) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // show() comes before setContentView so the custom layout replaces the content AlertDialog
        // installs when it is first shown.
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(showCancelButton ? R.layout.dialog : R.layout.dialogtip);
        Button sureBtn = (Button) window.findViewById(R.id.sure_button);
        TextView messageTv = (TextView) window.findViewById(R.id.mes);
        // If the layout lacks these views, the dialog stays on screen with no button or cancel
        // listener attached.
        if (messageTv == null || sureBtn == null) {
            return;
        }
        messageTv.setText(text);
        sureBtn.setText(context.getString(R.string.button_sure));
        if (showCancelButton) {
            Button cancelBtn = (Button) window.findViewById(R.id.cancle_button);
            if (cancelBtn == null) {
                return;
            }
            cancelBtn.setText(context.getString(R.string.button_cancle));
            cancelBtn.setOnClickListener(new CancelClickListener(dlg, callback));
        }
        sureBtn.setOnClickListener(new ConfirmClickListener(dlg, callback));
        // Catches touch-outside and Back cancels, which do not pass through either button
        // listener.
        dlg.setOnCancelListener(new DialogCancelListener(callback));
    }

    /**
     * <p> 自定义取消确定按钮文字信息弹窗 </p>
     *
     * @param context 显示弹窗的主窗体
     * @param text 所有者传入的文本信息内容
     * @param sureText 确定文字
     * @param cancelText 取消文字
     * @param callback 确定和取消回调对象
     * @param showCancelButton 是否显示取消按钮
     */
    public static void showCustomButtonsDialog(Context context, String text, String sureText, String cancelText,
            final DialogCallback callback, boolean showCancelButton) {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(showCancelButton ? R.layout.dialog : R.layout.dialogtip);
        Button sureBtn = (Button) window.findViewById(R.id.sure_button);
        TextView messageTv = (TextView) window.findViewById(R.id.mes);
        if (messageTv == null || sureBtn == null) {
            return;
        }
        messageTv.setText(text);
        sureBtn.setText(sureText);
        if (showCancelButton) {
            Button cancelBtn = (Button) window.findViewById(R.id.cancle_button);
            if (cancelBtn == null) {
                return;
            }
            cancelBtn.setText(cancelText);
            cancelBtn.setOnClickListener(new CustomCancelClickListener(dlg, callback));
        }
        sureBtn.setOnClickListener(new CustomConfirmClickListener(dlg, callback));
        dlg.setOnCancelListener(new CustomDialogCancelListener(callback));
    }
}
