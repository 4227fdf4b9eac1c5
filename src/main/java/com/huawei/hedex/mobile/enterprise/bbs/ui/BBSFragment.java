/*
 * Shows the forum's category list. onCreate first parses the categories stored on the device, then
 * asks CategoryLoaderHelper.load to fetch them through categoryLoadListener. Each parse replaces
 * categories and sends message 0 to handler, which is built on this fragment. refreshAdapter
 * pushes categories into the adapter, which onCreateView attaches to the list through initView.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.hedex.mobile.common.base.BaseFragment;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.adapter.CategoryAdapter;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSSuperCategoryDto;
import com.huawei.hedex.mobile.enterprise.bbs.helper.CategoryLoaderHelper;

import java.util.List;

/**
 * <p>
 * 
 * BBS Fragment<br>
 * <br>
 * 
 */
public class BBSFragment extends BaseFragment {

    static final String TAG = BBSFragment.class.getSimpleName();

    private CommonTitleBar titleBar;

    private ListView listView;

    private CategoryAdapter adapter;

    private List<BBSSuperCategoryDto> categories;

    Handler handler = new BBSFragmentHandler(this);

    ContentCallback categoryLoadListener = new CategoryLoadCallback(this);

    /**
     * 解析分类
     * 
     * @param data
     */
    void parseCategories(String data) {
        Logger.debug(TAG, "[parseData] data : " + data);
        // Each parse replaces the whole list rather than merging with the previous one.
        categories = CategoryLoaderHelper.parseData(data);

        // Only a message is queued here, so any update it leads to runs after onCreate has created
        // the adapter.
        handler.sendEmptyMessage(0);
    }

    /**
     * 加载分类
     */
    private void loadCategories() {
        Logger.debug(TAG, "[loadCategories]");
        // Local data is parsed first, so the list has content even when the server load fails.
        loadLocalCategories();

        boolean isSucc = CategoryLoaderHelper.load(getActivity(), categoryLoadListener);
        Logger.debug(TAG, "[loadCategories] successed : " + isSucc);
        // A failed server load is only logged; the locally parsed categories stay in place.
        if (!isSucc) {
            Logger.debug(TAG, "[loadCategories] load category from server failed .");
        }
    }

    /**
     * 加载本地的分类信息
     */
    final void loadLocalCategories() {
        Logger.debug(TAG, "[loadLoacalCategories]");

        String data = CategoryLoaderHelper.loadLocalCategory(getActivity());
        parseCategories(data);
    }

    final void refreshAdapter() {
        adapter.setCategories(categories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPageTitle() {
        return "bbs";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCategories();

        adapter = new CategoryAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's own root layout parameters are not taken from
        // container.
        View layout = inflater.inflate(R.layout.hw_support_bbs_fragment, null);
        initView(layout);
        return layout;
    }

    public void initView(View layout) {
        titleBar = (CommonTitleBar) layout.findViewById(R.id.titleBar);
        titleBar.getLayoutParams().height = (int) BbsManager.getScale();

        listView = (ListView) layout.findViewById(R.id.bbs_main);
        listView.setAdapter(adapter);
    }
}
