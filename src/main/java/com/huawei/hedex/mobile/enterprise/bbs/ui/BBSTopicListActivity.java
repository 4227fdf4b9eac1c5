/*
 * Shows the topics of one forum category, with a row of category tabs and a drop-down copy of
 * those tabs above a pageable topic list. onCreate reads the "childCategory" extra, then initViews
 * starts the first topic request, and applyCategoryTitle, reached from it, requests the category
 * list. Category and topic responses come back through categoryCallback and topicListCallback,
 * while parseCategoryItems and buildCategoryItems rebuild the tabs. A tab's view id is its
 * position in both categoryLine and categoryItems, and currentCategoryIndex uses the same
 * numbering, with position 0 always a locally added "all" entry. The topics list is shared with
 * topicsAdapter, and loadTopics and loadMoreTopics differ only in the isRefreshing flag and the
 * lastUpdateTime paging key.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.component.listview.ListViewExt;
import com.huawei.hedex.mobile.common.component.listview.RefreshListener;
import com.huawei.hedex.mobile.common.utility.ActivityLauncher;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.PopupHelper;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.LoadingDialog;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.adapter.TopicsAdapter;
import com.huawei.hedex.mobile.enterprise.bbs.controller.DataController;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSCategoryItemDto;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSChildCategoryDto;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedex.mobile.module.login.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * topic list class
 */
public class BBSTopicListActivity extends BaseActivity {

    static final String TAG = BBSTopicListActivity.class.getSimpleName();

    /**
     * Centered empty-state label, created on the first showNoDataView call and reused afterwards;
     * it is null until then, which hideTopicList checks.
     */
    private TextView noDataView = null;

    private CommonTitleBar titleBar = null;

    private LoadingDialog loadingDialog = null;

    private LinearLayout navLayout;

    private LinearLayout categoryLine;

    private LayoutInflater inflater;

    /**
     * Category drop-down, built on demand by showCategoryPopup and reused until clickCategoryItem
     * dismisses and nulls it, so the next opening rebuilds it with the current selection.
     */
    private PopupWindow categoryPopup;

    ImageView categoryShowButton;

    ListViewExt topicListView;

    TopicsAdapter topicsAdapter;

    Context context;

    /**
     * Category entries in tab order; position 0 is the "all" entry added by parseCategoryItems, so
     * list positions, tab view ids and currentCategoryIndex all line up.
     */
    ArrayList<BBSCategoryItemDto> categoryItems = new ArrayList<BBSCategoryItemDto>();

    /**
     * Topics shown so far; this same list instance is handed to topicsAdapter, and loadMoreTopics
     * pages from its last element.
     */
    ArrayList<BBSTopicDto> topics = new ArrayList<BBSTopicDto>();

    /**
     * Category this page was opened for, taken from the "childCategory" extra; buildTopicParams
     * and loadCategoryData dereference it, so any topic load needs that extra to be present.
     */
    BBSChildCategoryDto childCategory = null;

    /**
     * Time in milliseconds that showCategoryPopup compares against to ignore taps less than 500 ms
     * after it.
     */
    long lastClickTime = 0L;

    /**
     * Sent as the "dist" request parameter; itemClick sets it true for any view id other than 0.
     */
    private boolean distinctOnly = false;

    boolean reloadFlag = true;

    /**
     * True after loadTopics and false after loadMoreTopics, recording which kind of topic request
     * was issued last.
     */
    boolean isRefreshing = false;

    /**
     * When true, refreshTopicListView puts the footer in the no-more state and, if topics is
     * empty, also posts message 8.
     */
    boolean hasNoMoreTopics = false;

    /**
     * Position of the selected tab in categoryLine and categoryItems; 0 is the "all" entry.
     */
    private int currentCategoryIndex = 0;

