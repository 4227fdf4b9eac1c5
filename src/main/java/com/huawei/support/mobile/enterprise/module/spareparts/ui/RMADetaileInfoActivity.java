/*
 * Shows the details of one RMA record looked up by the code passed in the launching intent.
 * onCreate inflates the layout, binds the views, then hands the code to requestRmaInfo, which
 * posts message 2 to the handler and starts the request through SparePartsApi with
 * requestCallback. The response text ends up in resultData. parseData turns the first element of
 * its getOverseasSparesInfo array into rmaInfo, bindRmaInfo copies its fields into the text views,
 * and setContentState chooses between the content and error layouts. The context field must be set
 * before any request starts, because requestRmaInfo passes it to the API.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.RMAInfo;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

import org.json.JSONArray;
import org.json.JSONObject;

public class RMADetaileInfoActivity extends SPBaseActivity {
    static final String TAG = RMADetaileInfoActivity.class.getSimpleName();
    
    private CommonTitleBar titleBar;
    private LinearLayout errorLayout;
    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;

    private TextView rmaCodeText;
    private TextView serviceTypeText;
    private TextView statusText;

    private TextView requireItemText;
    private TextView requireItemDescText;
    private TextView requireQtyText;

    private TextView confirmItemText;
    private TextView confirmItemDescText;
    private TextView confirmQtyText;

    private TextView creationDateText;
    private TextView goodPartsDeliveryDateText;
    private TextView customerSignInDateText;

    /**
     * Parsed record shown by bindRmaInfo; stays null until parseData finds at least one array
     * element, and while null, bindRmaInfo changes nothing.
     */
    private RMAInfo rmaInfo;
    private Context context;

    /**
     * Raw response text read by parseData; nothing in this class assigns it after the empty
     * initializer, and it is package-private, so code in the same package can set it before
     * parseData is called.
     */
    String resultData = "";

    /**
     * 界面状态切换的handler
     */
    Handler handler = new RmaDetailHandler(this);

    OnTitleBarActionListener titleBarListener = new RmaTitleBarListener(this);

    /**
     * request的结果Callback
     */
    EntityCallback requestCallback = new RmaDetailCallback(this);

    /**
     * 初始化TitleBar及各控件
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.ui_common_title_bar);
        // The title bar height is overridden with the application-wide value, so the height the
        // layout file gives this view has no effect.
        titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
        titleBar.setOnBtnClickListener(titleBarListener);

        // 各种布局
        errorLayout = (LinearLayout) findViewById(R.id.rl_spareparts_error_layout);
        contentLayout = (LinearLayout) findViewById(R.id.rl_sparepart_rma_content_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.sp_common_loading_layout);

        rmaCodeText = (TextView) findViewById(R.id.tv_rma_code);
        serviceTypeText = (TextView) findViewById(R.id.tv_service_type);
        statusText = (TextView) findViewById(R.id.tv_rma_status);

        requireItemText = (TextView) findViewById(R.id.tv_require_item);
        requireItemDescText = (TextView) findViewById(R.id.tv_require_item_desc);
        requireQtyText = (TextView) findViewById(R.id.tv_require_item_qty);

        confirmItemText = (TextView) findViewById(R.id.tv_confirm_item);
        confirmItemDescText = (TextView) findViewById(R.id.tv_confirm_item_desc);
        confirmQtyText = (TextView) findViewById(R.id.tv_confirm_item_qty);

        creationDateText = (TextView) findViewById(R.id.tv_creation_date);
        goodPartsDeliveryDateText = (TextView) findViewById(R.id.tv_good_parts_delivery_date);
        customerSignInDateText = (TextView) findViewById(R.id.tv_customer_date);

    }

    /**
     * 读取传入的RMA编码并发起请求
     */
    private void readIntentData() {
        if (this.getIntent() != null) {
            // getStringExtra returns null when the extra is absent; a null code is still logged
            // and passed on to requestRmaInfo.
            String rmaCode = getIntent().getStringExtra("search_content");
            Logger.debug(TAG, "rmaCode=" + rmaCode);
            requestRmaInfo(rmaCode);
        }
    }

    /**
     * 显示解析后的RmaInfo
     */
    final void bindRmaInfo() {
        // A null record leaves every text view as it was; choosing the content or error layout is
        // left to setContentState.
        if (rmaInfo != null) {
            rmaCodeText.setText(rmaInfo.getRma_CODE());
            serviceTypeText.setText(rmaInfo.getService_TYPE());
            statusText.setText(rmaInfo.getStatus());
            requireItemText.setText(rmaInfo.getRequire_ITEM());
            requireItemDescText.setText(rmaInfo.getRequire_ITEM_DESC());
            requireQtyText.setText(rmaInfo.getRequire_QTY());
            confirmItemText.setText(rmaInfo.getConfirm_ITEM());
            confirmItemDescText.setText(rmaInfo.getConfirm_ITEM_DESC());
            confirmQtyText.setText(rmaInfo.getConfirm_QTY());
            creationDateText.setText(rmaInfo.getCreation_DATE());
            goodPartsDeliveryDateText.setText(rmaInfo.getGood_PARTS_DELIVERY_DATE());
            customerSignInDateText.setText(rmaInfo.getCustomer_SIGN_IN_DATE());
        }
    }

    /**
     * RMA解析
     */
    final boolean parseData() {
        Logger.debugFormat(TAG, "[parseData] resultData : %s .", resultData);
        JSONObject json = JsonUtils.parseObject(resultData);
        // Only the first array element is used; for example, an array of three objects yields
        // rmaInfo from index 0, and the other two are ignored.
        JSONArray array = JsonUtils.getJSONArray(json, "getOverseasSparesInfo");
        if (array != null && array.length() > 0) {
            rmaInfo = RMAInfo.parseFromJson(array.optJSONObject(0));
        }
        // The result is true exactly when rmaInfo is non-null at this point.
        return rmaInfo == null ? false : true;
    }

    /**
     * 隐藏正在加载窗口
     */
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏正在加载窗口，true时显示内容布局，false时显示错误布局
     */
    public void setContentState(Boolean needDisplay) {
        // Both branches hide the loading layout; true shows content and hides the error layout,
        // and false does the reverse.
        if (needDisplay) {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求Rma数据 request
     */
    public void requestRmaInfo(String searchContent) {
        handler.sendEmptyMessage(2);
        boolean success = SparePartsApi.requestRmaInfoEn(context, searchContent, requestCallback);
        // If requestRmaInfoEn reports that the request was not started, messages 1 and then 0 are
        // queued behind the earlier 2, and the handler receives them in that sending order.
        if(!success) {
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sparepart_rma_detail_en);
        // context must be assigned before readIntentData, since requestRmaInfo passes it straight
        // to SparePartsApi; initViews also runs first, so the layout fields are non-null when
        // setContentState or bindRmaInfo dereference them.
        context = this;
        initViews();
        readIntentData();
    }

}
