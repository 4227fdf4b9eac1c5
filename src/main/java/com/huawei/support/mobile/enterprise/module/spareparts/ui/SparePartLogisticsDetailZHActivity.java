/*
 * Shows the tracking history for one logistics number taken from the launching intent. onCreate
 * binds the views and calls loadData, which checks connectivity, posts state messages to the
 * handler and starts SparePartsApi.requestLogistics with requestCallback. refreshView parses
 * resultData into logisticsEntities and remark and sorts the entries with entityComparator. It
 * then fills the number and remark views and refreshes the list adapter, or posts message 3 when
 * parsing yields nothing. setLayoutState makes at most one of the three state layouts visible, and
 * copyRemark puts the remark text on the clipboard.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.ActivityLauncher;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.SparePartLogisticsEntity;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: SparePartLogisticsDetailZHActivity
 */
public class SparePartLogisticsDetailZHActivity extends SPBaseActivity {
    static final String TAG = SparePartLogisticsDetailZHActivity.class.getSimpleName();

    Context context;
    /**
     * 数据
     */
    List<SparePartLogisticsEntity> logisticsEntities = new ArrayList<SparePartLogisticsEntity>();

    String resultData = "";

    /**
     * Set from the intent in onCreate; it is both the request key and the text shown in
     * logisticsNumberText.
     */
    private String logisticsNumber = "";

    /**
     * Taken from the response's remark field whenever resultData is non-empty, even when the
     * tracking array is missing or empty; read by refreshView and copyRemark.
     */
    private String remark = "";

    private String mRequestURL = "";

    /**
     * UI
     */
    private CommonTitleBar titleBar;
    private LinearLayout emptyLayout;
    private LinearLayout remarkLayout;
    private LinearLayout contentLayout;
    private LinearLayout errorLayout;
    private TextView logisticsNumberText;
    private TextView remarkText;
    private ListView logisticsListView;

    private SparePartLogisticsAdapter logisticsAdapter;

    /**
     * handler
     */
    Handler handler = new LogisticsDetailHandler(this);

    private static final int LAYOUT_LOADING = 1;

    private static final int LAYOUT_CONTENT = 2;

    private static final int LAYOUT_ERROR = 3;

    /**
     * title bar listener
     */
    OnTitleBarActionListener titleBarListener = new LogisticsTitleBarListener(this);

    /**
     * remark click listener
     */
    View.OnClickListener remarkClickListener = new LogisticsClickListener(this);

    /**
     * request callback
     */
    EntityCallback requestCallback = new LogisticsDetailCallback(this);

    Comparator<SparePartLogisticsEntity> entityComparator = new TrackTimeComparator(this);

