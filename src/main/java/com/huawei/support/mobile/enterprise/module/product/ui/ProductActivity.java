/*
 * Shows the signed-in user's registered products in a paged pull-to-refresh list, and starts the
 * scan, login and registration screens. Every fetch goes through loadData. With no network it
 * reports failure, with no login it stores the request and its cursor as penddingAction and opens
 * login, and otherwise it asks the ProductController. Results come back through the ProductRender
 * callbacks onStart, onLoadProductsSuccessed and onLoadProductsFailed, which switch among the
 * no-network, no-data and data layouts. refreshType decides whether a result replaces the list or
 * is appended to it. onActivityResult resumes a stored action after login or registration and
 * sends a valid scanned ESN to registration.
 */
package com.huawei.support.mobile.enterprise.module.product.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.huawei.hedex.mobile.common.component.listview.ListViewExt;
import com.huawei.hedex.mobile.common.component.listview.RefreshListener;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.LoadingDialog;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.ProductEntity;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.module.product.adapter.ProductAdapter;
import com.huawei.support.mobile.enterprise.module.product.controller.ProductController;
import com.huawei.support.mobile.enterprise.module.product.render.ProductRender;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;
import com.huawei.support.mobile.enterprise.module.web.ui.LoginActivity;
import com.huawei.support.mobile.enterprise.module.web.ui.ScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ProductActivity
 * @Description: 产品界面
 * 
 */
public class ProductActivity extends Activity implements ProductRender {

    /**
     * TAG
     */
    private static final String TAG = ProductActivity.class.getSimpleName();

    /**
     * Values of penddingAction, recorded when a load is interrupted by the login screen.
     */
    private static final int ACTION_NONE = -1;
    private static final int ACTION_REFRESH = 1;
    private static final int ACTION_LOADMORE = 2;

    /**
     * Message codes for handler, so dialog changes and scanner relaunches run through the
     * handler's message queue.
     */
    private static final int MSG_SHOW_LOADING_DIALOG = 1;
    private static final int MSG_HIDE_LOADING_DIALOG = 2;

    /**
     * Values of refreshType. The field starts at 1, so the first load at startup takes the append
     * branch of onLoadProductsSuccessed.
     */
    private static final int REFRESH_TYPE_REFRESH = 0;
    private static final int REFRESH_TYPE_LOADMORE = 1;

    private static final int MSG_LAUNCH_SCANACTIVITY = 3;

    /**
     * @Fields EXTRA_SCAN_RESULT : 扫描结果传值result
     */
    private static final String EXTRA_SCAN_RESULT = "result";

    /**
     * @Fields REQUESTCODE_SCAN : ScanActivity requestCode 示例
     */
    private static final int REQUESTCODE_SCAN = 2;

    /**
     * REQUESTCODE_LOGIN : LoginActivity requestCode 示例
     */
    private static final int REQUESTCODE_LOGIN = 1;

    /**
     * REQUESTCODE_REGISTER : ProRegisterActivity requestCode 示例
     */
    private static final int REQUESTCODE_REGISTER = 3;

    /**
     * @Fields controller : ProductController对象
     */
    private ProductController controller;

    /**
     * @Fields listViewExt : 产品列表
     */
    private ListViewExt listViewExt;

    /**
     * @Fields adapter : 适配器
     */
    private ProductAdapter adapter;

    /**
     * @Fields productEntities : 产品实体类列表
     */
    ArrayList<ProductEntity> productEntities = new ArrayList<ProductEntity>();

    /**
     * @Fields refreshType : 刷新类型
     */
    int refreshType = 1;

    /**
     * @Fields hasNoMoreProducts : 是否没有更多产品
     */
    private boolean hasNoMoreProducts = false;

    /**
     * @Fields isFirstLoadProducts : 是否是第一次加载产品
     * 第一次加载且列表为空时会显示LoadingDialog
     */
    private boolean isFirstLoadProducts = true;
    /**
     * Replayed by handlePenddingAction together with lastProductApplyId and lastUpdateTime once
     * login succeeds.
     */
    private int penddingAction = ACTION_NONE;
    /**
     * @Fields lastProductApplyId : 最近一产品申请编号，用以请求用
     */
    private String lastProductApplyId = "";
    /**
     * @Fields lastUpdateTime : 最近一产品更新时间，用以请求用
     */
    private String lastUpdateTime = "";

    private CommonTitleBar titleBar;

    // 无网络提示页
    private LinearLayout noNetworkLayout;
    // 没有数据提示页
    private LinearLayout noDataLayout;
    // 有数据提示页
    private LinearLayout dataLayout;

    private Button noProductRegistBtn;
    private Button productRegistBtn;

