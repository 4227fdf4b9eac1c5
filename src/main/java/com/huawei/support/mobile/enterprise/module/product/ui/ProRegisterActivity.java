/*
 * Runs a two-step product registration screen: step one collects product name, contract number,
 * ESN, purchase date and channel, and step two shows the signed-in account and collects spare
 * phone, address, company, region and email. Text watchers copy each field into a member and
 * re-check whether Next or Submit may be enabled, while stepNext and stepPrev swap the two layouts
 * and set currentStep, which the back key and title-bar left button also read. Remote work is
 * handed to ProRegisterController, and the ProRegisterRender callbacks implemented here take its
 * results, posting handler messages that show or hide one shared loading dialog. Submitting checks
 * the email, then the network, then login; if not logged in it opens the login screen, fetches
 * user info after a successful login, and registers from onGetUserInfoSuccessed.
 */
package com.huawei.support.mobile.enterprise.module.product.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.ActivityLauncher;
import com.huawei.hedex.mobile.common.utility.EmailValidator;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.LoadingDialog;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.common.entity.RegistProductEntity;
import com.huawei.support.mobile.enterprise.common.entity.SecondZoneInfoEntity;
import com.huawei.support.mobile.enterprise.common.entity.ZoneInfoEntity;
import com.huawei.support.mobile.enterprise.module.product.controller.ProRegisterController;
import com.huawei.support.mobile.enterprise.module.product.render.ProRegisterRender;
import com.huawei.support.mobile.enterprise.module.product.view.DatePicker;
import com.huawei.support.mobile.enterprise.module.product.view.OnDateChangedListener;
import com.huawei.support.mobile.enterprise.module.product.view.ZonePicker;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;
import com.huawei.support.mobile.enterprise.module.web.ui.LoginActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 产品注册页面
 */
public class ProRegisterActivity extends Activity implements ProRegisterRender
{
    private static final String TAG = ProRegisterActivity.class.getSimpleName();

    /**
     * Intent extra key holding an int, either REGIST_TYPE_HANDLE or REGIST_TYPE_SCAN; initData
     * treats a missing value as REGIST_TYPE_HANDLE.
     */
    public static final String EXTRA_REGIST_TYPE = "scan_type";

    public static final int REGIST_TYPE_HANDLE = 1;

    /**
     * Only this type makes initData read EXTRA_ESN; with REGIST_TYPE_HANDLE any passed ESN is
     * ignored.
     */
    public static final int REGIST_TYPE_SCAN = 2;

    public static final String EXTRA_ESN = "esn";

    /**
     * Maximum character counts applied as InputFilter.LengthFilter in initView: 30 for contract
     * number, 80 for ESN, 50 for product name and spare phone, 100 for company, 300 for purchase
     * channel and address.
     */
    public static final int LENGHT_LIMIT_30 = 30;

    public static final int LENGHT_LIMIT_50 = 50;

    public static final int LENGHT_LIMIT_80 = 80;

    public static final int LENGHT_LIMIT_100 = 100;

    public static final int LENGHT_LIMIT_300 = 300;

    /**
     * Request code for the login screen, matched in onActivityResult.
     */
    private static final int REQUESTCODE_LOGIN = 1;

    /**
     * Handler message codes; every show and hide of the loading dialog goes through the handler so
     * the calls run in posted order on the thread that created the activity.
     */
    private static final int MSG_SHOW_LOADING_DIALOG = 1;

    private static final int MSG_HIDE_LOADING_DIALOG = 2;

    /**
     * Values of currentStep: 0 shows the product layout, 1 shows the user layout.
     */
    private static final int STEP_INPUT_PRODUCT_INFO = 0;

    private static final int STEP_INPUT_USER_INFO = 1;

    /**
     * Set from the intent in initData, then overwritten by the ESN watcher with trimmed,
     * upper-cased text once onCreate puts it into the field.
     */
    String esn;