    /**
     * Receives the numbered messages this class posts: 1, 6, 8, 9 and 10, plus 7, which carries
     * the selected tab view.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new BBSTopicListHandler(this);

    OnTitleBarActionListener titleBarListener = new BBSTopicListTitleBarListener(this);

    View.OnClickListener categoryClickListener = new BBSTopicCategoryShowListener(this);

    RefreshListener refreshListener = new BBSTopicListRefreshListener(this);

    boolean needInit = true;

    /**
     * Receives the category list requested by loadCategoryData.
     */
    ContentCallback categoryCallback = new BBSTopicListCallback(this);

    /**
     * Shared by loadTopics and loadMoreTopics for every topic-list response.
     */
    ContentCallback topicListCallback = new BBSTopicListLoadCallback(this);

    /**
     * no news listView show layout
     * 
     * @param visible int
     */
    final void showNoDataView(int visible, int image, int text) {
        // The label is built and attached to parent_layout only once; later calls just update its
        // visibility, text and icon.
        if (noDataView == null) {
            noDataView = new TextView(this);
            int color = getResources().getColor(R.color.topic_no_data);
            noDataView.setTextColor(color);
            // setTextSize(float) takes sp, so the pixel dimension is divided by density to get a
            // unit value back; for example, 36 px at density 2.0 gives 18.
            float density = DeviceInfo2.getScreenDensity(this);
            float normal18sp = getResources().getDimension(R.dimen.normal_18sp);
            float ratio = normal18sp / density;
            noDataView.setTextSize(ratio);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            noDataView.setGravity(Gravity.CENTER);
            RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent_layout);
            parent.addView(noDataView, params);
        }

        noDataView.setVisibility(visible);
        noDataView.setText(text);
        Drawable nodata = getResources().getDrawable(image);

