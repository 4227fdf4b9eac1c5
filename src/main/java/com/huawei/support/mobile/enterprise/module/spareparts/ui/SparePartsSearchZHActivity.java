/*
 * Search page for RMA and logistics queries, guarded by a four-character image verify code.
 * onResume fetches a new verify image whenever isVerifyCodeValid is false. VerifyCodeCallback
 * stores the bitmap in verifyBitmap and sets that flag. A search click validates the input, clears
 * the flag and sends the typed code to checkVerifyCode. SearchRequestCallback returns a result
 * code through onVerifyResult. handleResultCode opens the result page on 0 and shows a toast
 * otherwise. Listeners and callbacks reach back through package-private fields and the handler's
 * message codes 0, 1, 4, 5 and 6.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.BitmapUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.LoadingDialog;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

import java.util.Locale;

/**
 * 
 * RMA/LOGISTICS query page ACTIVITY.<br>
 */
public class SparePartsSearchZHActivity extends SPBaseActivity {
    
    /** the TAG. */
    final static String TAG = SparePartsSearchZHActivity.class.getSimpleName();
    
    /** HEADER **/
    private CommonTitleBar titleBar;
    
    /** LOADING WIDGET **/
    LoadingDialog loadingDialog;
    
    /** UI **/
    private RelativeLayout verifyRow;
    /**
     * hintText is hidden for English locales; initViews adds locale-specific alignment rules to
     * the labels and inputs.
     */
    private TextView hintText;
    private TextView labelSearch;
    private TextView labelVerify;
    private EditText searchInput;
    private EditText verifyCodeInput;
    /**
     * The verify image also acts as a button: SearchClickListener requests a new code when it is
     * tapped.
     */
    private ImageView verifyImage;
    private Button searchButton;
    
    /** the latest verify code bitmap. **/
    Bitmap verifyBitmap;
    
    /** user input verify code. **/
    private String verifyCode = "";
    
    /** user input search code. **/
    private String searchContent = "";
    
    /**
     * Set to this activity in onCreate; kept package-private so the listener and callbacks can use
     * it for network checks and requests.
     */
    Context context;
    
    /** current language. **/
    private String locale = "";
    
    /** true once a usable verify code bitmap has been received. **/
    boolean isVerifyCodeValid = false;
    
    // ================================================================================
    // OVERRIDE METHODS
    // ================================================================================
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // spare parts search layout
        setContentView(2130903057);
        
        context = this;
        // Read once; layout alignment, icons and the result page choice all use this value for the
        // life of the activity.
        locale = AppConfig.getLanguageDefault(context);
        // Must run after locale is set, because initViews branches on it.
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Releases the last image stored by VerifyCodeCallback when the page is destroyed.
        BitmapUtils.recycleBitmap(verifyBitmap);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        Logger.debug(TAG, "[onResume] isVerifyCodeValid : " + isVerifyCodeValid);
        