    ProRegisterController controller;

    String productName;

    String contractNo;

    private String purchaseChannel;

    /**
     * Purchase time in epoch milliseconds, starting at the moment initData runs; changed only when
     * the date dialog is confirmed.
     */
    long purchaseDate;

    /**
     * Region pair the user confirmed in the zone picker; register reads both, so submission
     * depends on a zone having been picked.
     */
    ZoneInfoEntity zoneEntity;

    SecondZoneInfoEntity secondZoneEntity;

    String userAccount;

    String userZone;

    String userEmail;

    /**
     * True while a registration request is out; keeps Submit disabled until onRegistFailed or
     * onRegistSuccessed clears it.
     */
    private boolean isRegisting = false;

    /**
     * Set when submit has to send the user to log in first; cleared only in
     * onGetUserInfoSuccessed, which then calls register.
     */
    private boolean penddingSubmit = false;

    /**
     * Account used to fill step two and the registration; may stay null when no user was ever
     * logged in.
     */
    private LocalUserInfo userInfo;

    /**
     * Which step is on screen; the back key and title-bar left button return to step one instead
     * of closing while this is STEP_INPUT_USER_INFO.
     */
    int currentStep = STEP_INPUT_PRODUCT_INFO;

    /**
     * Working selection inside the open zone picker; copied into zoneEntity and secondZoneEntity
     * only when the picker is confirmed, so cancelling keeps the earlier choice.
     */
    ZoneInfoEntity tempZoneEntity;

    SecondZoneInfoEntity tempSecondZoneEntity;

    /**
     * Region tree for the zone picker, loaded from the controller on stepNext while empty; starts
     * non-null, but getZoneInfo may replace it with null.
     */
    private List<ZoneInfoEntity> zoneInfoEntities = new ArrayList<>();

    /**
     * Step-label colours read in initData: blue marks the current step, grey the other.
     */
    private int blueColor;

    private int greyColor;

    /**
     * Language code from AppConfig, compared with Locale.CHINESE to pick the display name and
     * passed to the zone formatter.
     */
    private String language;

    private CommonTitleBar titleBar;

    /***************************** step one view *****************************/
    private LinearLayout stepProductInfoLayout;

    private TextView stepProductInfoView;

    EditText productNameEditText;

    EditText productContractEditText;

    EditText productESNEditText;

    private TextView productPurchaseDateTextView;

    private EditText productPurchaseChannelEditText;

    private Button productNextBtn;

    private LinearLayout btnLayout;

    private Button productPrevBtn;

    private Button productSubmitBtn;

    /***************************** step two view *****************************/
    private LinearLayout stepUserInfoLayout;

    private TextView stepUserInfoView;

    private TextView userAccountTextView;

    private TextView userNameTextView;

    private TextView userPhoneTextView;

    private EditText userSparePhoneEditText;

    private EditText userAddressEditText;

    private EditText userCompanyEditText;

    private TextView userZoneTextView;

    private TextView userEmailEditText;

    /**
     * Created on first show and dropped after it is cancelled, so the next show builds a new,
     * non-cancelable dialog.
     */
    private LoadingDialog loadingDialog;