        if (nodata != null) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so its minimum
            // size is applied first.
            nodata.setBounds(0, 0, nodata.getMinimumWidth(), nodata.getMinimumHeight());
            noDataView.setCompoundDrawables(null, nodata, null, null);
        }

        // Whatever visibility is passed, the loading dialog closes and the topic list is hidden,
        // so a call with GONE leaves neither the list nor the label visible.
        dismissLoading();
        topicListView.setVisibility(View.GONE);
    }

    /**
     * click category item
     * 
     * @param v the view
     */
    @SuppressWarnings("deprecation")
    void clickCategoryItem(View v) {
        if (v != null) {
            Logger.debug(TAG, "[clickOnCategoryItem] view id : " + v.getId());

            // The tapped view's id is used as the tab position, which addCategoryItem guarantees
            // for every tab it creates.
            currentCategoryIndex = v.getId();

            // Closing and dropping the popup makes showCategoryPopup build a fresh one that marks
            // the new selection.
            if ((categoryPopup != null) && categoryPopup.isShowing()) {
                categoryPopup.dismiss();
                categoryPopup = null;
            }

            clearCategorySelection();
            int scrollWidth = 0;

            // Marks only the tapped tab as selected and sums the widths of the tabs before it; for
            // example, picking index 2 after tabs 120 px and 150 px wide gives 270.
            if (categoryLine.getChildCount() > 0) {
                for (int i = 0; i < categoryLine.getChildCount(); i++) {
                    categoryLine.getChildAt(i).setSelected(i == currentCategoryIndex);

                    if (i < currentCategoryIndex) {
                        int width = categoryLine.getChildAt(i).getWidth();
                        scrollWidth += width;
                    }
                }
            }

            Logger.debug(TAG, "[clickOnCategoryItem] scrollWidth : " + scrollWidth);
            HorizontalScrollView classNav = (HorizontalScrollView) findViewById(R.id.classNav);
            // Scrolls so the selected tab sits about 100 px from the left edge, keeping part of
            // its neighbour in view; for index 0 the offset is -100, which HorizontalScrollView
            // clamps to the start.
            classNav.scrollTo(scrollWidth - 100, 0);

        }
    }

    /**
     * add category item
     * 
     * @param name String
     */
    private void addCategoryItem(String name) {
        // The id is the child count before adding, so tabs get ids 0, 1, 2 and so on in the order
        // they are added, matching their positions.
        int id = categoryLine.getChildCount();
        Logger.debug(TAG, "[addCategoryItem] name : " + name + ", id : " + id);

        TextView mTextView = (TextView) inflater.inflate(R.layout.bbs_category_class_item, null);

        // Names are parsed as HTML, so entities or markup in a category name are rendered instead
        // of being shown literally.
        mTextView.setText(Html.fromHtml(name));

        mTextView.setId(id);
        mTextView.setOnClickListener(new BBSTopicCategoryItemClickListener(this));

        categoryLine.addView(mTextView);
        categoryLine.requestLayout();
        // Selection is set as each tab is added, so currentCategoryIndex must already be correct
        // before buildCategoryItems adds tabs.
        mTextView.setSelected(id == currentCategoryIndex);
    }

    /**
     * parse category list included all sub categories
     * 
     * @param json JSONObject
     */
    void parseCategoryItems(JSONObject json) {
        // The list is rebuilt from scratch: the "all" entry with id 0 goes first, then each entry
        // of the "categorys" array in order; with null json only "all" remains.
        categoryItems.clear();

        BBSCategoryItemDto itemDto = new BBSCategoryItemDto();
        itemDto.setCategoryId(0);
        itemDto.setCategoryName(getString(R.string.category_all));
        categoryItems.add(itemDto);

        if (json != null) {
            Logger.debug(TAG, "[parseCategoryItems] object : " + json.toString());
            JSONArray array = JsonUtils.getJSONArray(json, "categorys");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                itemDto = BBSCategoryItemDto.parseFromJson(object);
                categoryItems.add(itemDto);
            }
        }

        // Tabs are rebuilt every time the category list is parsed.
        buildCategoryItems();
    }

    /**
     * parse topic list
     * 
     * @param json JSONObject
     * @return BBSTopicDto
     */
    final ArrayList<BBSTopicDto> parseTopics(JSONObject json) {
        // Returns a new list and leaves the topics field untouched; null json yields an empty
        // list, and entries keep the order of the "topicList" array.
        ArrayList<BBSTopicDto> list = new ArrayList<BBSTopicDto>();

        if (json != null) {
            Logger.debug(TAG, "[parseTopics] object : " + json.toString());
            JSONArray array = JsonUtils.getJSONArray(json, "topicList");
            int size = array.length();
            Logger.debug(TAG, "[parseTopics]size : " + size);

            for (int i = 0; i < size; i++) {
                JSONObject object = array.optJSONObject(i);
                BBSTopicDto topic = BBSTopicDto.parseFromJson(object);
                list.add(topic);
            }
        }

        return list;
    }

    /**
     * hide topic list
     */
    final void hideTopicList() {
        // Unlike showNoDataView, this also hides the empty-state label, so neither the list nor
        // the label is shown.
        dismissLoading();
        topicListView.setVisibility(View.GONE);

        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * show loading dialog
     */
    final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(true);
        }

        // The dialog is cancelable, so back closes it; a new dialog is created after each
        // dismissLoading, because that method drops the reference.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * close loading dialog
     */
    final void dismissLoading() {
        if ((loadingDialog != null) && loadingDialog.isShowing()) {
            // cancel() also fires any cancel listener; the field is then cleared so that
            // showLoading builds a new dialog.
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * show loading more listview
     */
    private void showLoadMore() {
        Logger.debug(TAG, "[showLoadMore]");
        // The footer is set to idle before it is shown, so an earlier finished state is not
        // displayed.
        topicListView.setFooterIdle();
        topicListView.setShowFooter(true);
    }

    /**
     * show no more date in listview
     */
    final void showNoMoreData() {
        Logger.debug(TAG, "[showNoMoreData]");
        topicListView.finishFooterLoad(0);
    }

    /**
     * update category display;
     */
    final void updateCategoryArrow() {
        // The arrow appears only when the last tab extends past navLayout; views report positions
        // of 0 before layout, so until then it stays hidden.
        if (isCategoryOverflow()) {
            categoryShowButton.setVisibility(View.VISIBLE);
        } else {
            categoryShowButton.setVisibility(View.GONE);
        }

        // getChildAt returns null for an out-of-range index, and that null is still sent with
        // message 7.
        View child = categoryLine.getChildAt(currentCategoryIndex);
        Message message = handler.obtainMessage(7, child);
        handler.sendMessage(message);
    }

    private void readIntentExtras() {
        // With no extras, or without the "childCategory" key, childCategory stays null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            Logger.debug(TAG, "[initData] bundle : " + bundle);

            if (bundle.containsKey("childCategory")) {
                childCategory = (BBSChildCategoryDto) bundle.getSerializable("childCategory");
            }
        }
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        // The value from BbsManager.getScale() is truncated to whole pixels for the title bar
        // height.
        titleBar.getLayoutParams().height = (int) BbsManager.getScale();
        categoryShowButton = (ImageView) findViewById(R.id.bbs_category_show_class);
        categoryLine = (LinearLayout) findViewById(R.id.classLine);
        navLayout = (LinearLayout) findViewById(R.id.navLayout);

        topicsAdapter = new TopicsAdapter(this);
        topicListView = (ListViewExt) findViewById(R.id.categoryTopicList);
        topicListView.setAdapter(topicsAdapter);

        // Listeners are bound before the first load is sent.
        bindListeners();
        // The first topic request goes out during view setup, before any category list has
        // arrived; while needInit is set it also applies the title and requests the categories.
        loadTopics();

    }

    /**
     * init auto category items
     */
    private void buildCategoryItems() {
        // On the parseCategoryItems path the list always holds at least "all", so this early
        // return does not fire there.
        if ((categoryItems == null) || categoryItems.isEmpty()) {
            return;
        }

        // The arrow stays hidden until updateCategoryArrow measures again, and the index is
        // computed before any tab is added, because addCategoryItem sets each tab's selection as
        // it creates it.
        categoryLine.removeAllViews();
        categoryShowButton.setVisibility(View.GONE);

        findCurrentCategoryIndex();

        for (BBSCategoryItemDto item : categoryItems) {
            addCategoryItem(item.getCategoryName());
        }

        Logger.debug(TAG, "[initAutoCategories] category index : " + currentCategoryIndex);
        Logger.debug(TAG, "[initAutoCategories] categories size : " + categoryLine.getChildCount());

        // Posts message 6 rather than acting inline, because the tabs just added have not been
        // laid out yet.
        handler.sendEmptyMessage(6);
    }

    /**
     * clear all category title'selection states
     */
    private void clearCategorySelection() {
        if (categoryLine.getChildCount() > 0) {
            for (int i = 0; i < categoryLine.getChildCount(); i++) {
                categoryLine.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * find current category by node index
     */
    private void findCurrentCategoryIndex() {
        currentCategoryIndex = 0;

        // When categoryId equals secondCategoryId, or no entry matches, the index stays 0;
        // otherwise the first entry with the same id wins, so id 57 in [all(0), 40, 57] gives 2.
        if ((childCategory != null) && (childCategory.getCategoryId() != childCategory.getSecondCategoryId())) {
            for (int i = 0; i < categoryItems.size(); i++) {
                if (categoryItems.get(i).getCategoryId() == childCategory.getCategoryId()) {
                    currentCategoryIndex = i;
                    break;
                }
            }
        }
    }

    private void bindListeners() {
        titleBar.setOnBtnClickListener(titleBarListener);
        categoryShowButton.setOnClickListener(categoryClickListener);
        topicListView.setRefreshListener(refreshListener);
    }

    /**
     * open post new topic page
     */
    final void openPostActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", childCategory);
        // currentCategoryIndex counts "all" at position 0, so the value sent is one less; with
        // "all" selected it is -1.
        bundle.putInt("current_category_index", currentCategoryIndex - 1);
        bundle.putSerializable("categoryItems", categoryItems);
        // Uses the context field that onCreate assigns.
        ActivityLauncher.launch(context, BBSPostActivity.class, bundle);
    }

    /**
     * open personal page
     */
    final void openHomePage() {
        Bundle bundle = new Bundle();
        ActivityLauncher.launch(context, HomePageActivity.class, bundle);
    }

    /**
     * show category popup window
     */
    final void showCategoryPopup() {

        long curTime = System.currentTimeMillis();

        // Taps within 500 ms of lastClickTime are ignored.
        if ((curTime - lastClickTime) >= 500L) {
            String[] childCategories = getCategoryNames();

            // The popup is built once from the current names and selected index, then reused while
            // the field is non-null.
            if (categoryPopup == null) {
                categoryPopup = PopupHelper.createPopupWindow(context, R.layout.component_popwindow_class,
                        childCategories, new BBSTopicCategoryItemClickListener(this),
                        2, R.drawable.bbs_post_homepage_bg_border,
                        currentCategoryIndex);
            }

            // -1 for both width and height is the MATCH_PARENT value.
            categoryPopup.setWindowLayoutMode(-1, -1);
            categoryPopup.setOnDismissListener(new BBSTopicListPopupDismissListener(this));

            if ((categoryPopup != null) && !categoryPopup.isShowing()) {
                categoryPopup.showAsDropDown(categoryShowButton);
            }

            // The arrow image switches to the upward one each time the popup is opened.
            categoryShowButton.setImageResource(R.drawable.bbs_arrow_top);
        }
    }

    /**
     * refresh topics list
     */
    final void refreshTopicListView() {

        Logger.debug(TAG, "[refreshTopicListView] hasNoMoreTopics : " + hasNoMoreTopics);

        // Message 9 is posted before the adapter gets the list; messages 10 and 8 follow only when
        // no more topics can be loaded.
        handler.sendEmptyMessage(9);

        // The adapter receives the shared topics list itself.
        topicsAdapter.setTopics(topics);

        // No more topics to load: finish the footer and, if the list is empty, show the empty state
        if (hasNoMoreTopics) {
            topicListView.setFooterIdle();
            topicListView.setFooterNoMore();
            handler.sendEmptyMessage(10);

            if (topics.size() <= 0) {
                handler.sendEmptyMessage(8);
            }
        }

    }

    /**
     * reset topic list
     */
    final void resetTopicList() {
        // Clears the shared list in place, so topicsAdapter sees it empty, and returns the footer
        // to the load-more state for the next request.
        topics.clear();
        topicsAdapter.setTopics(topics);
        topicListView.setFooterLoadResult(0);
        showLoadMore();
    }

    /**
     * load category data from server
     */
    private void loadCategoryData() {
        // Requests the categories under the second-level id; categoryCallback handles the
        // response, and only the returned flag is logged here.
        boolean successed = DataController.getTopicCategory(context, childCategory.getSecondCategoryId(),
                categoryCallback);

        Logger.debug(TAG, "[initCategoryData] result : " + successed);
    }

    /**
     * load topics data from server
     */
    final void loadTopics() {

        if (needInit) {
            applyCategoryTitle();
        }

        // A first-page load: no lastUpdateTime is sent, so the request starts from the top of the
        // list.
        isRefreshing = true;
        // Pending topic requests are cancelled before the new one is sent, in the same way as
        // loadMoreTopics.
        cancelRequests();

        HashMap<String, Object> params = buildTopicParams();
        boolean successed = DataController.getTopicList(context, params, topicListCallback);
        Logger.debug(TAG, "[initCategoryData] successed : " + successed);
    }

    /**
     * load more topics data from server
     */
    final void loadMoreTopics() {
        isRefreshing = false;
        cancelRequests();

        HashMap<String, Object> params = buildTopicParams();

        // Pages by the lastUpdateTime of the last topic held; with an empty list the request
        // matches loadTopics apart from isRefreshing.
        if (topics.size() > 0) {
            params.put("lastUpdateTime", topics.get(topics.size() - 1).getLastUpdateTime());
        }

        boolean successed = DataController.getTopicList(context, params, topicListCallback);
        Logger.debug(TAG, "[initCategoryData] successed : " + successed);
    }

    private void cancelRequests() {
        DataController.cancelRequestTopics();
    }

    private HashMap<String, Object> buildTopicParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Always sends both upper category ids, a page size of 20 and the dist flag; tclass is
        // added only for a level-3 category, so level 3 with id 57 adds tclass=57 while level 2
        // sends none.
        params.put("tclass1", childCategory.getFirstCategoryId());
        params.put("tclass2", childCategory.getSecondCategoryId());
        params.put("size", 20);
        params.put("dist", distinctOnly);

        if (childCategory.getCategoryLevel() == 3) {
            params.put("tclass", childCategory.getCategoryId());
        }
        return params;
    }

    /**
     * get category names form categoryItems
     * 
     * @return String[]
     */
    private String[] getCategoryNames() {
        // Names follow categoryItems order, so popup row i matches tab i and currentCategoryIndex.
        String[] childCategories = new String[categoryItems.size()];

        for (int i = 0; i < categoryItems.size(); i++) {
            childCategories[i] = categoryItems.get(i).getCategoryName();
        }

        return childCategories;
    }

    /**
     * Judge class whether exceed the layout
     * 
     * @return boolean
     */
    boolean isCategoryOverflow() {
        boolean overFlow = false;

        // Compares the last tab's right edge with navLayout's right edge; with no tabs the child
        // edge is 0, so no overflow is reported.
        int categoriesParentRight = navLayout.getRight();
        int categoriesChildRight = 0;

        if (categoryLine.getChildCount() > 0) {
            View lastChild = categoryLine.getChildAt(categoryLine.getChildCount() - 1);
            categoriesChildRight = lastChild.getRight();
        }

        Logger.debug(TAG, "[isCategoryItemOutOfLayout] categoriesParentRight : " + categoriesParentRight);
        Logger.debug(TAG, "[isCategoryItemOutOfLayout] categoriesChildRight : " + categoriesChildRight);

        if (categoriesChildRight > categoriesParentRight) {
            overFlow = true;
        }

        return overFlow;
    }

    public void applyCategoryTitle() {

        // Without a childCategory this does nothing, so neither the title nor the category list is
        // loaded.
        if (childCategory != null) {
            Logger.debug(TAG, "[initView] category id : " + childCategory.getCategoryId());
            Logger.debug(TAG, "[initView] category name : " + childCategory.getCategoryName());
            Logger.debug(TAG, "[initCategoryData] . ");
            // The title shows the second-level name even when a deeper category was passed.
            titleBar.setTitle(childCategory.getSecondCategoryName());
            loadCategoryData();
        }
    }

    @Override
    public String getPageTitle() {
        return "bbstopiclist";
    }

    public void itemClick(View v) {
        // View id 0 clears distinctOnly and any other id sets it; for example, id 1 leads to
        // dist=true on the next load.
        distinctOnly = (v.getId() != 0);
        reloadFlag = true;
        handler.sendEmptyMessage(1);
        Logger.debug(TAG, "you click:" + v.getId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK with a logged-in user: request 0 continues to the post page,
        // request 69905 goes to the home page, and other codes are ignored.
        if ((resultCode == Activity.RESULT_OK) && LoginManager.getInstanse(this).isLogin()) {
            if (requestCode == 0) {
                openPostActivity();
            } else if (requestCode == 69905) {
                openHomePage();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews looks up views, and context is assigned before
        // initViews because it already sends a topic request with it.
        setContentView(R.layout.bbs_category_index);
        context = this;
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending topic requests are cancelled as the activity goes away.
        cancelRequests();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug(TAG, "[onKeyDown] keyCode : " + keyCode);

        boolean result = false;

        // Back is always consumed, closing the popup if it is open and finishing otherwise; other
        // keys return false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;

            if ((categoryPopup != null) && categoryPopup.isShowing()) {
                categoryPopup.dismiss();
            } else {
                finish();
            }
        }

        return result;
    }
}
