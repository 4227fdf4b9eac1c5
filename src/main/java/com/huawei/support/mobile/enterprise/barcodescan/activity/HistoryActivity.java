/*
 * Lists cached lookups from BarcodeCacheDao and offers a confirm dialog for clearing them.
 * onCreate runs initViews first, which reads the language and URL from the intent, localizes the
 * title bar and clear button, and wires the click listeners. loadHistory then binds the entries to
 * the list. Back returns result code 13 with no data.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.huawei.hedex.mobile.common.utility.DialogUtils;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.barcodescan.database.BarcodeCacheDao;
import com.huawei.support.mobile.enterprise.barcodescan.strings.LocalizedStrings;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

import java.util.ArrayList;
import java.util.Map;

/**
 * 历史界面
 */
public class HistoryActivity extends Activity {
    
    private static final String TAG = HistoryActivity.class.getSimpleName();
    
    /**
     * Defaults to "zh", but initViews overwrites it with the "GlobalLang" extra, which may be
     * null.
     */
    String lang = "zh";
    
    private Button clearButton;
    
    private CommonTitleBar titleBar;
    
    String url;
    
    private ListView listView;
    
    private ListAdapter adapter;
    
    ArrayList<Map<String, Object>> historyItems;
    
    @SuppressLint("HandlerLeak")
    Handler handler = new HistoryHandler(this); 
    
    OnTitleBarActionListener titleBarListener = new HistoryTitleBarListener(this);
    
    private String dialogTitle;
    
    /**
     * Each call reloads all entries and builds a new adapter that shows each map's "name" value.
     * It needs listView and clearButton from initViews. The clear button is visible only when at
     * least one entry exists.
     */
    final void loadHistory() {
        historyItems = BarcodeCacheDao.getHistoryEntries(this);
        adapter = new SimpleAdapter(this, historyItems, R.layout.history_row, new String[]{"name"}, new int[]{R.id.history_item_text});
        listView.setAdapter(adapter);
        
        if (historyItems.size() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }
    
    private void initViews() {
        if (getIntent() != null) {
            lang = getIntent().getStringExtra("GlobalLang");
            url = getIntent().getStringExtra("url");
            titleBar = (CommonTitleBar)this.findViewById(R.id.title_bar);
            titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
            listView = (ListView)this.findViewById(R.id.history_listview);
            clearButton = (Button)this.findViewById(R.id.clear_button);
            titleBar.setTitle(LocalizedStrings.getHistoryRecords(lang));
            clearButton.setText(LocalizedStrings.getClearLabel(lang));
            dialogTitle = LocalizedStrings.getClearHistoryPrompt(lang);
            setListeners();
            setItemListener();
        }
    }
    
    private void setListeners() {
        clearButton.setOnClickListener(new HistoryActionClickListener(this));
        titleBar.setOnBtnClickListener(titleBarListener);
    }
    
    private void setItemListener() {
        listView.setOnItemClickListener(new HistoryItemClickListener(this));
    }
    
    /**
     * dialogTitle is set in initViews, so this must be called after it has run.
     */
    protected void showConfirmDialog() {
        DialogUtils.showCustomButtonsDialog(this,
                dialogTitle,
                LocalizedStrings.getOkText(lang),
                LocalizedStrings.getCancelText(lang),
                new HistoryClearConfirmListener(this), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initViews();
        loadHistory();
    }
    
    @Override
    public void onBackPressed() {
        // Result code 13 is returned with a null data intent.
        HistoryActivity.this.setResult(13, null);       
        super.onBackPressed();
    }
}
