/*
 * Shows one paged list of a user's topics, replies or favourites. The itemType intent extra
 * ("topic", "reply" or "fav", defaulting to "fav") picks the title, the adapter and the
 * empty-state image and text. onCreate reads the extras, builds the views, binds the listeners and
 * starts the first load with reloadTopics. It also registers a receiver that reloads the
 * favourites list when its broadcast arrives. Each request goes through a new MyDataController
 * built with this activity's handler. onTopicsLoaded then uses the reloading and loadingMore flags
 * to decide whether a page replaces the rows or is appended. A page shorter than pageSize marks
 * the end of the data.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.component.listview.ListViewExt;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.adapter.AbstractTopicAdapter;
import com.huawei.hedex.mobile.enterprise.bbs.adapter.MyFavoritesAdapter;
import com.huawei.hedex.mobile.enterprise.bbs.adapter.MyRepliesAdapter;
import com.huawei.hedex.mobile.enterprise.bbs.adapter.MyTopicAdapter;
import com.huawei.hedex.mobile.enterprise.bbs.controller.MyDataController;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * my topic, reply and fav list, similar
 */
public class ReplyAndFavActivity extends BaseActivity {

    static final String TAG = ReplyAndFavActivity.class.getSimpleName();

    /**
     * Page size sent with every request; onTopicsLoaded treats any page with fewer than 20 items
     * as the last one.
     */
    private final int pageSize = 20;
    /**
     * List kind, compared against "topic", "reply" and "fav" in initViews, onTopicsLoaded,
     * loadMoreTopics and the receiver; it must be one of those for initViews to create an adapter.
     */
    String itemType = "fav";

    /**
     * Set by reloadTopics just before loadTopics; onTopicsLoaded clears it once a non-empty page
     * has replaced the adapter contents.
     */
    boolean reloading = false;

    /**
     * Checked by onTopicsLoaded only when reloading is false; a non-empty page is then appended
     * and the flag is cleared.
     */
    boolean loadingMore = false;

    /**
     * Derived by onTopicsLoaded from the last page's length; while true, loadTopics puts the
     * footer into its idle and no-more state before requesting.
     */
    boolean noMoreData = false;

    /**
     * 0: nothing loaded yet; 1: the first load is running; 2: the first load has finished.
     */
    int loadState = 0;

    /**
     * Given to every MyDataController this class creates, so request results are reported to this
     * handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new ReplyAndFavHandler(this);

    ListViewExt listView = null;

    /**
     * Chosen by initViews from itemType (MyTopicAdapter, MyRepliesAdapter or MyFavoritesAdapter),
     * each constructed over the topics list.
     */
    AbstractTopicAdapter adapter;

    CommonTitleBar titleBar = null;
    /**
     * List handed to the adapter's constructor; loadMoreTopics reads its last element to build the
     * paging timestamp.
     */
    List<BBSTopicDto> topics = new ArrayList<BBSTopicDto>();

    /**
     * Taken from the userid extra and passed as is to every request; it stays null when the extra
     * is absent.
     */
    String userId;

    /**
     * Set to this activity in onCreate before the first load, because both load methods pass it to
     * MyDataController.
     */
    Context context = null;

    /**
     * Hidden and replaced by noDataLayout when a load returns nothing and the adapter holds no
     * rows.
     */
    FrameLayout dataCenterLayout;

    /**
     * Loading indicator: made visible by initViews and reloadTopics, and hidden by every
     * onTopicsLoaded call.
     */
    LinearLayout refreshingLayout;

    LinearLayout noDataLayout;

    ImageView noDataImage;

    TextView noDataText;

