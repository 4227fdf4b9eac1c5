/*
 * Shows an alert dialog with a CycleProgressBar and an optional message from the loading layout.
 * The views are looked up in onCreate. cancel and dismiss stop the bar, which recycles its
 * bitmaps.
 */
package com.huawei.hedex.mobile.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.R;
import com.huawei.hedex.mobile.common.utility.Logger;

/**
 * custom loading dialog
 *
 */
public class LoadingDialog extends AlertDialog
{
    private CycleProgressBar progressBar;
    private TextView msgView;
    private String message;
    
    
    public LoadingDialog(Context context)
    {
        super(context);
    }

    public LoadingDialog(Context context, String message) 
    {   
        super(context);
        this.message = message;
    }
    
    @Override
    public void cancel() 
    {   
        Logger.debug("LoadingDialog", "cancel");
        super.cancel();
        // progressBar is only set in onCreate, so it is null if the dialog is cancelled before it
        // was ever created.
        if (progressBar != null)
        {
            progressBar.stop();
        }
    }

    @Override
    public void dismiss() 
    {
        Logger.debug("LoadingDialog", "dissmiss");
        super.dismiss();
        
        if (progressBar != null)
        {
            // stop clears the attached flag and recycles the bar's bitmaps, so the animation stops
            // once the dialog is gone.
            progressBar.stop();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        super.setContentView(R.layout.loading);
        progressBar = (CycleProgressBar) this.findViewById(R.id.cbar_loading);
        msgView = (TextView)findViewById(R.id.cbar_msg);
        // The message view is shown only for a non-empty message and only if the layout contains
        // it.
        if(!TextUtils.isEmpty(message) && null != msgView){
            msgView.setText(message);
            msgView.setVisibility(View.VISIBLE);
        }
    }
}