    /**
     * 验证product Name是否正确
     */
    TextWatcher productNameTextWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Moves the cursor to the end after every change, including text set by code such as
            // the product lookup result; skipped when the field is empty.
            if (productNameEditText.getText().length() > 0)
            {
                productNameEditText.setSelection(productNameEditText.getText().length());
            }
            productName = s.toString().trim();
            checkNextBtnEnable();
        }
    };

    /**
     * 验证ESN是否正确
     */
    TextWatcher productESNTextWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if (productESNEditText.getText().length() > 0)
            {
                productESNEditText.setSelection(productESNEditText.getText().length());
            }
            // Stored upper-cased with Locale.US so letters convert the same way whatever the
            // device locale; for example " ab12 " becomes "AB12".
            esn = s.toString().toUpperCase(Locale.US).trim();
            checkNextBtnEnable();
        }
    };

    /**
     * 验证合同号是否正确
     */
    TextWatcher productContractTextWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if (productContractEditText.getText().length() > 0)
            {
                productContractEditText.setSelection(productContractEditText.getText().length());
            }
            contractNo = s.toString().trim();
            checkNextBtnEnable();
        }
    };

    /**
     * 验证地字符是否正确
     */
    TextWatcher userAccountTextWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // The account view is filled from userInfo by updateUserInfo, so this runs on that
            // setText rather than on typing.
            userAccount = s.toString().trim();
            checkSubmitBtnEnable();
        }
    };

    /**
     * 验证地字符是否正确
     */
    TextWatcher userZoneTextWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // The region view is only written by updateZone, so userZone becomes non-empty only
            // once a zone pair is confirmed.
            userZone = s.toString().trim();
            checkSubmitBtnEnable();
        }
    };

    /**
     * 验证邮箱地字符是否正确
     */
    TextWatcher userEmailTextWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            userEmail = s.toString().toUpperCase(Locale.US).trim();
            checkSubmitBtnEnable();
        }
    };

    /**
     * One listener shared by the Next, Prev and Submit buttons, the purchase-date view and the
     * region view, dispatched on view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @SuppressLint("InflateParams")
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                // 下一步
                case R.id.productNextBtn:
                    stepNext();
                    break;
                // 上一步
                case R.id.productPrevBtn:
                    stepPrev();
                    break;
                // 提交
                case R.id.productSubmitBtn:
                    submit();
                    break;
                case R.id.productPurchaseDateTextView:
                    showDatePickerDialog();
                    break;
                case R.id.userZoneTextView:
                    showZonePickerDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 标题栏点击事件监听
     */
    OnTitleBarActionListener titleBarOnClickListener = new OnTitleBarActionListener()
    {
        @Override
        public void onClick(View v)
        {
            // Only the left button is handled; on step two it goes back a step instead of closing
            // the screen.
            if (v.getId() == CommonTitleBar.LEFT_BTN_ID)
            {
                if (currentStep == STEP_INPUT_USER_INFO)
                {
                    stepPrev();
                }
                else
                {
                    finish();
                }
            }
        }

        @Override
        public void onCheckedChange(CompoundButton checkBtn)
        {
            // Not using now
        }
    };

    /**
     * 检查步骤1中的下一步按钮是否可用
     */
    final void checkNextBtnEnable()
    {
        // Next needs a product name plus at least one of contract number or ESN: name "X" with
        // only ESN "AB12" enables it, while name "X" with both identifiers empty, or an empty
        // name, disables it.
        if (TextUtils.isEmpty(contractNo) && TextUtils.isEmpty(esn))
        {
            productNextBtn.setEnabled(false);
        }
        else if (TextUtils.isEmpty(productName))
        {
            productNextBtn.setEnabled(false);
        }
        else
        {
            productNextBtn.setEnabled(true);
        }
    }

    /**
     * 检查步骤2中的提价按钮是否可用
     */
    final void checkSubmitBtnEnable()
    {
        // All three of account, region and email must be non-empty and no registration may be in
        // flight; spare phone, address and company are optional.
        boolean enable =
            !TextUtils.isEmpty(userAccount) && !TextUtils.isEmpty(userZone) && !TextUtils.isEmpty(userEmail)
                && !isRegisting;
        productSubmitBtn.setEnabled(enable);
    }

    /**
     * 绑定相关view事件
     */
    private void bindListener()
    {
        // Called at the end of initView because every view used here must already be found.
        titleBar.setOnBtnClickListener(titleBarOnClickListener);
        productPurchaseDateTextView.setOnClickListener(onClickListener);
        productNextBtn.setOnClickListener(onClickListener);
        productPrevBtn.setOnClickListener(onClickListener);
        productSubmitBtn.setOnClickListener(onClickListener);
        userZoneTextView.setOnClickListener(onClickListener);

        productNameEditText.addTextChangedListener(productNameTextWatcher);
        productESNEditText.addTextChangedListener(productESNTextWatcher);
        productContractEditText.addTextChangedListener(productContractTextWatcher);
        userAccountTextView.addTextChangedListener(userAccountTextWatcher);
        userZoneTextView.addTextChangedListener(userZoneTextWatcher);
        userEmailEditText.addTextChangedListener(userEmailTextWatcher);

    }

    /**
     * Delegates to the controller; stepNext calls it each time step two is entered.
     */
    private void checkZoneInfo()
    {
        controller.checkZoneInfo();
    }

    /**
     * 关闭加载对话框
     */
    final void closeLoadingDialog()
    {
        // A dialog that exists but is not showing is left alone and reused by the next
        // showLoadingDialog.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * 确认用户信息
     */
    private void confirmUserInfo()
    {
        // Uses the locally stored last login first and asks the controller only when that record
        // is missing, invalid, has neither Chinese nor English name, or has neither phone nor
        // email.
        userInfo = LoginManager.getInstanse(this).getLastLoginUser();
        if (userInfo == null || !userInfo.isValid()
            || (TextUtils.isEmpty(userInfo.getChName()) && TextUtils.isEmpty(userInfo.getEnName()))
            || (TextUtils.isEmpty(userInfo.getTel()) && TextUtils.isEmpty(userInfo.getEmail())))
        {
            // Can pass null when no user is stored; the answer comes back through
            // onGetUserInfoSuccessed or onGetUserInfoFailed.
            controller.getUserInfo(userInfo);
        }
        else
        {
            updateUserInfo();
        }
    }

    /**
     * 初始化显示数据
     */
    private void initData()
    {
        greyColor = getResources().getColor(R.color.c304);
        blueColor = getResources().getColor(R.color.c302);
        // The activity is both the context and the render the controller reports to.
        controller = new ProRegisterController(this, this);
        // Only seeds the date dialog; the date text is written to the view when the dialog is
        // confirmed.
        purchaseDate = System.currentTimeMillis();
        language = AppConfig.getLanguageDefault(this);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_REGIST_TYPE))
        {
            // An extra that is present but not REGIST_TYPE_SCAN leaves esn null, so no lookup
            // starts in onCreate.
            int registType = intent.getIntExtra(EXTRA_REGIST_TYPE, REGIST_TYPE_HANDLE);
            if (registType == REGIST_TYPE_SCAN)
            {
                if (intent.hasExtra(EXTRA_ESN))
                {
                    esn = intent.getStringExtra(EXTRA_ESN);
                }
            }
        }
    }

    /**
     * 绑定页面显示控件
     */
    private void initView()
    {
        titleBar = (CommonTitleBar)findViewById(R.id.titleBar);
        // The title bar, bottom button row and Next button all take the height that
        // HWSupportApplication reports for the title bar.
        titleBar.getLayoutParams().height = (int)HWSupportApplication.getTitleBarHeight();

        stepProductInfoView = (TextView)findViewById(R.id.stepProductInfoView);
        stepUserInfoView = (TextView)findViewById(R.id.stepUserInfoView);
        stepProductInfoLayout = (LinearLayout)findViewById(R.id.stepProductInfoLayout);
        stepUserInfoLayout = (LinearLayout)findViewById(R.id.stepUserInfoLayout);

        // step 1
        productNameEditText = (EditText)findViewById(R.id.productNameEditText);
        productContractEditText = (EditText)findViewById(R.id.productContractEditText);
        productESNEditText = (EditText)findViewById(R.id.productESNEditText);
        productPurchaseDateTextView = (TextView)findViewById(R.id.productPurchaseDateTextView);
        productPurchaseChannelEditText = (EditText)findViewById(R.id.productPurchaseChannelEditText);

        productNextBtn = (Button)findViewById(R.id.productNextBtn);

        // step 2
        userAccountTextView = (TextView)findViewById(R.id.userAccountTextView);
        userNameTextView = (TextView)findViewById(R.id.userNameTextView);
        userPhoneTextView = (TextView)findViewById(R.id.userPhoneTextView);
        userSparePhoneEditText = (EditText)findViewById(R.id.userSparePhoneEditText);
        userAddressEditText = (EditText)findViewById(R.id.userAddressEditText);
        userCompanyEditText = (EditText)findViewById(R.id.userCompanyEditText);
        userZoneTextView = (TextView)findViewById(R.id.userZoneTextView);
        userEmailEditText = (EditText)findViewById(R.id.userEmailEditText);

        productPrevBtn = (Button)findViewById(R.id.productPrevBtn);
        productSubmitBtn = (Button)findViewById(R.id.productSubmitBtn);

        btnLayout = (LinearLayout)findViewById(R.id.btnLayout);
        btnLayout.getLayoutParams().height = (int)HWSupportApplication.getTitleBarHeight();
        productNextBtn.getLayoutParams().height = (int)HWSupportApplication.getTitleBarHeight();

        // Each setFilters call replaces any filters set in the layout with a single length cap.
        productContractEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGHT_LIMIT_30)});
        productESNEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGHT_LIMIT_80)});
        productNameEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGHT_LIMIT_50)});
        userSparePhoneEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGHT_LIMIT_50)});
        userCompanyEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGHT_LIMIT_100)});
        productPurchaseChannelEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGHT_LIMIT_300)});
        userAddressEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGHT_LIMIT_300)});

        bindListener();
    }

    /**
     * 启动登陆页面
     */
    private void launchLoginActivity()
    {
        // Started for a result so onActivityResult can continue a pending submit after login; a
        // missing activity is only logged and leaves penddingSubmit set.
        Intent intent = new Intent(this, LoginActivity.class);
        try
        {
            startActivityForResult(intent, REQUESTCODE_LOGIN);
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * 注册产品服务
     */
    private void register()
    {
        // Builds the request from the step-one members, the optional step-two fields, the
        // confirmed region and the account; requires zoneEntity and secondZoneEntity to be
        // non-null.
        RegistProductEntity registProduct = new RegistProductEntity();
        registProduct.setProductName(productName);
        registProduct.setContractNo(contractNo);
        registProduct.setEsnNo(esn);
        // Sends the date text shown on screen, not the purchaseDate millis, so the value is
        // whatever updatePurchaseDate last wrote.
        registProduct.setPurchaseDate(productPurchaseDateTextView.getText().toString());
        purchaseChannel = productPurchaseChannelEditText.getText().toString().trim();
        registProduct.setPurchaseChannel(purchaseChannel);
        registProduct.setSecPhoneNum(userSparePhoneEditText.getText().toString());
        registProduct.setAddress(userAddressEditText.getText().toString());
        registProduct.setCompany(userCompanyEditText.getText().toString());
        registProduct.setFirstAreaId(zoneEntity.getTermId());
        registProduct.setSecAreaId(secondZoneEntity.getTermId());
        registProduct.setEmail(userEmail);
        // Without a user record the phone, names and user id stay unset on the request.
        if (userInfo != null)
        {
            registProduct.setPhone(userInfo.getTel());
            registProduct.setZhName(userInfo.getChName());
            registProduct.setEnName(userInfo.getEnName());
            registProduct.setUserId(userInfo.getDecryptName());
        }

        controller.regist(registProduct);

        // Set after handing the request to the controller, then Submit is refreshed so it greys
        // out until a result callback clears the flag.
        isRegisting = true;
        checkSubmitBtnEnable();
    }

    /**
     * 显示日期选择对话框
     */
    final void showDatePickerDialog()
    {
        // 调用日期选择框
        final Calendar calendar = Calendar.getInstance();
        // The calendar starts at the stored date and is captured by both listeners, so picker
        // changes update it and confirming reads it.
        calendar.setTimeInMillis(purchaseDate);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March is passed as 2; the same convention flows back
        // through onDateChanged into calendar.set.
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        controller
            .showDatePickerDialog(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only confirming commits the picked date; closing the dialog otherwise leaves
                    // purchaseDate and the label unchanged.
                    purchaseDate = calendar.getTimeInMillis();

                    // update ui
                    updatePurchaseDate();
                };
            })
            .init(year, monthOfYear, dayOfMonth, new OnDateChangedListener()
            {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    calendar.set(year, monthOfYear, dayOfMonth);
                }
            });
    }

    /**
     * 显示加载进度条
     */
    final void showLoadingDialog()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
        }

        if (loadingDialog != null && !loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }

    /**
     * 显示选择地区普通对话框
     */
    final void showZonePickerDialog()
    {
        // The confirm listener copies the working pair into the committed fields and redraws the
        // region text.
        ZonePicker zonePicker = controller.showZonePickerDialog(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                zoneEntity = tempZoneEntity;
                secondZoneEntity = tempSecondZoneEntity;
                updateZone();
            }
        });
        // The picker opens on the last confirmed pair, or when none exists on the list entry at
        // index 2 and its first sub-region; this needs zoneInfoEntities loaded with at least three
        // entries.
        tempZoneEntity = zoneEntity;
        tempSecondZoneEntity = secondZoneEntity;
        if (tempZoneEntity == null)
            tempZoneEntity = zoneInfoEntities.get(2);
        if (tempSecondZoneEntity == null)
            tempSecondZoneEntity = tempZoneEntity.getSecLevelList().get(0);

        // Each scroll in the picker only updates the temporary pair.
        zonePicker.init(zoneInfoEntities, new ZonePicker.OnZoneChangedListener()
        {
            @Override
            public void onZoneChanged(ZonePicker picker, ZoneInfoEntity zone, SecondZoneInfoEntity secondZone)
            {
                tempZoneEntity = zone;
                tempSecondZoneEntity = secondZone;
            }
        });
        // Positions the picker on the starting pair after the list has been given to it.
        zonePicker.updateZone(tempZoneEntity, tempSecondZoneEntity);
    }

    /**
     * 进入步骤2
     */
    final void stepNext()
    {
        // 收起键盘
        ActivityLauncher.hideSoftKeyboard(this);

        // Switches layouts and label colours, then starts the zone check and user lookup every
        // time step two is entered.
        currentStep = STEP_INPUT_USER_INFO;
        stepProductInfoLayout.setVisibility(View.GONE);
        stepUserInfoLayout.setVisibility(View.VISIBLE);

        stepProductInfoView.setTextColor(greyColor);
        stepUserInfoView.setTextColor(blueColor);

        // 验证归属地信息，用户信息
        checkZoneInfo();
        confirmUserInfo();
        // The region list is fetched only while empty or null, so returning to step two reuses
        // what was loaded.
        if (zoneInfoEntities == null || zoneInfoEntities.isEmpty())
        {
            zoneInfoEntities = controller.getZoneInfo();
        }

        if (zoneInfoEntities != null && !zoneInfoEntities.isEmpty())
        {
            Logger.debug(TAG, "[stepNext] zone info size : " + zoneInfoEntities.size());
        }
    }

    /**
     * 步骤1
     */
    final void stepPrev()
    {
        // 收起键盘
        ActivityLauncher.hideSoftKeyboard(this);
        // Leaves every entered value in place; only visibility, colours and currentStep change.
        currentStep = STEP_INPUT_PRODUCT_INFO;
        stepProductInfoLayout.setVisibility(View.VISIBLE);
        stepUserInfoLayout.setVisibility(View.GONE);

        stepProductInfoView.setTextColor(blueColor);
        stepUserInfoView.setTextColor(greyColor);
    }

    /**
     * 提交注册产品接口
     */
    final void submit()
    {
        // 判断邮箱是否正确
        if (!EmailValidator.isValidEmail(userEmail))
        {
            // The email check runs first and needs no network, so a bad address is reported
            // without any request.
            ToastUtils.showToast(this, R.string.pro_regist_email_error);
            return;
        }

        // Uses the same code 1001 that onRegistFailed maps to the network-unavailable message.
        if (!DeviceInfo2.isNetworkAvailable(this))
        {
            onRegistFailed(1001, "no network");
            return;
        }

        if (!LoginManager.getInstanse(this).isLogin())
        {
            // The flag lets onGetUserInfoSuccessed finish the submit once login succeeds and user
            // info has been fetched again.
            penddingSubmit = true;
            launchLoginActivity();
        }
        else
        {
            register();
        }
    }

    /**
     * 切换日期选择
     */
    final void updatePurchaseDate()
    {
        // The controller decides the displayed format; register later sends this text.
        String date = controller.getFormatDate(purchaseDate);
        productPurchaseDateTextView.setText(date);
    }

    /**
     * 更新用户label
     */
    private void updateUserInfo()
    {
        // Requires userInfo to be non-null; both callers set it first.
        userPhoneTextView.setText(userInfo.getTel());
        // 根据userid显示
        userAccountTextView.setText(userInfo.getDecryptName());

        // An email the user already typed is kept; only an empty field is filled from the account,
        // which also fires the email watcher.
        if (TextUtils.isEmpty(userEmail))
            userEmailEditText.setText(userInfo.getEmail());
        // The English name is the default; when language equals the Chinese locale code the
        // Chinese name is shown instead.
        String userName = userInfo.getEnName();

        // 中文环境下显示中文名
        if (StringUtils.isEqual(Locale.CHINESE.toString(), language))
            userName = userInfo.getChName();
        userNameTextView.setText(userName);
    }

    /**
     * 更新地理位置
     */
    final void updateZone()
    {
        // Setting the text fires the region watcher, which fills userZone and can enable Submit.
        String zone = controller.getFormatZone(zoneEntity, secondZoneEntity, language);
        userZoneTextView.setText(zone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // On a successful login the user info is fetched again, and its success callback runs any
        // pending register.
        switch (requestCode)
        {
            case REQUESTCODE_LOGIN:
                if (resultCode == Activity.RESULT_OK)
                {
                    if (LoginManager.getInstanse(this).isLogin())
                    {
                        LocalUserInfo userInfo = LoginManager.getInstanse(this).getLastLoginUser();
                        controller.getUserInfo(userInfo);
                    }
                }

            default:
                break;
        }

    }

    /**
     * 点击回退
     */
    @Override
    public void onBackPressed()
    {
        // On step two the back key returns to step one; on step one it reports RESULT_CANCELED and
        // closes.
        if (currentStep == STEP_INPUT_USER_INFO)
        {
            stepPrev();
            return;
        }
        else
        {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    /**
     * 当Activity被创建时会调用的方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_regist_layout_activity);
        // initData must run first so esn is known, and initView must bind views before setText
        // fires the ESN watcher, which calls checkNextBtnEnable on the Next button.
        initData();
        initView();
        productESNEditText.setText(esn);
        // A non-empty ESN from a scan triggers a product lookup to fill in the name; without
        // network the lookup is skipped and the failure message shown.
        if (!TextUtils.isEmpty(esn))
        {
            if (!DeviceInfo2.isNetworkAvailable(this))
            {

                onGetProductInfoFailed(1001, "no network");
            }
            else
            {
                controller.getProductInfo(esn);
            }
        }
    }

    /**
     * Any controller error only hides the loading dialog; the specific callbacks show the
     * messages.
     */
    public void onError(int reqCode, String rspCode)
    {
        handler.sendEmptyMessage(MSG_HIDE_LOADING_DIALOG);
    }

    @Override
    public void onGetProductInfoFailed(int errorCode, String msg)
    {
        handler.sendEmptyMessage(MSG_HIDE_LOADING_DIALOG);
        // Code 1001 shows the network message, 1002 the ESN-error message, and any other code a
        // general lookup-failure message.
        if (errorCode == 1001)
        {
            ToastUtils.showToast(this, R.string.device_download_network_unuseable);
        }
        else if (errorCode == 1002)
        {
            ToastUtils.showToast(this, R.string.pro_regist_esn_error);
        }
        else
        {
            ToastUtils.showToast(this, R.string.pro_regist_get_product_info_error);
        }
    }

    @Override
    public void onGetProductInfoSuccessed(String prdName, String esn)
    {
        handler.sendEmptyMessage(MSG_HIDE_LOADING_DIALOG);
        // Only an ESN the controller accepts replaces the field, and an empty product name leaves
        // the current name alone.
        if (controller.isValidESN(esn))
            productESNEditText.setText(esn);
        if (!TextUtils.isEmpty(prdName))
            productNameEditText.setText(prdName);
    }

    @Override
    public void onGetUserInfoFailed(int errorCode, String msg)
    {
        // The loading dialog is hidden and a toast shown; penddingSubmit stays as it was.
        Logger.debug(TAG, "[onGetUserInfoFailed]");
        handler.sendEmptyMessage(MSG_HIDE_LOADING_DIALOG);
        ToastUtils.showToast(this, R.string.pro_regist_get_user_info_error);
    }

    @Override
    public void onGetUserInfoSuccessed(LocalUserInfo userInfo)
    {
        Logger.debug(TAG, "[onGetUserInfoSuccessed]");
        handler.sendEmptyMessage(MSG_HIDE_LOADING_DIALOG);
        // Replaces the stored account before refreshing step two, so a following register uses the
        // fresh details.
        this.userInfo = userInfo;
        updateUserInfo();

        // 重新登陆后提交
        if (penddingSubmit)
        {
            // Cleared before register so a later user-info success does not submit a second time.
            penddingSubmit = false;
            register();
        }
    }

    @Override
    public void onRegistFailed(int errorCode, String msg)
    {
        // Clearing the flag and refreshing Submit first lets the user retry right away.
        isRegisting = false;
        checkSubmitBtnEnable();

        handler.sendEmptyMessage(MSG_HIDE_LOADING_DIALOG);
        // Code 1001 shows the network message, 1002 the ESN error, 401 the no-permission message,
        // and anything else a general failure.
        if (errorCode == 1001)
        {
            ToastUtils.showToast(this, R.string.device_download_network_unuseable);
        }
        else if (errorCode == 1002)
        {
            ToastUtils.showToast(this, R.string.pro_regist_esn_error);
        }
        else if (errorCode == 401)
        {
            ToastUtils.showToast(this, R.string.pro_regist_failed_no_permission);
        }
        else
        {
            ToastUtils.showToast(this, R.string.pro_regist_failed);
        }
    }

    @Override
    public void onRegistSuccessed(RegistProductEntity registProduct)
    {
        isRegisting = false;
        checkSubmitBtnEnable();

        handler.sendEmptyMessage(MSG_HIDE_LOADING_DIALOG);
        // Reports RESULT_OK to the caller and closes the screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onStart(String reason)
    {
        // Every request start shows the shared loading dialog.
        handler.sendEmptyMessage(MSG_SHOW_LOADING_DIALOG);
    }

    /**
     * 页面消息监听
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            // Message codes other than show and hide are ignored.
            switch (msg.what)
            {
                case MSG_SHOW_LOADING_DIALOG:
                    showLoadingDialog();
                    break;
                case MSG_HIDE_LOADING_DIALOG:
                    closeLoadingDialog();
                    break;
                default:
                    break;
            }
        }
    };

}
