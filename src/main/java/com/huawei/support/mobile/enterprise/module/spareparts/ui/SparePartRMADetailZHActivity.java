/*
 * Shows the detail of one spare-parts RMA by combining a SparePartEntity passed in the intent with
 * a detail record fetched by its RMA code. onCreate reads the entity, takes rmaCode from it and
 * binds the views and listeners. requestDetail then checks connectivity and calls
 * SparePartsApi.requestRmaDetail with requestCallback. bindData parses resultData's
 * findSparesDetailInfo object into rmaEntity and fills the header fields from the passed entity
 * and the item fields from the fetched one, or posts message 3 on failure. launchLogisticsDetail
 * opens the logistics screen for a given number, and logisticsClickListener is attached to the
 * logistics row.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.SparePartEntity;
import com.huawei.support.mobile.enterprise.common.entity.SparePartRMAEntity;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

import org.json.JSONObject;

/**
 * @ClassName: SparePartRMADetailZHActivity
 */
public class SparePartRMADetailZHActivity extends SPBaseActivity {
    static final String TAG = SparePartRMADetailZHActivity.class.getSimpleName();

    /**
     * Values accepted by setLayoutState; each one selects one of loadingLayout, contentLayout and
     * emptyLayout.
     */
    private static final int LAYOUT_STATE_LOADING = 1;

    private static final int LAYOUT_STATE_CONTENT = 2;

    private static final int LAYOUT_STATE_ERROR = 3;

    private Context context;
    private CommonTitleBar titleBar;
    private LinearLayout loadingLayout;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private SparePartEntity sparePartEntity;
    /**
     * Detail record parsed from the response; package-private, written by parseData and read by
     * bindData.
     */
    SparePartRMAEntity rmaEntity;

    String resultData = "";

    private String searchText = "";

    /**
     * Stays empty when no entity arrives in the intent, and requestDetail still sends that empty
     * code.
     */
    private String rmaCode = "";

    private TextView problemIdText;
    private TextView applyIdText;
    private TextView rmaCodeText;
    private TextView badTypeText;
    private TextView createTimeText;
    private TextView sendTimeText;
    private TextView reserveTimeText;
    private TextView transportCompanyText;
    private LinearLayout logisticsLayout;
    private TextView logisticsNumberText;
    private TextView requireItemText;
    private TextView requireItemDescText;
    private TextView confirmItemText;
    private TextView confirmItemDescText;
    private TextView confirmCountText;
    private TextView applyCountText;

    Handler handler = new RmaDetailHandler2(this);

    OnTitleBarActionListener titleBarListener = new RmaDetailTitleBarListener(this);

    View.OnClickListener logisticsClickListener = new RmaDetailClickListener(this);


    EntityCallback requestCallback = new RmaDetailCallback2(this);

    /**
     * 根据物流单号打开物流详情页面
     */
    void launchLogisticsDetail(String logisticsNumber) {
        Logger.debugFormat(TAG, "[launchLogisticsDetailActivity] logisticsId : %s .", logisticsNumber);
        Intent intent = new Intent(context, SparePartLogisticsDetailZHActivity.class);
        // The key must match the one SparePartLogisticsDetailZHActivity reads in its onCreate.
        intent.putExtra("logisticsNumber", logisticsNumber);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.ui_common_title_bar);
        titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
        loadingLayout = (LinearLayout) findViewById(R.id.sp_logistics_empty_layout);
        contentLayout = (LinearLayout) findViewById(R.id.sp_common_loading_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.sp_logistics_error_layout);
        problemIdText = (TextView) findViewById(R.id.tv_problem_id);
        applyIdText = (TextView) findViewById(R.id.tv_apply_id);
        rmaCodeText = (TextView) findViewById(R.id.tv_rma_code_zh);
        badTypeText = (TextView) findViewById(R.id.tv_bad_type);
        createTimeText = (TextView) findViewById(R.id.tv_create_time);
        sendTimeText = (TextView) findViewById(R.id.tv_send_time);
        reserveTimeText = (TextView) findViewById(R.id.tv_reserve_time);
        transportCompanyText = (TextView) findViewById(R.id.tv_transport_company);
        logisticsLayout = (LinearLayout) findViewById(R.id.ll_sparepart_logistics_number);
        logisticsNumberText = (TextView) findViewById(R.id.tv_rma_logistics_number);
        requireItemText = (TextView) findViewById(R.id.tv_require_item_zh);
        requireItemDescText = (TextView) findViewById(R.id.tv_require_item_desc_zh);
        applyCountText = (TextView) findViewById(R.id.tv_require_item_qty_zh);
        confirmItemText = (TextView) findViewById(R.id.tv_confirm_item_zh);
        confirmItemDescText = (TextView) findViewById(R.id.tv_confirm_item_desc_zh);
        confirmCountText = (TextView) findViewById(R.id.tv_confirm_item_qty_zh);

