/*
 * Shows the video catalog in a grid whose cells are half the padded screen width, filtered by the
 * app's language and by a category picked from a popup on the title bar. onCreate builds the
 * category list, onCreateView sizes the cells and creates the adapter, and filterItems refills the
 * shared items list that the adapter reads. The listener classes call back into the
 * package-visible fields and methods here. onHiddenChanged resets the grid to all categories when
 * the fragment is shown again.
 */
package com.huawei.support.mobile.enterprise.module.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.PopupHelper;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class VideoFragment extends Fragment {
    private static String TAG = "VideoFragment";
    private GridView gridView;
    private VideoAdapter adapter;
    private float density;
    private int screenWidth;
    private Context context;
    CommonTitleBar titleBar;
    /**
     * The same list instance is handed to the adapter; filterItems clears and refills it in place
     * rather than replacing it.
     */
    private List<VideoItem> items = new ArrayList<VideoItem>();
    /**
     * Index 0 is the all-channels label, and later entries are the distinct categories of items in
     * the current region, in catalog order. These indices are the category numbers used by
     * filterItems and selectCategory.
     */
    List<String> categories = new ArrayList<String>();
    private int selectedCategory = 0;
    private String region;

    OnTitleBarActionListener titleBarListener = new TitleBarListener(this);
    PopupWindow popupWindow;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        this.region = getLanguageCode();
        categories.add(context.getResources().getString(R.string.channel_all));
        for (VideoItem item : VideoCatalog.videoItems) {
            // Only items in the current language contribute, so a category with no items in that
            // language gets no entry.
            if (!categories.contains(item.getCategory()) && item.getLanguage().equals(region)) {
                categories.add(item.getCategory());
            }
        }
        screenWidth = DeviceInfo2.getScreenWidth(context);
    }
    private String getLanguageCode() {
        String tmpLocal = AppConfig.getLanguageDefault(context);
        // Locale.CHINESE.toString() is "zh", so a default language such as zh_CN selects Chinese
        // items; any other value falls back to English.
        if (!TextUtils.isEmpty(tmpLocal) && tmpLocal.contains(Locale.CHINESE.toString())) {
            return "zh";
        }
        return "en";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_fragment, null);

        titleBar = (CommonTitleBar) view.findViewById(R.id.titlebar_common);
        titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
        titleBar.setOnBtnClickListener(titleBarListener);

        gridView = (GridView) view.findViewById(R.id.gridview);

        filterItems(0);
        int padding = gridView.getPaddingLeft() + gridView.getPaddingRight();
        density = DeviceInfo2.getScreenDensity(getActivity());
        // Screen width is reduced by the grid padding, which is already in pixels; for example 1080 px with
        // 16 dp padding at density 3 leaves 1032, giving columns of 516.
        screenWidth -= padding;
        // Half the padded width is passed as each cell's width.
        adapter = new VideoAdapter(getActivity(), items, (screenWidth / 2), density);
        gridView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Skipped before onCreate has set context; the adapter can still be null if no view was
        // created.
        if (!hidden && context != null) {
            filterItems(0);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            String videoTagName = context.getResources().getString(R.string.video_tag);
            if (StringUtils.isEmpty(videoTagName)) {
                Logger.warning(TAG, "videoTagName=null");
            } else {
                titleBar.setTitle(videoTagName);
            }
        }
    }

    /**
     * category is an index into categories; the title shows that name, and the list is refiltered
     * before the adapter redraws.
     */
    final void selectCategory(int category) {
        titleBar.setTitle(categories.get(category));
        filterItems(category);
        adapter.updateItems(items);
    }

    final void showCategoryPopup() {
        popupWindow = PopupHelper.createPopupWindow(context, R.layout.popup_common_menu,
                categories.toArray(new String[categories.size()]),
                new CategoryClickListener(this),
                2, 2130837559, selectedCategory);
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The dismiss listener resets the toggle and clears popupWindow, which TitleBarListener
        // tests to decide between showing and closing the popup.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    private void filterItems(int category) {
        selectedCategory = category;
        items.clear();
        // Category 0 matches every item of the region. Any other index matches by the category
        // name at that position; for example, index 2 selects the second category found in
        // onCreate.
        if (category == 0) {
            for (VideoItem item : VideoCatalog.videoItems) {
                if (item.getLanguage().equals(region)) {
                    items.add(item);
                }
            }
        } else {
            String categoryName = categories.get(category);
            for (VideoItem item : VideoCatalog.videoItems) {
                if (item.getCategory().equals(categoryName) && item.getLanguage().equals(region)) {
                    items.add(item);
                }
            }
        }
    }
}
