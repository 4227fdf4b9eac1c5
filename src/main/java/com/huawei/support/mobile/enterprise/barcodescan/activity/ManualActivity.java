/*
 * Lets the user type a serial number or BOM code instead of scanning it. onCreate picks the
 * starting tab from the type extra, localizes every label from the GlobalLang extra, and gives
 * each input autocomplete suggestions from the stored history of its kind. Both inputs sit on the
 * screen, but only one is visible; dataType records which, and ManualTabClickListener changes all
 * of these together. Every exit goes through setResult: code 12 with a BomActivity intent for a
 * search, or code 13 with no data for cancel, back or the title bar's left button.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.barcodescan.database.BarcodeCacheDao;
import com.huawei.support.mobile.enterprise.barcodescan.strings.LocalizedStrings;
import com.huawei.support.mobile.enterprise.module.web.ui.HWSupportApplication;

import java.util.ArrayList;

/**
 * @title ManualActivity类
 * @description 手动输入扫描条码类，负责输入input输入框、查询按钮、取消按钮等控件功能定义
 */
public class ManualActivity extends Activity
{


    private String            titleText;

    private String            inputHint;

    private String            searchText;

    private String            cancelText;

    private String            snTabText;

    private String            bomTabText;

    /**
     * Each adapter wraps the history list of one kind, so suggestions come only from earlier
     * lookups of the same type.
     */
    private ArrayAdapter<String> snAdapter;

    private ArrayAdapter<String> bomAdapter;

    private ArrayList<String> snHistory;

    private ArrayList<String> bomHistory;

    private Context           context;

    private CommonTitleBar    titleBar;

    private Button            searchButton;

    private Button            cancelButton;

    /**
     * This value is kept only when there is no intent; otherwise it is replaced by the GlobalLang
     * extra.
     */
    private String            language  = "en";

    AutoCompleteTextView      bomInput;

    AutoCompleteTextView      snInput;

    TextView                  snTab;

    TextView                  bomTab;

    /**
     * Holds either sn or bom. It decides which input submitSearch reads and which tab a tap
     * switches to.
     */
    String                    dataType;

    private int               type;

    private String            logTag    = ManualActivity.class.getSimpleName();

    private String            url;

    /**
     * One instance serves both tabs and tells them apart by view id.
     */
    private View.OnClickListener tabClickListener = new ManualTabClickListener(this);

    OnTitleBarActionListener  titleBarListener = new ManualTitleBarListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);
        context = this;

        titleBar = (CommonTitleBar) findViewById(R.id.title_bar_manual_input);
        // The title bar height is taken from an app-wide value, not from the layout.
        titleBar.getLayoutParams().height = (int) HWSupportApplication.getTitleBarHeight();
        snInput = (AutoCompleteTextView) findViewById(R.id.input);
        bomInput = (AutoCompleteTextView) findViewById(R.id.bom_input);
        searchButton = (Button) findViewById(R.id.top_search_button);
        cancelButton = (Button) findViewById(R.id.cancel);
        snTab = (TextView) findViewById(R.id.scan_sn);
        bomTab = (TextView) findViewById(R.id.search_bom);

        if (null != getIntent())
        {
            language = getIntent().getStringExtra("GlobalLang");
            // Type 0 starts on the serial number tab; any other value starts on the BOM tab.
            type = getIntent().getIntExtra("type", 0);
            url = getIntent().getStringExtra("url");
        }

        titleText = LocalizedStrings.getTitle(language);
        inputHint = LocalizedStrings.getBarcodeHint(language);
        searchText = LocalizedStrings.getSearchText(language);
        cancelText = LocalizedStrings.getCancelText(language);
        snTabText = LocalizedStrings.getSnType(language);
        bomTabText = LocalizedStrings.getBomType(language);

        // Only the serial number input gets the hint text.
        snInput.setHint(inputHint);
        if (type == 0)
        {
            snTab.setSelected(true);
            bomTab.setSelected(false);
            bomInput.setVisibility(View.GONE);
            snInput.setVisibility(View.VISIBLE);
            dataType = "sn";
        }
        else
        {
            snTab.setSelected(false);
            bomTab.setSelected(true);
            bomInput.setVisibility(View.VISIBLE);
            snInput.setVisibility(View.GONE);
            dataType = "bom";
        }

        // Both histories are read once, when the screen is created.
        bomHistory = BarcodeCacheDao.getHistoryNames(context, "bom");
        snHistory = BarcodeCacheDao.getHistoryNames(context, "sn");

        snAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, snHistory);
        bomAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, bomHistory);

        titleBar.setTitle(titleText);
        searchButton.setText(searchText);
        cancelButton.setText(cancelText);
        snTab.setText(snTabText);
        bomTab.setText(bomTabText);

        bomInput.setAdapter(bomAdapter);
        // Pressing Enter in either input submits, just as the search button does.
        bomInput.setOnKeyListener(new ManualBomKeyListener(this));

        snInput.setAdapter(snAdapter);
        snInput.setOnKeyListener(new ManualSnKeyListener(this));

        searchButton.setOnClickListener(new ManualSearchClickListener(this));
        cancelButton.setOnClickListener(new ManualCancelClickListener(this));

        snTab.setOnClickListener(tabClickListener);
        bomTab.setOnClickListener(tabClickListener);

        titleBar.setOnBtnClickListener(titleBarListener);
    }

    @Override
    public void onBackPressed()
    {
        // Back reports code 13 before finishing, so the caller can tell a cancel from a search.
        setResult(13, null);
        super.onBackPressed();
    }

    /**
     * Reads and trims the visible input. If it is empty, a padded hint tip is shown. Otherwise a
     * BomActivity intent with origin 2 goes back under result code 12. For example, typing " 2102
     * " on the BOM tab returns result 2102 with dataType bom.
     */
    final void submitSearch()
    {
        String input = "";
        if (dataType.equals("sn"))
        {
            input = snInput.getText().toString().trim();
        }
        else
        {
            input = bomInput.getText().toString().trim();
        }

        // Input made only of spaces trims to empty and is rejected here, and the screen stays
        // open.
        if ("".equals(input))
        {
            ToastUtils.showTip(context, LocalizedStrings.getBarcodeHintPadded(language));
        }
        else
        {
            // The intent is not started here; it travels back only as result data.
            Intent resultIntent = new Intent(context, BomActivity.class);
            resultIntent.putExtra("GlobalLang", language);
            resultIntent.putExtra("result", input);
            resultIntent.putExtra("from", 2);
            resultIntent.putExtra("url", url);
            resultIntent.putExtra("dataType", dataType);
            setResult(12, resultIntent);
            finish();
        }
    }

}
