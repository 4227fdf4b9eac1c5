/*
 * Builds and shows the app's custom dialogs: a full feedback dialog with a rating, a compact hint
 * feedback dialog, download warnings and exit prompts, a date picker that reports back to a
 * WebView, and simple message boxes. Each dialog is shown first, then gets its layout set on its
 * window, and then gets small listener classes, most of which keep this instance as owner. The
 * feedback and hint dialogs share the fields rating and callback, and every submission ends in
 * callback.setStateOnclick with a FeedbackRespEntity. Static flags stop the feedback or hint
 * dialog from being stacked until its dismiss listener clears the flag.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;
import com.huawei.support.mobile.enterprise.common.entity.FeedbackRespEntity;
import com.huawei.support.mobile.enterprise.module.download.dao.DownloadInfoDao;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class FeedbackDialogs {

    /**
     * Log tag passed to Logger when URL encoding or date parsing fails.
     */
    protected static final String TAG = FeedbackDialogs.class.getSimpleName();
    /**
     * Status codes written to FeedbackRespEntity.success: "0" for an accepted submission, "1" when
     * the text holds only spaces or newlines, "2" when no star rating was given.
     */
    private final String SUCCESS_OK = "0";
    private final String SUCCESS_BLANK = "1";
    private final String SUCCESS_NO_SCORE = "2";
    private final String EMPTY = "";
    
    /**
     * These flags are shared across all instances. Each is set when its dialog is shown and
     * cleared only by ResetHintShownListener or ResetFeedbackShownListener on dismiss.
     */
    static boolean isHintDialogShowing = false;
    static boolean isFeedbackDialogShowing = false;

    /**
     * Created by the first showFeedbackDialog call and reused afterwards. submitFeedback,
     * DismissClickListener, CancelDialogCallback and dismissDialog all act on it, and the hint
     * dialog is never stored here.
     */
    Dialog dialog;
    /**
     * Set to 0 each time a feedback or hint view is set up, and again by ResetClickListener.
     * submitFeedback takes its rating as a parameter instead of reading this field.
     */
    int rating = 0;
    /**
     * Receives every submission result. It must be set through setCallback before any submit
     * button is pressed, because both submit paths call it directly.
     */
    FeedbackStateCallback callback;
    /**
     * false for the full feedback layout and true for the hint layout. Its value is copied into
     * LengthLimitWatcher when each view is set up.
     */
    private boolean useCompactLayout = false;
    
    
    /**
     * Provides a mapping between rating score and hint text to be used for each
     * score in translated resources
     * @param rating the rating score given by the user (0 to 5 only)
     * @return string resource id for the rating hint text, or -1 for any other score
     */
    int getScoreLabelRes(int rating) {
        // -1 means no matching hint, and RatingChangeListener then keeps the field's current hint.
        int resId = -1;
        switch(rating) {
              case 0: resId = R.string.web_view_feedback_hint_0;
                      break;
              case 1: resId = R.string.web_view_feedback_hint_1;
                      break;
              case 2: resId = R.string.web_view_feedback_hint_2;
                      break;
              case 3: resId = R.string.web_view_feedback_hint_3;
                      break;
              case 4: resId = R.string.web_view_feedback_hint_4;
                      break;
              case 5: resId = R.string.web_view_feedback_hint_5;
                      break;
              default:
                      break;
        }
        return resId;
    }

    /**
     * Checks a submission and reports it to callback on every path. Blank text gives "1". A zero
     * rating gives "2" and leaves the dialog open. Otherwise the dialog is cancelled and content,
     * score and issolved are filled in.
     */
    void submitFeedback(int rating, int helpful, String content) {
        FeedbackRespEntity entity = new FeedbackRespEntity();

        // Blank text is checked before the rating, so "  " with rating 0 reports "1", not "2".
        if (!TextUtils.isEmpty(content)) {
            if(isBlank(content)){
                entity.success = SUCCESS_BLANK;
            }else if(rating == 0){
                entity.success = SUCCESS_NO_SCORE;
            } else{
                // The dialog closes only on this accepted path; rejected input keeps it on screen.
                dialog.cancel();
                try {
                    // Plain URL encoding turns spaces into '+', so "a b" becomes "a+b". If UTF-8
                    // is unsupported, the raw text is sent unchanged.
                    content = URLEncoder.encode(content, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.logThrowable(TAG, e);
                }
                entity.content = content;
                entity.success = SUCCESS_OK;
                entity.score = rating;
                entity.issolved = helpful;
            }
        } else {
            if(rating == 0){
                entity.success = SUCCESS_NO_SCORE;
            } else{
                dialog.cancel();
                // This branch gets empty content, which encodeContent returns as "", so success is
                // reported with an empty comment.
                String encodedContent = encodeContent(content);
                entity.success = SUCCESS_OK;
                entity.content = encodedContent;
                entity.score = rating;
                entity.issolved = helpful;
            }
        }
        // Reached on every path, so the callback sees rejections as well as successes.
        callback.setStateOnclick(entity);
    }

    /**
     * Shows the warning only when the download table has entries queried with status 1 or 2. If
     * there are none, nothing is shown.
     */
    public static void showDownloadWarning(final Context context) {
        ArrayList<DownloadEntity> runningDownloads = DownloadInfoDao.getInstance().queryByStatus(context, 1);
        ArrayList<DownloadEntity> pendingDownloads = DownloadInfoDao.getInstance().queryByStatus(context, 2);

        if ((runningDownloads.size() > 0) || (pendingDownloads.size() > 0)) {
            final AlertDialog alert = new AlertDialog.Builder(context).create();
            // The custom layout is applied after show(), because AlertDialog installs its own
            // content when it is first shown and would replace anything set earlier.
            alert.show();

            Window window = alert.getWindow();
            window.setContentView(R.layout.common_alert_dialog);

            Button b_confirm = (Button) window.findViewById(R.id.confirm_btn);
            Button b_cancel = (Button) window.findViewById(R.id.cancel_btn);

            TextView tv_alter = (TextView) window.findViewById(R.id.alter_txt);
            tv_alter.setText(context.getString(R.string.download_running_warning));
            b_confirm.setText(context.getString(R.string.dialog_accept));
            b_cancel.setText(context.getString(R.string.dialog_cancel));

            // The back key and the cancel button both pause downloads, while the confirm button
            // restores them.
            alert.setOnKeyListener(new BackKeyListener2(context));

            b_cancel.setOnClickListener(new DownloadOkClickListener(context, alert));

            b_confirm.setOnClickListener(new DownloadClearClickListener(context, alert));
        }
    }

    /**
     * Always shows the prompt and picks its message by whether entries with status 1 or 2 exist.
     * The caller's dismiss listener fires whenever the alert is dismissed, and cancel() also
     * dismisses it.
     */
    public static void showDownloadPrompt(Context context, Activity splashActivity,
            DialogInterface.OnDismissListener promptDismissListener) {
        ArrayList<DownloadEntity> runningDownloads = DownloadInfoDao.getInstance().queryByStatus(context, 1);
        ArrayList<DownloadEntity> pendingDownloads = DownloadInfoDao.getInstance().queryByStatus(context, 2);

        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.show();
        alert.setOnDismissListener(promptDismissListener);
        Window window = alert.getWindow();
        window.setContentView(R.layout.common_alert_dialog);

        Button b_confirm = (Button) window.findViewById(R.id.confirm_btn);
        Button b_cancel = (Button) window.findViewById(R.id.cancel_btn);
        b_confirm.setText(context.getString(R.string.dialog_accept));
        b_cancel.setText(context.getString(R.string.dialog_cancel));

        TextView tv_alter = (TextView) window.findViewById(R.id.alter_txt);
        if ((runningDownloads.size() > 0) || (pendingDownloads.size() > 0)) {
            tv_alter.setText(context.getString(R.string.download_running_message));
        } else {
            tv_alter.setText(context.getString(R.string.exit_app_message));
        }

        b_cancel.setOnClickListener(new CancelDialogListener(alert));

        b_confirm.setOnClickListener(new RestartAppClickListener(context, alert, splashActivity));
    }

    /**
     * Fills in the feedback layout already set on window. Focus moves to the text field, submit
     * stays disabled, and length, back-key, submit, close and rating listeners are attached, each
     * holding this instance.
     */
    private void setupFeedbackView(final Context context, final Window window) {
        final Button submitButton = (Button) window.findViewById(R.id.rating_submit_btn);
        Button closeButton = (Button) window.findViewById(R.id.rating_back_btn);
        RatingBar rateBar = (RatingBar) window.findViewById(R.id.ratingBar1);
        final EditTextPreime content = (EditTextPreime) window.findViewById(R.id.feedback_et);
        final TextView remainingCounter = (TextView) window.findViewById(R.id.feedback_count);
        final TextView header = (TextView) window.findViewById(R.id.txt_prompt);

        final RadioButton yes = (RadioButton) window.findViewById(R.id.issolved_yes);
        final RadioButton no = (RadioButton) window.findViewById(R.id.issolved_no);
        
        // Show keyboard when the dialog is shown
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        content.requestFocus();
        content.requestFocusFromTouch();

        // RatingChangeListener enables the button once the rating bar reports a value above 0.
        submitButton.setEnabled(false);
        submitButton.setText(R.string.rate_btn_submit);        

        header.setText(R.string.rate_hint_title);

        // Each setup starts the shared rating back at 0.
        rating = 0;
        // Show the soft keyboard after a short delay
        Timer timer = new Timer();
        // The task runs 300 ms later on the Timer's own background thread, not on the UI thread.
        timer.schedule(new FeedbackInputTask(this, content), 300);
        // Must be assigned before the watcher is built, because the watcher receives a copy of the
        // boolean and not the field.
        useCompactLayout = false;
        
        // Check length of input whenever characters are entered
        content.addTextChangedListener(new LengthLimitWatcher(this, context, 300,
                content, remainingCounter, useCompactLayout, submitButton));
        
        // Handle the back key to cancel dialog
        content.setEventListener(new CancelDialogCallback(this));
        
        // Send the rating, the solved answer and the text
        submitButton.setOnClickListener(new SubmitClickListener(this, rateBar, yes, no, content));

        closeButton.setOnClickListener(new DismissClickListener(this));

        rateBar.setOnRatingBarChangeListener(new RatingChangeListener(this, submitButton, context, content));
    }
    
    /**
     * Lays out the compact hint dialog full-width at the bottom of the screen and sets the field's
     * placeholder. It wires close, back-key and submit handling to the passed dialog, not to the
     * shared dialog field.
     */
    private void setupHintView(Context context, String hint, final Dialog dialog) {
    	
        Window window = dialog.getWindow();
        window.setContentView(R.layout.custom_feedback_layout);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);


        final Button submitButton = (Button) window.findViewById(R.id.custom_submit_btn);
        // Submit starts disabled; this layout has no rating bar, and the button is handed to
        // LengthLimitWatcher below.
        submitButton.setEnabled(false);
        Button closeButton = (Button) window.findViewById(R.id.custom_back_btn);
        final EditTextPreime content = (EditTextPreime) window.findViewById(R.id.custom_feedback_et);
        final TextView remainingCounter = (TextView) window.findViewById(R.id.custom_layout_feedback_count);

        // A null or whitespace-only hint, such as "   ", falls back to the rating-0 hint string.
        if(null == hint || hint.trim().length() == 0) {
            content.setHint(R.string.web_view_feedback_hint_0);
        } else {
        	content.setHint(hint);
        }
        
        // Show keyboard when the dialog is shown
        content.setFocusable(true);
        content.setFocusableInTouchMode(true);
        content.requestFocus();
        content.requestFocusFromTouch();

        submitButton.setText(R.string.rate_btn_submit);        

        // Show the soft keyboard after a short delay
        Timer timer = new Timer();
        // Same 300 ms delayed keyboard request as the full feedback view, again run on the Timer
        // thread.
        timer.schedule(new HintInputTask(this, content), 300);
   
        rating = 0;
        // true selects compact mode and is set before LengthLimitWatcher copies it.
        useCompactLayout = true;
        
        // Check length of input whenever characters are entered
        content.addTextChangedListener(new LengthLimitWatcher(this, context, 300,
                content, remainingCounter, useCompactLayout, submitButton));
        
        // Handle the back key to cancel dialog
        content.setEventListener(new CloseDialogCallback(this, dialog));

        // The close button and the back key cancel this same dialog instance.
        closeButton.setOnClickListener(new CancelDialogClickListener(this, dialog));

        submitButton.setOnClickListener(new SubmitHintClickListener(this, content, dialog));
    }

    /**
     * Opens a picker at dateStr parsed as dd/MM/yyyy, or at the current time when dateStr is null
     * or does not parse. The picked date flows through the shared Calendar into
     * DateSubmitClickListener, which calls back into webView.
     */
    public static void showDatePicker(Context context, String dateStr, final WebView webView) {
        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.show();

        Window window = alert.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.custom_datapicker_dialog);

        Date curDate = new Date();
        final Calendar calendar = Calendar.getInstance();
        // On ParseException the calendar keeps the current time. SimpleDateFormat is lenient by
        // default, so a day of 32 rolls into the next month instead of failing.
        if(null != dateStr) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                curDate = sdf.parse(dateStr);
                calendar.setTime(curDate);
            } catch(ParseException e){
                Logger.logThrowable(TAG, e);
            }
        }

        // Calendar.MONTH is zero-based, the same as DatePicker.init expects, so no offset is
        // applied.
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePicker calendarView = (DatePicker) window.findViewById(R.id.datePicker1);
        Button confirmBtn = (Button) window.findViewById(R.id.date_confirm_btn);
        Button closeBtn = (Button) window.findViewById(R.id.date_cancel_btn);
        TextView tv_alter = (TextView) window.findViewById(R.id.date_title_txt);

        tv_alter.setText(context.getString(R.string.select_a_date));
        confirmBtn.setText(context.getString(R.string.dialog_accept));
        closeBtn.setText(context.getString(R.string.dialog_cancel));
        
        // Change the calendar values when the user changes the date.
        calendarView.init(year,monthOfYear,dayOfMonth,  new DateChangedListener(calendar));

        closeBtn.setOnClickListener(new CloseDatePickerListener(alert));

        confirmBtn.setOnClickListener(new DateSubmitClickListener(calendar, webView, alert));

    }

    /**
     * Example: "a b&c" becomes "a%20b&c", then "a%2520b%26c", then "a b%26c". Spaces stay literal
     * while other reserved characters are percent-encoded.
     */
    String encodeContent(String content) {
        // Spaces are first replaced by %20, which URL encoding turns into
        // %2520; every '%2520' is then replaced by ' ' (space character).
        String encodedContent = content.replace(" ", "%20");
        try {
            encodedContent = URLEncoder.encode(encodedContent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logThrowable(TAG, e);
        }
        // Input that already contains the text "%20" is also turned into a space by this step.
        encodedContent = encodedContent.replace("%2520", " ");
        return encodedContent;
    }

    /**
     * Uses the same layout and message choice as showDownloadPrompt. Here confirm resets downloads
     * and finishes the main activity through ExitAppClickListener, and cancel only closes the
     * alert.
     */
    public static void showDownloadNotice(final Context context) {
        ArrayList<DownloadEntity> runningDownloads = DownloadInfoDao.getInstance().queryByStatus(context, 1);
        ArrayList<DownloadEntity> pendingDownloads = DownloadInfoDao.getInstance().queryByStatus(context, 2);

        final AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.show();

        Window window = alert.getWindow();
        window.setContentView(R.layout.common_alert_dialog);

        Button confirm = (Button) window.findViewById(R.id.confirm_btn);
        Button cancel = (Button) window.findViewById(R.id.cancel_btn);
        confirm.setText(context.getString(R.string.dialog_accept));
        cancel.setText(context.getString(R.string.dialog_cancel));

        TextView tv_alter = (TextView) window.findViewById(R.id.alter_txt);
        if ((runningDownloads.size() > 0) || (pendingDownloads.size() > 0)) {
            tv_alter.setText(context.getString(R.string.download_running_message));
        } else {
            tv_alter.setText(context.getString(R.string.exit_app_message));
        }

        cancel.setOnClickListener(new DismissPromptClickListener(alert));

        confirm.setOnClickListener(new ExitAppClickListener(context, alert));
    }

    /**
     * Shows a one-button tip with a tappable text view. The view's tag starts as Boolean false,
     * and the view is handed with the context to ToggleClickListener.
     */
    public static void showRatingTip(Context context) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.show();
        Window window = alert.getWindow();
        window.setContentView(R.layout.common_alert_hint_dialog);

        TextView cbx = (TextView) window.findViewById(R.id.radio_exit);
        Button confirm = (Button) window.findViewById(R.id.hint_confirm_btn);
        confirm.setText(context.getString(R.string.dialog_accept));

        TextView tv_alter = (TextView) window.findViewById(R.id.hint_txt);
        tv_alter.setText(R.string.rating_message_apprating3_layout);

        cbx.setVisibility(View.VISIBLE);
        cbx.setTag((Boolean) false);

        cbx.setOnClickListener(new ToggleClickListener(cbx, context));
        confirm.setOnClickListener(new DialogCancelListener(alert));

    }

    /**
     * Dismisses the dialog
     */
    public void dismissDialog(){
        // Does nothing when the feedback dialog was never created or is not showing. The hint
        // dialog is unaffected because it is not stored in dialog.
        if(null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Shows a one-button message whose button cancels the alert and resets rating to 0 through
     * ResetClickListener.
     */
    public void showMessage(Context context, int resource, int buttonText) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        if (!alert.isShowing()) {
            alert.show();
        }
        // Only outside touches are blocked; the back key still cancels the alert by AlertDialog
        // default.
        alert.setCanceledOnTouchOutside(false);
        Window window = alert.getWindow();
        window.setContentView(R.layout.common_alert_hint_dialog);
        Button confirm = (Button) window.findViewById(R.id.hint_confirm_btn);
        TextView tv_alter = (TextView) window.findViewById(R.id.hint_txt);
        tv_alter.setText(context.getString(resource));
        confirm.setText(context.getString(R.string.dialog_accept));

        confirm.setOnClickListener(new ResetClickListener(this, alert));
    }

    /**
     * Shows a two-button confirmation. The button labelled prompt_cancelout cancels the alert and
     * then calls pageChangeListener.onPageChange. The button labelled prompt_continueout only
     * cancels.
     */
    public void showMessageWithCallback(Context context, int messageResource, final PageChangeListener pageChangeListener) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        if (!alert.isShowing()) {
            alert.show();
        }
        alert.setCanceledOnTouchOutside(false);
        Window window = alert.getWindow();
        window.setContentView(R.layout.common_confirm_dialog);
        Button confirm = (Button) window.findViewById(R.id.prompt_confirm_btn);
        Button cancel = (Button) window.findViewById(R.id.prompt_cancel_btn);
        TextView tv_alter = (TextView) window.findViewById(R.id.hint_txt);
        tv_alter.setText(context.getString(messageResource));
        confirm.setText(context.getString(R.string.prompt_cancelout));
        cancel.setText(context.getString(R.string.prompt_continueout));

        confirm.setOnClickListener(new PageChangeClickListener(this, alert, pageChangeListener));
        cancel.setOnClickListener(new CancelAlertClickListener(this, alert));
    }

    /**
     * Builds a new hint dialog on each call unless one is already showing. The flag is set right
     * after show() and cleared by ResetHintShownListener on dismiss.
     */
    public void showHintDialog(final Context context, String hint) {
        if(!isHintDialogShowing) {
            Dialog myDialog = new Dialog(context, R.style.feedback_dialog);
            myDialog.show();
            isHintDialogShowing = true;
            // Allow the dialog to be shown again once it is dismissed
            myDialog.setOnDismissListener(new ResetHintShownListener(this));
            // An outside touch cancels the dialog, which dismisses it and so clears the flag as
            // well.
            myDialog.setCanceledOnTouchOutside(true);
            setupHintView(context, hint, myDialog);
        }
    }
    
    public void setCallback(FeedbackStateCallback callback) {
        this.callback = callback;
    }
    
    /**
     * Returns true when every character is a space or a newline, and also for the empty string.
     * Tabs and other whitespace count as content, so " \n " is blank but "\t" is not.
     */
    public boolean isBlank(String content){
         boolean contain = false;
         boolean blank = true;
         char[] letter = content.toCharArray();
         for(int i=0; i<letter.length; i++){
             if(letter[i] != ' ' && letter[i] != '\n'){
                 blank = false;
                 contain = true;
                 break;
             }
         }
         // contain becomes true only when blank became false, so this returns false if any other
         // character was found and true otherwise.
         return contain ? blank : true;
    };
    
    /**
     * The Dialog keeps the context of the first call, while setupFeedbackView gets the current
     * one. The shown flag blocks a second show until ResetFeedbackShownListener clears it.
     */
    public void showFeedbackDialog(final Context context){
        if (null == dialog){
            // Create the dialog with the feedback style
            dialog = new Dialog(context, R.style.feedback_dialog);
        }
        if (!isFeedbackDialogShowing){
            // Show the dialog
            dialog.show();
            isFeedbackDialogShowing = true;
            // Allow the dialog to be shown again once it is dismissed
            dialog.setOnDismissListener(new ResetFeedbackShownListener(this));
            // Cancel the dialog on touch outside
            dialog.setCanceledOnTouchOutside(true);
            // Apply the feedback layout
            Window window = dialog.getWindow();
            // Setting the layout again on each showing creates fresh views, so the widgets and
            // listeners from the previous showing are replaced.
            window.setContentView(R.layout.custom_feedback_loc_layout);
            // Position the dialog window at the bottom and set the width of the dialog to match the parent
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            setupFeedbackView(context, window);
        }
    }

}