        // The flag is false at first launch and after each search click, so returning from the
        // result page always fetches a new code, while a resume with a good image keeps it.
        if (!isVerifyCodeValid) {
            refreshVerifyCode();
        }
    }
    
    // ================================================================================
    // PRIVATE METHODS
    // ================================================================================
    
    private void initViews() {
        
        titleBar = (CommonTitleBar) findViewById(R.id.id_common_title);
        // Overrides the layout's title bar height with the application-wide value.
        titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
        loadingDialog = new LoadingDialog(this);
        // With setCancelable(false), the back key cannot close the loading dialog.
        loadingDialog.setCancelable(false);
        
        verifyRow = (RelativeLayout) findViewById(R.id.id_spare_parts_layout_verify);
        hintText = (TextView) findViewById(R.id.id_spare_parts_hint_notbusinesscode);
        labelSearch = (TextView) findViewById(R.id.id_spare_parts_label_search);
        labelVerify = (TextView) findViewById(R.id.id_spare_parts_label_verify);
        
        searchInput = (EditText) findViewById(R.id.id_spare_parts_input_search_content);
        verifyCodeInput = (EditText) findViewById(R.id.id_spare_parts_input_verify_code);
        verifyImage = (ImageView) findViewById(R.id.id_spare_parts_verify_image);
        searchButton = (Button) findViewById(R.id.id_spare_parts_btn_search);
        
        // SET MAXINUM INPUT
        searchInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(50)
        });
        
        // SET MAXINUM INPUT
        verifyCodeInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(4)
        });
        
        // EN
        if (!TextUtils.isEmpty(locale) && locale.contains(Locale.ENGLISH.toString())) {
            
            // The match uses contains, so for example "en_US" takes this branch. The search row is
            // aligned to the verify row; the else branch aligns the verify row to the search row.
            hintText.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) searchInput.getLayoutParams()).addRule(RelativeLayout.ALIGN_LEFT,
                    R.id.id_spare_parts_input_verify_code);
            ((RelativeLayout.LayoutParams) labelSearch.getLayoutParams()).addRule(RelativeLayout.ALIGN_RIGHT,
                    R.id.id_spare_parts_label_verify);
        }
        
        // ZH
        else {
            
            ((RelativeLayout.LayoutParams) verifyCodeInput.getLayoutParams()).addRule(RelativeLayout.ALIGN_LEFT,
                    R.id.id_spare_parts_input_search_content);
            ((RelativeLayout.LayoutParams) verifyRow.getLayoutParams()).addRule(RelativeLayout.ALIGN_LEFT,
                    R.id.id_spare_parts_input_search_content);
            ((RelativeLayout.LayoutParams) labelVerify.getLayoutParams()).addRule(RelativeLayout.ALIGN_RIGHT,
                    R.id.id_spare_parts_label_search);
        }
        
        // The listener fields are initialised when the activity is constructed, so they already
        // exist here.
        bindListeners();
    }
    
    private void bindListeners() {
        // One SearchClickListener serves both the image and the button, and switches on view id.
        titleBar.setOnBtnClickListener(titleBarListener);
        searchButton.setOnClickListener(clickListener);
        verifyImage.setOnClickListener(clickListener);
    }
    
    /**
     * REFRESH VERIFY CODE.<br>
     */
    final void refreshVerifyCode() {
        
        // Clears the typed code, recycles the old image and shows the background icon while the
        // request runs. requestVerifyCode returns false when the context or callback is null, or
        // when HttpUtils.get does not start the request.
        Logger.debug(TAG, "[refreshVerifyCode]");
        
        // CLEAR INPUT VERIFY CODE.
        clearVerifyInput();
        
        // RECYCLE BITMAP.
        BitmapUtils.recycleBitmap(verifyBitmap);
        
        // DEFUALT VERIFY CODE BITMAP.
        showVerifyImage(SparePartsApi.getLanguageBackgroundIcon(locale));
        
        // REQUEST...
        boolean started = SparePartsApi.requestVerifyCode(context, verifyCallback);
        
        // REQUEST EXCEPTION.
        if (!started) {
            // If the request never started, the placeholder is replaced by the language icon;
            // isVerifyCodeValid stays false, so the next onResume tries again.
            showVerifyImage(SparePartsApi.getLanguageIcon(locale));
        }
        
        Logger.debug(TAG, "[refreshVerifyCode] get start : " + started);
    }
    
    /**
     * VERIFY ...
     */
    private void submitVerifyCode() {
        
        // Message 6 is posted before the request. If checkVerifyCode refuses to start, for example
        // because verifyCode is empty, message 5 is posted here; otherwise SearchRequestCallback
        // posts it.
        Logger.debug(TAG, "[verifyVerifyCode]");
        
        // START LOADING.
        handler.sendEmptyMessage(6);
        
        // REQUEST FAIL.
        if (!SparePartsApi.checkVerifyCode(context, verifyCode, searchCallback)) {
            
            // STOP LOADING.
            handler.sendEmptyMessage(5);
        }
    }
    
    /**
     * show the verify bitmap , or the default icon if it is not usable.<br>
     * 
     * @param bitmap
     */
    private void showVerifyBitmap(Bitmap bitmap) {
        
        // A bitmap that is not alive, such as one recycled in refreshVerifyCode, is replaced by
        // the locale's icon.
        if (BitmapUtils.isBitmapAlive(bitmap)) {
            
            verifyImage.setImageBitmap(bitmap);
        } else {
            
            // IF NO REAL VERIFY BITMAP YET , then show the default icon.
            int iconId = SparePartsApi.getLanguageIcon(locale);
            verifyImage.setImageBitmap(BitmapUtils.decodeResource(context, iconId));
        }
    }
    
    /**
     * search button clicked : check the input and verify the code.<br>
     */
    final void onSearchClick() {
        
        if (validateInput()) {
            
            // Cleared before submitting, so coming back to this page fetches a new image whatever
            // the result.
            isVerifyCodeValid = false;
            submitVerifyCode();
        }
        
        // Runs whether or not validation passed; checkVerifyCode has already put the code into its
        // request parameters, so clearing it here does not affect the request.
        clearVerifyInput();
    }
    
    /**
     * check if current user input is valid.<br>
     * 
     * @return
     */
    private boolean validateInput() {
        
        // Checks run in order and the first failure shows a toast; for example, a code of "12"
        // gives the length toast and returns false.
        boolean isOK = false;
        
        // GET USER INPUT.
        searchContent = searchInput.getText().toString().trim();
        // The code is trimmed before the length check; the input filter caps the raw text at 4
        // characters, so spaces count toward that cap.
        verifyCode = verifyCodeInput.getText().toString().trim();
        
        // EMPTY REFERENCE.
        if (TextUtils.isEmpty(searchContent)) {
            
            showToast(2131296502);
        }
        
        // EMPTY VERIFY CODE.
        else if (TextUtils.isEmpty(verifyCode)) {
            
            showToast(2131296503);
        }
        
        // NOT LENGTH 4.
        else if (verifyCode.length() != 4) {
            
            showToast(2131296506);
        }
        
        // OK
        else {
            
            isOK = true;
        }
        
        return isOK;
    }
    
    /**
     * Clear verify input.<br>
     */
    private void clearVerifyInput() {
        
        // Resets both the stored code and the visible input box.
        verifyCode = "";// CLEAR
        verifyCodeInput.setText(verifyCode);
    }
    
    /**
     * open detail page.<br>
     */
    final void openSearchResult() {
        
        Intent intent = new Intent();
        
        // ZH
        if (!TextUtils.isEmpty(locale) && locale.contains(Locale.CHINESE.toString())) {
            // contains is used, so for example "zh_CN" opens the Chinese result page; any other
            // locale opens RMADetaileInfoActivity.
            intent.setClass(context, SparePartsSearchResultZHActivity.class);
        }
        
        // OVERSEAS
        else {
            intent.setClass(context, RMADetaileInfoActivity.class);
        }
        // The trimmed search text captured by validateInput is passed under the key
        // "search_content".
        intent.putExtra("search_content", searchContent);
        
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // A missing target activity is logged instead of crashing the page.
            Logger.logThrowable(TAG, exception);
        }
    }
    
    /**
     * show the refeshed verify image.<br>
     */
    final void showCachedVerifyBitmap() {
        
        // Shows the image held in verifyBitmap, or the locale icon if that image is not alive.
        showVerifyBitmap(verifyBitmap);
    }
    
    /**
     * show verify use icons.<br>
     * 
     * @param iconId
     */
    private void showVerifyImage(int iconId) {
        
        // Decodes the resource and then applies the same aliveness check as any other image.
        showVerifyBitmap(BitmapUtils.decodeResource(context, iconId));
    }
    
    final void onVerifyResult(int resultCode, String errorMessage) {
        
        // The message text is only logged; only the numeric code is forwarded.
        Logger.debug(TAG, "[onVerifyResult] code : " + resultCode + " , msg : " + errorMessage);
        
        Message message = new Message();
        // VERIFY FINISHED.
        message.what = 1;
        // The result code travels in arg1 of a what=1 message, so it is handled on the handler's
        // thread.
        message.arg1 = resultCode;
        handler.sendMessage(message);
    }
    
    /**
     * handle the result code of the verify request.<br>
     */
    final void handleResultCode(int resultCode) {
        
        // 0 opens the result page. 105 and 107 share one toast and 106 shows another. Any other
        // code, including the default 1 from SearchRequestCallback, posts message 4.
        switch (resultCode) {
            
            // successful
            case 0:
                
                openSearchResult();
                
                break;
            
            // wrong verify code
            case 105:
                
                showToast(2131296506);
                
                break;
            
            // format error
            case 106:
                
                showToast(2131296505);
                
                break;
            
            // verify exception
            case 107:
                
                showToast(2131296506);
                
                break;
            
            default:
                
                // SHOW NETWORK EXCEPTION MESSAGE.
                if (!handler.hasMessages(4)) {
                    
                    // Posts message 4 only when none is pending, so repeated failures do not queue
                    // duplicates.
                    handler.sendEmptyMessage(4);
                }
                
                break;
        }
    }
    
    // ================================================================================
    // LISTENERS AND CALLBACKS
    // ================================================================================
    
    /** OnClickListener **/
    View.OnClickListener clickListener = new SearchClickListener(this);
    
    /** verify code image request callback. **/
    EntityCallback verifyCallback = new VerifyCodeCallback(this);
    
    /** verify code check callback. **/
    EntityCallback searchCallback = new SearchRequestCallback(this);
    
    /**
     * Shared with the listener and callbacks, which post codes 0, 1, 4, 5 and 6 to it.
     */
    Handler handler = new SearchHandler(this);
    
    /** Title callback **/
    OnTitleBarActionListener titleBarListener = new SearchTitleBarListener(this);
    
}