    /**
     * onTopicsLoaded: after topics loaded .
     *
     * @param result
     *            result
     */
    @SuppressWarnings("unchecked")
    final void onTopicsLoaded(Serializable result) {

        // Only the first completed load moves loadState from 1 to 2; reloadTopics moves it from 0
        // to 1, so after that it stays at 2.
        if (loadState == 1) {
            loadState++;
        }
        // The indicator is hidden even when the result is null, so a failed load does not leave it
        // spinning.
        refreshingLayout.setVisibility(View.GONE);
        if (result != null) {
            // The result must be an ArrayList of BBSTopicDto; any other type fails this cast with
            // ClassCastException.
            List<BBSTopicDto> topicList = (ArrayList<BBSTopicDto>) result;
            if (topicList != null && !topicList.isEmpty()) {
                // A reload clears the adapter again and adds the page, replacing the rows; a
                // load-more appends. If neither flag is set, a non-empty page is not added.
                if (reloading) {
                    adapter.clear();
                    reloading = false;
                    adapter.addTopics(topicList);
                } else if (loadingMore) {
                    loadingMore = false;
                    adapter.addTopics(topicList);
                }
            } else if (adapter.getCount() == 0) {
                // An empty page while no rows are shown swaps the list area for the empty-state
                // view, with the image and text picked by itemType.
                dataCenterLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);

                if (itemType.equals("topic")) {
                    noDataImage.setBackgroundResource(R.drawable.icon_no_topic);
                    noDataText.setText(R.string.bbs_no_topic);
                } else if (itemType.equals("reply")) {
                    noDataImage.setBackgroundResource(R.drawable.icon_no_replay);
                    noDataText.setText(R.string.bbs_no_topic_reply);
                } else if (itemType.equals("fav")) {
                    noDataImage.setBackgroundResource(R.drawable.icon_no_fav);
                    noDataText.setText(R.string.bbs_no_topic_fav);
                    // Only the favourites kind changes the right title button here, passing 192
                    // where initViews passed 128.
                    titleBar.setRightBtnVisibility(192);
                }

                adapter.notifyDataSetChanged();
            }
            if (topicList != null) {
                // Page length drives the footer. For example, 20 items with pageSize 20 report 20
                // and keep paging open, while 7 items report 0 and set noMoreData; an empty list
                // also lands here with size 0.
                if (topicList.size() < pageSize) {
                    listView.finishFooterLoad(0);
                    noMoreData = true;
                } else {
                    listView.finishFooterLoad(topicList.size());
                    noMoreData = false;
                }
            }
        }
    }

    /**
     * reloadTopics:reload topic list.
     */
    final void reloadTopics() {
        // Only the very first call moves loadState from 0 to 1.
        if (loadState == 0) {
            loadState++;
        }
        // Rows are cleared and redrawn at once, so the previous page is gone while the new request
        // runs.
        adapter.clear();
        adapter.notifyDataSetChanged();
        if (!refreshingLayout.isShown()) {
            refreshingLayout.setVisibility(View.VISIBLE);
        }
        // reloading must be set before loadTopics, or onTopicsLoaded would neither replace nor
        // append the result.
        reloading = true;
        loadTopics();
    }

    /**
     * Looks up the views, shows the data area and the loading indicator, hides the empty state,
     * then sets the title and adapter according to itemType.
     */
    private void initViews() {
        dataCenterLayout = (FrameLayout) findViewById(R.id.dataCenter);
        dataCenterLayout.setVisibility(View.VISIBLE);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_show_no_data);
        noDataLayout.setVisibility(View.GONE);
        noDataImage = (ImageView) findViewById(R.id.iv_no_data);
        noDataText = (TextView) findViewById(R.id.tv_no_context);

        refreshingLayout = (LinearLayout) findViewById(R.id.refeshing);
        refreshingLayout.setVisibility(View.VISIBLE);

        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        // The title bar height comes from BbsManager.getScale(), truncated to int.
        titleBar.getLayoutParams().height = (int) BbsManager.getScale();
        listView = (ListViewExt) findViewById(R.id.list_my_topics_reply_fav);

        if (itemType.equals("topic")) {
            titleBar.setTitle(getResources().getString(R.string.myhomepage_invitation));
            adapter = new MyTopicAdapter(this, topics);
        } else if (itemType.equals("reply")) {
            titleBar.setTitle(getResources().getString(R.string.title_myReply));
            adapter = new MyRepliesAdapter(this, topics);
        } else if (itemType.equals("fav")) {
            titleBar.setTitle(getResources().getString(R.string.title_myFav));
            titleBar.setRightBtnText(R.string.bbs_delete);
            titleBar.setRightBtnBackgroundResId(0);
            titleBar.setRightBtnVisibility(128);
            adapter = new MyFavoritesAdapter(this, topics);
        }

        listView.setAdapter(adapter);

    }

    /**
     * Created as a field initializer at construction, so it exists before onCreate calls
     * bindListeners.
     */
    OnTitleBarActionListener titleBarListener = new ReplyAndFavClickListener(this);

    /**
     * Must run after initViews, because it uses titleBar and listView.
     */
    private void bindListeners() {
        titleBar.setOnBtnClickListener(titleBarListener);
        listView.setOnItemClickListener(new ReplyAndFavItemClickListener(this));
        listView.setRefreshListener(new ReplyAndFavRefreshListener(this));
    }

    /**
     * receiver: update page.
     */
    private DeleteFavReceiver deleteFavReceiver;

    /**
     * Always requests the first page, with timestamp 0 and true as the last argument. When the
     * previous page was short, the footer is first set to idle and no-more.
     */
    final void loadTopics() {
        if (noMoreData) {
            listView.setFooterIdle();
            listView.setFooterNoMore();
        }
        new MyDataController(context, handler).getTopicList(itemType, userId, pageSize, 0L, true);

    }

    /**
     * Pages by the timestamp of the last topic in topics: its reply time for the reply list, its
     * creation time otherwise. This needs at least one topic, since get(size - 1) on an empty list
     * throws IndexOutOfBoundsException.
     */
    final void loadMoreTopics() {
        long timeStamp;
        if (itemType.equals("reply")) {
            timeStamp = topics.get(topics.size() - 1).getReplyTime();
        } else {
            timeStamp = topics.get(topics.size() - 1).getCreateTime();
        }
        // Same request as loadTopics, but with that timestamp and false as the last argument.
        new MyDataController(context, handler).getTopicList(itemType, userId, pageSize, timeStamp, false);
    }

    @Override
    public String getPageTitle() {
        // Fixed page name, shared by all three list kinds.
        return "bbshomepage";
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.hedex.mobile.common.base.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subject_reply_fav_list);
        Intent intent = getIntent();
        // Extras are read only when present; otherwise userId stays null and itemType keeps "fav".
        if (intent != null && intent.getExtras() != null) {
            if (intent.hasExtra("userid")) {
                userId = intent.getExtras().getString("userid");
            }
            if (intent.hasExtra("itemType")) {
                itemType = intent.getExtras().getString("itemType");
            }
        }
        // context must be set before reloadTopics, which passes it to MyDataController.
        context = this;
        initViews();
        bindListeners();
        reloadTopics();
        // The receiver accepts only broadcasts from senders holding the permission given as the
        // third argument; the null scheduler delivers onReceive on the main thread.
        IntentFilter filter = new IntentFilter("com.huawei.hedex.mobile.enterprise.bbs.delete.fav");
        deleteFavReceiver = new DeleteFavReceiver(this);
        registerReceiver(deleteFavReceiver, filter, "com.huawei.support.mobile.enterprise.permission.delete_fav", null);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.hedex.mobile.common.base.BaseActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered, so the pair is matched once per
        // activity instance.
        unregisterReceiver(deleteFavReceiver);
    }

    /**
     * Static nested receiver that keeps an explicit activity reference and reloads the list only
     * when that activity shows favourites.
     */
    static class DeleteFavReceiver extends BroadcastReceiver {
  
        final ReplyAndFavActivity activity;

        public DeleteFavReceiver(ReplyAndFavActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored for the topic and reply lists.
            if (intent != null && activity.itemType.equals("fav")) {
                activity.reloadTopics();
            }
        }
    }
}