        bindListeners();
    }

    /**
     * 切换布局
     */
    final void setLayoutState(int state) {
        // Everything is hidden first, so an unknown state leaves all three layouts hidden.
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        switch (state) {
            case LAYOUT_STATE_LOADING:
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            case LAYOUT_STATE_CONTENT:
                contentLayout.setVisibility(View.VISIBLE);
                break;
            case LAYOUT_STATE_ERROR:
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void requestDetail() {
        if (!DeviceInfo2.isNetworkAvailable(this)) {
            // Only one message 4 is kept pending, so repeated offline attempts do not queue
            // duplicates.
            if (!handler.hasMessages(4)) {
                handler.sendEmptyMessage(4);
            }
        } else {
            handler.sendEmptyMessage(2);
            boolean success = SparePartsApi.requestRmaDetail(context, rmaCode, requestCallback);
            // A request that could not be started queues message 3 right after 2.
            if (!success) {
                handler.sendEmptyMessage(3);
            }
        }
    }

    final void bindData() {
        if (parseData()) {
            if (rmaEntity == null) {
                handler.sendEmptyMessage(3);
            } else {
                // Header fields come from the entity passed by the launching screen, not from the
                // response; without that entity they keep their layout defaults.
                if (sparePartEntity != null) {
                    problemIdText.setText(sparePartEntity.getProblemId());
                    applyIdText.setText(sparePartEntity.getApplyId());
                    badTypeText.setText(sparePartEntity.getBadType());
                    createTimeText.setText(sparePartEntity.getCreateTime());
                    sendTimeText.setText(sparePartEntity.getSendTime());
                    reserveTimeText.setText(sparePartEntity.getReserveTime());
                    transportCompanyText.setText(sparePartEntity.getTransportCompany());
                }
                handler.sendEmptyMessage(1);
                rmaCodeText.setText(rmaEntity.getRMACode());
                logisticsNumberText.setText(rmaEntity.getLogisticsNumber());
                requireItemText.setText(rmaEntity.getRequireItem());
                requireItemDescText.setText(rmaEntity.getRequireItemDesc());
                // String.valueOf turns the count into text, because handing a number to setText
                // would select the resource-ID overload and look up a string resource instead.
                applyCountText.setText(String.valueOf(rmaEntity.getApplyCount()));
                confirmItemText.setText(rmaEntity.getConfirmItem());
                confirmItemDescText.setText(rmaEntity.getConfirmItemDesc());
                confirmCountText.setText(String.valueOf(rmaEntity.getConfirmCount()));
            }
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    private boolean parseData() {
        boolean success = false;
        Logger.debugFormat(TAG, "[parseData] resultData : %s .", resultData);
        JSONObject json = JsonUtils.parseObject(resultData);
        // Only the findSparesDetailInfo object is read; SparePartRMAEntity.parseFromJson decides
        // whether that object yields a record.
        JSONObject object = JsonUtils.getJSONObject(json, "findSparesDetailInfo");
        rmaEntity = SparePartRMAEntity.parseFromJson(object);
        // Each call overwrites rmaEntity with the new result; success is true exactly when that
        // result is non-null.
        success = rmaEntity == null ? false : true;
        return success;
    }

    private void bindListeners() {
        titleBar.setOnBtnClickListener(titleBarListener);
        // The whole logistics row, not just the number text, receives the click.
        logisticsLayout.setOnClickListener(logisticsClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sparepart_rma_detail_zh);
        context = this;

        if (getIntent() != null) {
            // SparePartsSearchResultZHActivity.launchRmaDetail stores a SparePartEntity under this
            // same parm_entity key; the cast fails if some other Serializable type is stored
            // there.
            sparePartEntity = (SparePartEntity) getIntent().getSerializableExtra("parm_entity");
        }
        if (sparePartEntity != null) {
            rmaCode = sparePartEntity.getRMACode();
        }
        Logger.debugFormat(TAG, "[onCreate] mRmaCode : %s .", rmaCode);

        // Views and listeners are bound before requestDetail, so setLayoutState and bindData find
        // their fields set.
        initViews();

        requestDetail();
    }

}
