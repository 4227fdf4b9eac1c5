/*
 * Lets the user pick favourite topics to delete. onCreate reads the already loaded topic list, the
 * user id and the no-more-data flag from the intent. initViews builds the list on that topic list,
 * and bindListeners attaches listener objects that each receive this activity. Refresh and
 * load-more requests go through MyDataController with handler, and the returned page is handed to
 * handleTopicData. isRefreshing makes that method clear the adapter before adding the new page.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.component.listview.ListViewExt;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.adapter.MyFavoritesDelAdapter;
import com.huawei.hedex.mobile.enterprise.bbs.controller.MyDataController;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;

import java.util.ArrayList;

/**
 * 
 * Description:My favorites delete page
 */
public class BBSDelFavActivity extends BaseActivity {

    static final String TAG = BBSDelFavActivity.class.getSimpleName();

    private CommonTitleBar titleBar;

    LinearLayout loadingLayout;

    ListViewExt listView;

    MyFavoritesDelAdapter adapter;

    private ArrayList<BBSTopicDto> topicList = new ArrayList<BBSTopicDto>();

    Context context = null;

    private TextView deleteButton;

    /**
     * A page shorter than this many topics means the server has no more, which sets noMoreData.
     */
    private final int pageSize = 20;

    boolean isLoading = false;

    boolean isRefreshing = false;

    private boolean noMoreData = false;

    String userId;

    OnTitleBarActionListener titleBarListener = new DelFavTitleBarListener(this);

    @SuppressLint("HandlerLeak")
    Handler handler = new DelFavHandler(this);

    final void handleTopicData(Bundle data) {
        loadingLayout.setVisibility(View.GONE);
        // A missing "data" entry leaves topics null, and then the method only hides the loading
        // view, without touching the adapter or the footer.
        ArrayList<BBSTopicDto> topics = (ArrayList<BBSTopicDto>) data.getSerializable("data");
        if (topics != null) {
            // when refresh ,clear the old data
            if (isRefreshing) {
                isRefreshing = false;
                adapter.clear();
            }
            if (!topics.isEmpty()) {
                adapter.addTopics(topics);
            } else {
                // The no-favourites toast shows only when the list ends up empty; an empty page
                // after existing items just ends paging.
                if (adapter.getCount() == 0) {
                    String nullInfo = context.getResources().getString(R.string.bbs_no_topic_fav);
                    ToastUtils.toast(context, nullInfo);
                    adapter.notifyDataSetChanged();
                }
            }
            // Worked example: a full page of 20 calls finishFooterLoad(20) here and again below
            // and keeps noMoreData false; a page of 7 calls finishFooterLoad(7) and then
            // finishFooterLoad(0) and sets noMoreData true.
            listView.finishFooterLoad(topics.size());

            if (topics.size() < pageSize) {
                listView.finishFooterLoad(0);
                noMoreData = true;
            } else {
                listView.finishFooterLoad(topics.size());
                noMoreData = false;
            }
        }

    }

    /**
     * to initial the view components
     */
    private void initViews() {
        // set the titlebar
        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        LayoutParams layoutParams = titleBar.getLayoutParams();
        // The title bar height comes from BbsManager.getScale, truncated to int.
        layoutParams.height = (int) BbsManager.getScale();
        titleBar.setLeftBtnBackgroundResId(0);
        titleBar.setRightBtnBackgroundResId(0);

        loadingLayout = (LinearLayout) findViewById(R.id.refeshing);
        loadingLayout.setVisibility(View.GONE);

        listView = (ListViewExt) findViewById(R.id.my_fav);
        adapter = new MyFavoritesDelAdapter(this, topicList);
        listView.setAdapter(adapter);
        // When the previous screen had already reached the end, the footer is set idle and
        // finished with 0 at once.
        if (noMoreData) {
            listView.setFooterIdle();
            listView.finishFooterLoad(0);
        }

        deleteButton = (TextView) findViewById(R.id.del_btn);
        // 225 out of 255, so the delete button background is slightly translucent.
        deleteButton.getBackground().setAlpha(225);
    }

    /**
     * bind the listeners to the list view (refresh and item click),
     * the title bar and the delete button
     */
    private void bindListeners() {
        listView.setRefreshListener(new DelFavListListener(this));
        // listview item click for select.
        listView.setOnItemClickListener(new BBSDelFavItemClickListener(this));
        titleBar.setOnBtnClickListener(titleBarListener);
        deleteButton.setOnClickListener(new BBSDelFavDeleteListener(this));
    }

    /**
     * display the delete confirm dialog
     */
    final void showDeleteDialog() {
        AlertDialog build = new AlertDialog.Builder(context).create();
        build.show();
        // The window's content is replaced only after show(), because AlertDialog installs its own
        // layout when first shown, which would override an earlier setContentView.
        Window window = build.getWindow();
        window.setContentView(R.layout.dialog_delete);
        Button sureButton = (Button) window.findViewById(R.id.sure_button);
        Button cancleButton = (Button) window.findViewById(R.id.cancle_button);
        TextView textView = (TextView) window.findViewById(R.id.mes);
        textView.setText(R.string.confirm_del);

        sureButton.setText(context.getString(R.string.button_sure));
        cancleButton.setText(context.getString(R.string.button_cancle));

        // Both button listeners receive the dialog as well as the activity.
        cancleButton.setOnClickListener(new DelFavCancelClickListener(this, build));
        sureButton.setOnClickListener(new DelFavConfirmClickListener(this, build));

    }

    /**
     * the method called when need refresh
     */
    final void refreshTopics() {
        // With no more data, the footer shows the no-more state during the refresh.
        if (noMoreData) {
            listView.setFooterIdle();
            listView.setFooterNoMore();
        }
        MyDataController controller = new MyDataController(context, handler);
        // A refresh asks for the first page from offset 0 with the refresh flag true.
        controller.getTopicList("fav", userId, pageSize, 0, true);
    }

    /**
     * the method called when need to load more data
     */
    final void loadMoreTopics() {
        // Needs at least one topic in topicList; the creation time of the last one marks where the
        // next page starts, and the refresh flag is false.
        long loadTime = topicList.get(topicList.size() - 1).getCreateTime();
        MyDataController controller = new MyDataController(context, handler);
        controller.getTopicList("fav", userId, pageSize, loadTime, false);
    }

    /**
     * get the activity page title
     */
    @Override
    public String getPageTitle() {
        return "bbsdelfav";
    }

    /**
     * to initialize the values
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_myfav);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            if (intent.hasExtra("data")) {
                topicList = (ArrayList<BBSTopicDto>) intent.getExtras().getSerializable("data");
            }

            if (intent.hasExtra("userid")) {
                userId = intent.getExtras().getString("userid");
            }
            if (intent.hasExtra("isNoMoreData")) {
                noMoreData = intent.getExtras().getBoolean("isNoMoreData");
            }
        }
        // context must be set before any listener runs, because the dialog, the toast and the
        // controllers all use it.
        context = this;
        initViews();
        bindListeners();

    }

}