    /**
     * All three layouts are hidden first, so any value other than 1, 2 or 3 leaves none of them
     * visible; for example, 2 ends with only contentLayout shown.
     */
    final void setLayoutState(int state) {
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        switch (state) {
            case LAYOUT_LOADING:
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case LAYOUT_CONTENT:
                contentLayout.setVisibility(View.VISIBLE);
                break;
            case LAYOUT_ERROR:
                errorLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private boolean parseLogisticsEntities() {
        boolean success = false;
        // Empty resultData returns false without touching logisticsEntities or remark.
        if (!TextUtils.isEmpty(resultData)) {
            Logger.debugFormat(TAG, "[parseData] resultData : %s .", resultData);
            // Cleared before parsing, so a second response replaces the entries instead of
            // appending to them.
            clearEntities();
            JSONObject json = JsonUtils.parseObject(resultData);
            JSONArray array = JsonUtils.getJSONArray(json, "findLogisticsInfo");
            remark = JsonUtils.getString(json, "remark");
            if (array != null && array.length() > 0) {
                SparePartLogisticsEntity entity;
                for (int i = 0; i < array.length(); i++) {
                    entity = SparePartLogisticsEntity.parseFromJson(array.optJSONObject(i));
                    logisticsEntities.add(entity);
                }
                // Success needs at least one entry; for example, an array of 3 objects gives 3
                // entries and true, while a missing or empty array gives false.
                if (!logisticsEntities.isEmpty()) {
                    success = true;
                }
            }
        }
        return success;
    }

    /**
     * 排序
     */
    private void sortEntities() {
        // The array is sized to the list, so toArray fills and returns this same array;
        // Arrays.sort on objects is stable, so entries the comparator ranks equal keep their
        // response order.
        SparePartLogisticsEntity[] entities = new SparePartLogisticsEntity[logisticsEntities.size()];
        entities = logisticsEntities.toArray(entities);
        Arrays.sort(entities, entityComparator);
        // The field now points to a new list view of the sorted array; anything still holding the
        // previous list reference does not see the new order.
        logisticsEntities = Arrays.asList(entities);
    }

    /**
     * 清除实体
     */
    private void clearEntities() {
        logisticsEntities.clear();
    }

    final void refreshView() {
        if (parseLogisticsEntities()) {
            sortEntities();
            handler.sendEmptyMessage(1);
            // INVISIBLE rather than GONE keeps the remark row's space in the layout when there is
            // no remark.
            if (TextUtils.isEmpty(remark)) {
                remarkLayout.setVisibility(View.INVISIBLE);
            } else {
                remarkLayout.setVisibility(View.VISIBLE);
                remarkText.setText(remark);
            }
            logisticsNumberText.setText(logisticsNumber);
            // The adapter is built once with this activity and attached; later refreshes only call
            // notifyDataSetChanged.
            if (logisticsAdapter == null) {
                logisticsAdapter = new SparePartLogisticsAdapter(this);
                logisticsListView.setAdapter(logisticsAdapter);
            }
            logisticsAdapter.notifyDataSetChanged();
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.ui_common_title_bar);
        titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
        emptyLayout = (LinearLayout) findViewById(R.id.sp_logistics_empty_layout);
        remarkLayout = (LinearLayout) findViewById(R.id.sp_logistics_remark_layout);
        contentLayout = (LinearLayout) findViewById(R.id.sp_common_loading_layout);
        errorLayout = (LinearLayout) findViewById(R.id.sp_logistics_error_layout);
        logisticsNumberText = (TextView) findViewById(R.id.tv_sparepart_logistics_number);
        remarkText = (TextView) findViewById(R.id.tv_sparepart_logistics_remark_text);
        logisticsListView = (ListView) findViewById(R.id.lv_sparepart_logistics_record);

        bindListeners();
    }

    private void bindListeners() {
        titleBar.setOnBtnClickListener(titleBarListener);
        remarkText.setOnClickListener(remarkClickListener);
    }

    final void copyRemark() {
        // A toast appears only when the copy fails; a successful copy gives no feedback here.
        if (!ActivityLauncher.copyToClipboard(context, remark)) {
            showToast(R.string.sp_copy_to_clipboard_failed);
        }
    }

    private void loadData() {
        if (!DeviceInfo2.isNetworkAvailable(context)) {
            // Message 4 is queued only if none is already pending, so repeated calls while offline
            // do not stack duplicates.
            if (!handler.hasMessages(4)) {
                handler.sendEmptyMessage(4);
            }
        } else {
            handler.sendEmptyMessage(2);
            boolean success = SparePartsApi.requestLogistics(context, logisticsNumber, requestCallback);
            // When requestLogistics reports that the request was not started, messages 3 and then
            // 0 follow the earlier 2 in the queue.
            if (!success) {
                handler.sendEmptyMessage(3);
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sparepart_logistics_detail_zh);
        // context is set before loadData, which passes it to both the network check and the API.
        context = this;

        if (getIntent() != null) {
            // getStringExtra returns null if the extra is missing; that null replaces the empty
            // default and is passed on to the request as is.
            logisticsNumber = getIntent().getStringExtra("logisticsNumber");
        }
        Logger.debugFormat(TAG, "[onCreate] mLogisticsNumber : %s .", logisticsNumber);

        initViews();

        loadData();
    }

}
