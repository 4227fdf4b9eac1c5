/*
 * Lists the spare-parts records that match a search string passed in the intent. onCreate binds
 * the views and calls requestDetail, which posts message 2 and starts
 * SparePartsApi.requestSpareParts with requestCallback. bindData parses resultData's
 * findSparesInfoList array into entities and builds comma-separated lists of distinct apply and
 * problem IDs. It shows those lists above the results and refreshes the adapter, or posts message
 * 3 when nothing parses. launchRmaDetail and launchLogisticsDetail open the RMA and logistics
 * detail screens for a chosen record.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.entity.SparePartEntity;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: SparePartsSearchResultZHActivity
 */
public class SparePartsSearchResultZHActivity extends SPBaseActivity {
    static final String TAG = SparePartsSearchResultZHActivity.class.getSimpleName();

    /**
     * 结果列表
     */
    ArrayList<SparePartEntity> entities = new ArrayList<SparePartEntity>();

    Context context;

    private String searchContent = "";

    /**
     * Comma-joined distinct problem IDs that collectIds builds from entities, with no trailing
     * comma.
     */
    private String problemIds = "";

    private String applyIds = "";

    String resultData = "";

    private CommonTitleBar titleBar;
    private TextView problemIdsText;
    private TextView applyIdsText;
    private ListView resultListView;
    LinearLayout emptyLayout;
    LinearLayout errorLayout;
    LinearLayout contentLayout;

    private SparePartsAdapter resultAdapter;

    /**
     * handler
     */
    Handler handler = new SearchResultHandler(this);

    /**
     * title bar listener
     */
    OnTitleBarActionListener titleBarListener = new SearchResultTitleBarListener(this);

    /**
     * request callback
     */
    EntityCallback requestCallback = new SearchResultCallback(this);

    void launchRmaDetail(SparePartEntity entity) {
        // entity must be non-null, since its RMA code is read for the log before the intent is
        // built.
        Logger.debugFormat(TAG, "[launchRmacodeDetailActivity] rmacode: %s .", entity.getRMACode());
        Intent intent = new Intent(context, SparePartRMADetailZHActivity.class);
        // Passed as a Serializable extra, which SparePartRMADetailZHActivity reads back under the
        // same key.
        intent.putExtra("parm_entity", entity);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    void launchLogisticsDetail(String logisticsId) {
        Logger.debugFormat(TAG, "[launchLogisticsDetailActivity] logisticsId : %s .", logisticsId);
        Intent intent = new Intent(context, SparePartLogisticsDetailZHActivity.class);
        intent.putExtra("logisticsNumber", logisticsId);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logThrowable(TAG, e);
        }
    }

    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.ui_common_title_bar);
        titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
        titleBar.setOnBtnClickListener(titleBarListener);
        emptyLayout = (LinearLayout) findViewById(R.id.sp_logistics_empty_layout);
        errorLayout = (LinearLayout) findViewById(R.id.sp_common_loading_layout);
        contentLayout = (LinearLayout) findViewById(R.id.sp_logistics_error_layout);
        problemIdsText = (TextView) findViewById(R.id.tv_problem_id);
        applyIdsText = (TextView) findViewById(R.id.tv_apply_id);
        resultListView = (ListView) findViewById(R.id.sp_list_view);
    }

    private void requestDetail() {
        Logger.debug(TAG, "[requestSparePartDetail]");
        handler.sendEmptyMessage(2);
        boolean success = SparePartsApi.requestSpareParts(context, searchContent, requestCallback);
        // If the request could not be started, message 3 follows 2 in the queue; the outcome is
        // logged either way.
        if(!success) {
            handler.sendEmptyMessage(3);
        }
        Logger.debug(TAG, "[requestSparePartDetail]\u3000successed : " + success);
    }

    final void bindData() {
        if (parseData()) {
            handler.sendEmptyMessage(1);
            applyIdsText.setText(applyIds);
            problemIdsText.setText(problemIds);
            // The adapter is created with this activity and attached once; later results only
            // trigger notifyDataSetChanged.
            if (resultAdapter == null) {
                resultAdapter = new SparePartsAdapter(this);
                resultListView.setAdapter(resultAdapter);
            }
            resultAdapter.notifyDataSetChanged();
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    private boolean parseData() {
        Logger.debugFormat(TAG, "[parseData] resultData : %s .", resultData);
        boolean success = false;
        // Reset before parsing, so a new response replaces the old entities and ID lists instead
        // of adding to them.
        clearResults();
        JSONObject json = JsonUtils.parseObject(resultData);
        JSONArray array = JsonUtils.getJSONArray(json, "findSparesInfoList");
        // One element is enough for success; whatever parseFromJson returns is added, including
        // null, and collectIds skips null entries.
        if (array != null && array.length() >= 1) {
            SparePartEntity entity;
            for (int i = 0; i < array.length(); i++) {
                entity = SparePartEntity.parseFromJson(array.optJSONObject(i));
                entities.add(entity);
            }
            collectIds();
            success = true;
        }
        return success;
    }

    /**
     * ApplyId：服务申请单号 ProblemId：问题分单号
     */
    private void collectIds() {
        for (SparePartEntity entity : entities) {
            if (entity != null) {
                String applyId = entity.getApplyId();
                String problemId = entity.getProblemId();
                // 按完整单号去重，避免一个单号是另一个单号的子串时被漏掉
                if (!(TextUtils.isEmpty(applyId) || ("," + applyIds).contains("," + applyId + ","))) {
                    applyIds += applyId;
                    applyIds += ",";
                }
                if (!(TextUtils.isEmpty(problemId) || ("," + problemIds).contains("," + problemId + ","))) {
                    problemIds += problemId;
                    problemIds += ",";
                }
            }
        }
        // Drops the single trailing comma, so A12,A1, becomes A12,A1; with no IDs the string stays
        // empty.
        if (applyIds.endsWith(",")) {
            applyIds = applyIds.substring(0, applyIds.length() - 1);
        }
        if (problemIds.endsWith(",")) {
            problemIds = problemIds.substring(0, problemIds.length() - 1);
        }
    }

    private void clearResults() {
        entities.clear();
        problemIds = "";
        applyIds = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sparepart_search_result_zh);
        // context is set before requestDetail, which passes it to the API, and before any launch
        // method builds an Intent with it.
        context = this;
        if (getIntent() != null) {
            // A missing extra gives null here, which is logged and sent to requestSpareParts as
            // is.
            searchContent = getIntent().getStringExtra("search_content");
            Logger.debugFormat(TAG, "[onCreate] mSearchContent : %s .", searchContent);
        }

        initViews();

        requestDetail();
    }
}