    /**
     * @Fields loadingDialog : 加载对话框
     */
    private LoadingDialog loadingDialog;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Unknown message codes are ignored.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case MSG_SHOW_LOADING_DIALOG:
                showLoadingDialog();
                break;
            case MSG_HIDE_LOADING_DIALOG:
                closeLoadingDialog();
                break;
            case MSG_LAUNCH_SCANACTIVITY:
                launchScanActivity();
                break;
            default:
                break;
            }
        }
    };

    OnTitleBarActionListener titleBarOnClickListener = new OnTitleBarActionListener() {

        @Override
        public void onClick(View v) {
            // Left button closes the screen; right button opens the scanner directly, without
            // going through handler.
            if (v.getId() == CommonTitleBar.LEFT_BTN_ID) { // 返回
                finish();
            } else if (v.getId() == CommonTitleBar.RIGHT_BTN_ID) {
                // 扫描
                launchScanActivity();
            }
        }

        @Override
        public void onCheckedChange(CompoundButton arg0) {

        }
    };

    /**
     * Both register buttons open registration with scan type 1 and an empty ESN; a scanned ESN
     * uses type 2 instead.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.productRegistBtn:
                // 注册
                launchRegistActivity(1, "");
                break;
            case R.id.noProductRegistBtn:
                launchRegistActivity(1, "");
                break;
            default:
                break;
            }
        }
    };

    RefreshListener refreshListener = new RefreshListener() {

        @Override
        public void refreshHeader() {
            // A header pull restarts from the first page, and dealRefreshList replaces the list
            // with the result.
            refreshType = REFRESH_TYPE_REFRESH;
            loadData("", "");
        }

        @Override
        public void refreshFooter() {
            refreshType = REFRESH_TYPE_LOADMORE;

            String productApplyId = "";
            String updateTime = "";
            // The last item's applyId and applyTime form the cursor. With an empty list the cursor
            // stays empty, so a login interruption records ACTION_REFRESH, not ACTION_LOADMORE.
            if (productEntities.size() > 0) {
                productApplyId = productEntities.get(productEntities.size() - 1).getApplyId();
                updateTime = productEntities.get(productEntities.size() - 1).getApplyTime();
            }
            loadData(productApplyId, updateTime);
        }
    };

    /**
     * @Title: bindListener
     * @Description: 绑定监听
     * 
     */
    private void bindListener() {
        // Needs the views found by initView, which calls this as its last step.
        titleBar.setOnBtnClickListener(titleBarOnClickListener);
        productRegistBtn.setOnClickListener(onClickListener);
        noProductRegistBtn.setOnClickListener(onClickListener);
        listViewExt.setRefreshListener(refreshListener);
    }

    /**
     * @Title: closeLoadingDialog
     * @Description: 关闭LoadingDialog
     * 
     */
    final void closeLoadingDialog() {
        // Nulled after cancel so the next showLoadingDialog builds a fresh dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Replaces the list with a refresh result. With 20 items shown, an empty result is reported as
     * a failure and the 20 stay; a result of 5 leaves exactly those 5 under a new adapter; an
     * empty result on an empty list shows the no-data layout.
     */
    private void dealRefreshList(List<ProductEntity> list) {
        Logger.debug(TAG, "[dealRefreshList] size 1:" + list.size());
        Logger.debug(TAG, "[dealRefreshList] size 2:" + productEntities.size());
        if (list.isEmpty()) {
            if (!productEntities.isEmpty()) {
                onLoadProductsFailed(-1, "load productlist failed .");
                return;
            }
        } else {
            // The first non-empty result switches from a placeholder layout to the data layout.
            if (productEntities.isEmpty()) {
                hideAllLayout();
                showDataLayout();
            }
            // Cleared before addAll so a refresh replaces items instead of appending duplicates.
            productEntities.clear();
            listViewExt.setFooterLoadResult(0);
            productEntities.addAll(list);
        }
        if (productEntities.isEmpty()) {
            hideAllLayout();
            showNoDataLayout();
        } else {
            adapter = new ProductAdapter(ProductActivity.this, productEntities);
            listViewExt.setAdapter(adapter);
        }
    }

    /**
     * Both cases replay the same loadData call with the saved cursor; refresh versus append is
     * still decided by refreshType, not by this action.
     */
    private void handlePenddingAction() {
        switch (penddingAction) {
        case ACTION_REFRESH:
            loadData(lastProductApplyId, lastUpdateTime);
            break;
        case ACTION_LOADMORE:
            loadData(lastProductApplyId, lastUpdateTime);
            break;
        default:
            break;
        }
    }

    /**
     * @Title: hideAllLayout
     * @Description: 隐藏布局
     */
    private void hideAllLayout() {
        noNetworkLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.GONE);
    }

    /**
     * @Title: initData
     * @Description: 初始化视图工作
     * 
     */
    private void initData() {
        controller = new ProductController(this, this);
        // Without network at startup, only the no-network placeholder is shown and no load is
        // tried.
        if (!DeviceInfo2.isNetworkAvailable(this)) {
            hideAllLayout();
            showNoNetworkLayout();
        } else {
            loadData("", "");
        }
    }

    /**
     * @Title: initView
     * @Description: 初始化视图
     */
    private void initView() {
        titleBar = (CommonTitleBar) findViewById(R.id.commonBar);
        // Title bar and both register buttons take the application's title bar height.
        titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
        titleBar.getExtBtn().setVisibility(View.GONE);

        noNetworkLayout = (LinearLayout) findViewById(R.id.noNetworkLayout);
        noDataLayout = (LinearLayout) findViewById(R.id.noDataLayout);
        dataLayout = (LinearLayout) findViewById(R.id.dataLayout);
        
        listViewExt = (ListViewExt) findViewById(R.id.productListView);

        noProductRegistBtn = (Button) findViewById(R.id.noProductRegistBtn);
        productRegistBtn = (Button) findViewById(R.id.productRegistBtn);
        noProductRegistBtn.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
        productRegistBtn.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
        bindListener();
    }

    /**
     * @Title: launchLoginActivity
     * @Description: 启动登录Activity
     */
    private void launchLoginActivity() {
        Intent i = new Intent(this, LoginActivity.class);
        try {
            // The outcome returns to onActivityResult under REQUESTCODE_LOGIN, where the pending
            // action is replayed.
            startActivityForResult(i, REQUESTCODE_LOGIN);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } catch (ActivityNotFoundException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * @param scanType
     *            扫描类型
     * @param esn
     *            回写ESN
     */
    final void launchRegistActivity(int scanType, String esn) {
        Logger.debug(TAG, "[launchRegistActivity] esn : " + esn);
        Intent intent = new Intent();
        intent.setClass(this, ProRegisterActivity.class);
        intent.putExtra("scan_type", scanType);
        intent.putExtra("esn", esn);
        // Returns under REQUESTCODE_REGISTER, which sets up a fresh first-page reload.
        startActivityForResult(intent, REQUESTCODE_REGISTER);
    }

    /**
     * @Title: launchScanActivity
     * @Description: 启动扫描
     */
    final void launchScanActivity() {
        // The scanner gets the app's default language as GlobalLang.
        String languages = AppConfig.getLanguageDefault(this);

        Intent i = new Intent(this, ScanActivity.class);
        i.putExtra("history", false);
        i.putExtra("input", false);
        i.putExtra("is_handle_by_callback", false);
        i.putExtra("GlobalLang", languages);

        try {
            startActivityForResult(i, REQUESTCODE_SCAN);
        } catch (ActivityNotFoundException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    /**
     * @param productApplyId
     *            产品id
     * @param updateTime
     *            updateTime
     */
    final void loadData(String productApplyId, String updateTime) {
        // Checks run in order: network first, then login, and only then a request to the
        // controller.
        if (!DeviceInfo2.isNetworkAvailable(this)) { // 无网络
            onLoadProductsFailed(ProductController.ERRORCODE_NO_NETWORK, "no network connected.");
        } else {
            if (!LoginManager.getInstanse(this).isLogin()) {
                // An empty applyId marks a refresh and any other marks a load-more; the cursor is
                // saved for replay after login.
                penddingAction =
                        TextUtils.isEmpty(productApplyId) ? ACTION_REFRESH : ACTION_LOADMORE;
                lastProductApplyId = productApplyId;
                lastUpdateTime = updateTime;
                launchLoginActivity();
            } else {
                controller.getProducts(productApplyId, updateTime);
            }
        }
    }

    /**
     * 扫描结果
     * 
     * @param result
     *            字符串类型扫描结果
     */
    private void onScanResult(String result) {
        // An invalid scan shows a toast and reopens the scanner through handler, so the user can
        // scan again.
        if (controller.isValidESN(result)) {
            launchRegistActivity(2, result);
        } else {
            ToastUtils.showToast(this, R.string.scan_fail);
            handler.sendEmptyMessage(MSG_LAUNCH_SCANACTIVITY);
        }
    }

    /**
     * @Title: showDataLayout
     * @Description: 显示有数据的布局
     */
    private void showDataLayout() {
        dataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * @Title: showLoadMore
     * @Description: 显示加载更多布局
     * 
     */
    private void showLoadMore() {
        Logger.debug(TAG, "[showLoadMore]");

    }

    /**
     * @Title: showLoadingDialog
     * @Description: 显示加载对话框
     * 
     */
    final void showLoadingDialog() {
        // An existing dialog is reused; being cancelable lets the back key dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(true);
        }

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * @Title: showNoDataLayout
     * @Description: 显示无数据布局
     */
    private void showNoDataLayout() {
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * @Title: showNoNetworkLayout
     * @Description: 显示无网络布局
     * 
     */
    private void showNoNetworkLayout() {
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUESTCODE_LOGIN:
            // Login cancelled, or returned without a session, leaves the footer with load result
            // 1, the same value used after a failed load.
            if (resultCode == RESULT_OK) {
                if (LoginManager.getInstanse(ProductActivity.this).isLogin()) {
                    handlePenddingAction();
                } else {
                    listViewExt.setFooterLoadResult(1);
                }
            } else {
                listViewExt.setFooterLoadResult(1);
            }
            break;

        case REQUESTCODE_SCAN:
            // Only result code 12 with a "result" extra is handled; other scanner results are
            // ignored.
            if (resultCode == 12 && data.hasExtra(EXTRA_SCAN_RESULT)) {
                // 请求成功，回调
                String result = data.getStringExtra(EXTRA_SCAN_RESULT);
                onScanResult(result);
            }
            break;

        case REQUESTCODE_REGISTER:

            // Every return from registration sets up a full first-page refresh. It runs at once if
            // logged in or after login otherwise, while a non-OK result only resets the footer.
            penddingAction = ACTION_REFRESH;
            refreshType = 0;
            lastProductApplyId = "";
            lastUpdateTime = "";
            if (resultCode == RESULT_OK) { // 已完成注册
                if (!LoginManager.getInstanse(ProductActivity.this).isLogin()) {
                    launchLoginActivity();
                } else {
                    handlePenddingAction();
                }
            } else {
                listViewExt.setFooterLoadResult(1);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because loading and failure handling touch the views
        // it looks up.
        setContentView(R.layout.product_layout);
        initView();
        initData();
    }

    /**
     * Errors are reported through the same path as a failed product load.
     */
    public void onError(int errCode, String errMsg) {
        onLoadProductsFailed(errCode, errMsg);

    }

    @Override
    public void onLoadProductsFailed(int errCode, String errMsg) {
        // The dialog is hidden through handler and the footer is reset. With no items, every
        // layout is hidden and only the toast remains; code 1001 gives the no-network text and any
        // other code the busy text.
        handler.sendEmptyMessage(MSG_HIDE_LOADING_DIALOG);
        listViewExt.setFooterIdle();
        listViewExt.setFooterLoadResult(1);
        if (productEntities.isEmpty()) {
            hideAllLayout();
        }
        if (errCode == ProductController.ERRORCODE_NO_NETWORK) {
            ToastUtils.showToast(this, R.string.product_no_network);
        } else {
            ToastUtils.showToast(this, R.string.product_network_busy);
        }
    }

    @Override
    public void onLoadProductsSuccessed(List<ProductEntity> products) {
        Logger.debug(TAG, "[onLoadProductsSuccessed]  ");
        handler.sendEmptyMessage(MSG_HIDE_LOADING_DIALOG);
        // Example: 20 items returned means more may exist; 13 returned marks the last page and
        // sets the footer to no-more.
        hasNoMoreProducts = (products.size() < ProductController.REQUEST_DATA_COUNT);

        // A refresh replaces the list. Otherwise the items are appended, and the adapter and data
        // layout are created on the first append.
        if (refreshType == REFRESH_TYPE_REFRESH) {
            dealRefreshList(products);
        } else {
            listViewExt.setFooterLoadResult(1);
            productEntities.addAll(products);
            if (adapter == null) {
                adapter = new ProductAdapter(ProductActivity.this, productEntities);
                listViewExt.setAdapter(adapter);
                hideAllLayout();
                showDataLayout();
            }
            adapter.setProductEntities(productEntities);
        }

        if (hasNoMoreProducts) {
            listViewExt.setFooterIdle();
            listViewExt.setFooterNoMore();
            listViewExt.finishFooterLoad(0);
            // An empty list on the last page switches to the no-data layout.
            if (productEntities.isEmpty()) {
                hideAllLayout();
                showNoDataLayout();
            }
        } else {
            showLoadMore();
        }
        // After the first success, onStart no longer shows the loading dialog.
        isFirstLoadProducts = false;
    }

    @Override
    public void onStart(String url) {
        hasNoMoreProducts = false;
        // The dialog appears only for the first load while the list is empty; later loads show
        // only the list's own header or footer state.
        if (productEntities.size() <= 0 && isFirstLoadProducts) {
            handler.sendEmptyMessage(MSG_SHOW_LOADING_DIALOG);
        }
    }
}
