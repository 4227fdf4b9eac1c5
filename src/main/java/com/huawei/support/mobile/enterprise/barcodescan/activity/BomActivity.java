/*
 * Shows the lookup result for a scanned, typed or history code as a list of label and value rows.
 * onCreate cleans the code, loads the localized labels and views, and then either posts the code
 * to the server or, when isBack is set or no network is available, sends message 1 to the handler
 * instead. handleResponse parses a reply JSON into the shared BarcodeInfo, caches it with
 * BarcodeCacheDao and broadcasts a preload request. populateRows turns that BarcodeInfo into rows:
 * addRow decides which rows appear, and bindRow and its helpers fill them. onBackPressed returns
 * result code 11 with the source and the data type.
 */
package com.huawei.support.mobile.enterprise.barcodescan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.component.http.HttpRequester;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.barcodescan.database.BarcodeCacheDao;
import com.huawei.support.mobile.enterprise.barcodescan.entity.BarcodeInfo;
import com.huawei.support.mobile.enterprise.barcodescan.strings.LocalizedStrings;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Bom单据搜索显示界面
 */
public class BomActivity extends Activity {
    /**
     * Set from the "dataType" extra and defaulting to "sn". queryBarcode posts the code under this
     * value as its key, and "bom" changes how row 4 behaves and the type returned on back.
     */
    String dataType;

    /**
     * The code with unwanted characters stripped in onCreate. parseSn overwrites it with the
     * server's SN when one comes back, so caching, the broadcast and row 4 then use that SN.
     */
    String result;

    /**
     * 请求的URL
     */
    private String requestUrl;

    /**
     * Created in initViews, so it exists before the request goes out or the handler is messaged.
     * handleResponse fills it and populateRows reads it.
     */
    BarcodeInfo info;

    @SuppressLint("HandlerLeak")
    Handler handler = new BomHandler(this);

    private TextView leftTitleView;

    private TextView rightTitleView;

    private String leftTitle;
    
    private String rightTitle;
    
    private String viewDocText;
    
    private Button queryButton;
    
    private String bomLabel;
    
    private String productLabel;
    
    private String modelLabel;
    
    private String nameLabel;
    
    String hintText;
    
    private String emptyText;
    
    /**
     * Source of the code, read from the "from" extra with 1 as the default. onCreate maps 1, 2 and
     * 3 to clickFrom. The value is also returned on back and sent in the preload broadcast.
     */
    int from;
    
    private LinearLayout container;
    
    private String snLabel;
    
    /**
     * 客户端语言环境
     */
    private String lang;
    
    View headerView;
    
    /**
     * 日志TAG
     */
    private String tag = BomActivity.class.getSimpleName();
    
    /**
     * Labels for the optical-module rows 7 to 17, all filled by loadStrings from lang. Row 14 uses
     * fiberTypeLabel through bindRow.
     */
    private String packageLabel;
    private String wavelengthLabel;
    private String rateLabel;
    private String maxOutputLabel;
    private String minOutputLabel;
    private String maxSensitivityLabel;
    private String connectorLabel;
    private String fiberTypeLabel;
    private String transportLabel;
    private String saturationLabel;
    private String extinctionLabel;
    /**
     *  扫码来源 ：history enter scan
     */
    String clickFrom;
    
    /**
     * 为true时不请求服务器
     */
    boolean isBack;
    
    
    /**
     * model行只添加一次的标志
     */
    private boolean modelWarned = false;
    
    /**
     * 是否是平板
     */
    boolean isTablet = false;
    
    /**
     * 服务器是否返回了SN
     */
    boolean hasSn = false;
    
    @Override
    public void onBackPressed() {
        // Result code 11 carries the source, plus type 1 for a "bom" lookup and 0 for any other.
        Intent intent = new Intent();
        intent.putExtra("from", from);
        intent.putExtra("type", "bom".equals(dataType) ? 1 : 0);
        setResult(11, intent);
        super.onBackPressed();
    }

    /**
     * @param type 1：单板详情，其他：文档
     * @param resp 请求响应
     * @param isBomCode 是否为bom码
     * @return 预请求URL
     */
    private String buildUrl(int type, JSONObject resp, int isBomCode) {
        String preloadURL = "";
        // Type 1 links to the board detail by refBoardId; any other type links to a document.
        // isBomCode is 0 for an "sn" lookup and 1 otherwise, as handleResponse passes it.
        if (type == 1) {
            preloadURL = "boardSearchDetail.html?boardId=" + resp.optString("refBoardId") + "&barcode=1&isBomCode=" + isBomCode;
        } else {
            // Only spaces in the trimmed document name are encoded, so " A B " becomes "A%20B";
            // every other character is passed through as is.
            preloadURL = "docContent.html?documentid=" + resp.optString("docId") + "&documentname="
                    + resp.optString("docName").trim().replaceAll(" ", "%20") + "&mid=SUP_DOC" + "&directoryid="
                    + resp.optString("partNo") + "&barcode=1&isBomCode=" + isBomCode;
        }
        return preloadURL;
    }
    
    /**
     * 通知h5进行预加载
     */
    final void sendPreloadBroadcast() {
        // When handleResponse saw hasHtml "0" or "2", no URL was set on info, so the "url" extra
        // may be null.
        Intent intent = new Intent("com.huawei.support.mobile.enterprise.preload");
        intent.putExtra("url", info.getUrl());
        intent.putExtra("result", result);
        intent.putExtra("from", from);
        sendBroadcast(intent);
    }

    /**
     * 根据不同的项添加行。
     * 
     * @param rowType -1:有SN时显示SN 0:未查到 1:参考文档 2:bom 3:product 4:SN/Barcode 5:model
     */
    private void addRow(int rowType) {
        // Row -1 is the SN row used for hasHtml "3": it becomes row 4 only when the server
        // returned an SN.
        if (rowType == -1) {
            if (!this.hasSn) {
                return;
            }
            rowType = 4;
        } else if (rowType == 4) {
            // In a "bom" lookup, row 4 is replaced by the model row (5) when a model is known and
            // is dropped otherwise. For other lookups it needs a server SN.
            if ("bom".equals(dataType)) {
                if (!StringUtils.isEmpty(info.getModel())) {
                    addRow(5);
                }
                return;
            }
            if (!this.hasSn) {
                return;
            }
        } else if (rowType == 5) {
            // modelWarned allows the model row only once. With hasHtml "1", a normal bomType and
            // dataType "bom", addRows(1, 7) adds 1, 2 and 3, then 4 turns into 5, and the later
            // direct call for 5 is skipped, giving rows 1, 2, 3, 5, 6.
            if (this.modelWarned || StringUtils.isEmpty(info.getModel())) {
                return;
            } else {
                this.modelWarned = true;
            }
        }
        // Each row is a fresh bom_row inflated without a parent and appended to container, so rows
        // appear in call order.
        View row = LayoutInflater.from(this).inflate(R.layout.bom_row, null);
        bindRow((TextView)row.findViewById(R.id.bomTitle), (TextView)row.findViewById(R.id.bomValue), rowType);
        container.addView(row);
    }
    
    /**
     * 添加指定范围的行。
     * @param start 起始类型
     * @param end 结束类型
     */
    private void addRows(int start, int end) {
        // The range is half-open: addRows(2, 7) adds types 2 to 6.
        for (int i = start; i < end; ++i) {
            addRow(i);
        }
    }
    
    void handleResponse(Context context, JSONObject json) {
        // Must run first: an SN in the reply replaces result and sets hasSn before the URL, the
        // cache key and the rows use them.
        parseSn(json);
        
        String hasHtml = json.optString("hasHtml");/*[0,没有Html，也没有Bom] [1,既有Bom也有Html]  [2:只有Bom,没有Html] [3:只有Html,没有Bom]*/
        info.setHasHtml(hasHtml);
        info.setDataType(dataType);
        String referBodardId;
        // hasHtml "1" or "3" means a document exists, so its name and preload URL are stored.
        if ("1".equals(hasHtml) || "3".equals(hasHtml)) {
            int type = json.optInt("type");
            String docName = json.optString("docName").trim();
            info.setDocName(docName);
            String url = buildUrl(type, json, "sn".equals(dataType) ? 0 : 1);
            info.setUrl(url);
        }
        if ("1".equals(hasHtml) || "2".equals(hasHtml)) {
            JSONObject pdmInfo = json.optJSONObject("pdmInfo");
            String bom = json.optString("bom");
            // For hasHtml "1" or "2" without pdmInfo the method returns early: refBoardId is not
            // stored, nothing is cached and no preload broadcast is sent.
            if (pdmInfo != null) {
                String product = pdmInfo.optString("product");
                String engishName = pdmInfo.optString("english_Name");
                String ibaName = pdmInfo.optString("IBA_Name");

                info.setBom(bom);
                info.setProduct(product);
                info.setEnglishName(engishName);
                info.setIbaName(ibaName);
                
                String bomType = json.optString("bomType"); 
                // The optical-module fields are read only for bomType "1". For any other bomType
                // they stay as they were (null on a fresh info), and populateRows shows rows 1 to
                // 6 instead.
                if(!StringUtils.isEmpty(bomType) && "1".equals(bomType)){
                    String packageName = pdmInfo.optString("package");
                    String operatingWavelength = pdmInfo.optString("operating_Wavelength");
                    String rate = pdmInfo.optString("rate");
                    String maxOutputPower = pdmInfo.optString("maximum_Output_Optical_Power");
                    String minOutputPower = pdmInfo.optString("minimum_Output_Optical_Power");
                    String maxReceivingSensitivity = pdmInfo.optString("maximum_Receiving_Sensitivity");
                    String opticalConnectorType = pdmInfo.optString("optical_Connector_Type");
                    String fiberType = pdmInfo.optString("fiber_Type");
                    String fiberTypeEn = pdmInfo.optString("fiber_Type_EN");
                    String transportDistance = pdmInfo.optString("transport_Distance");
                    String saturationOpticalPower = pdmInfo.optString("saturation_Optical_Power");
                    String extinctionRatio = pdmInfo.optString("extinction_Ratio");
                    
                    info.setBomType(bomType);
                    info.setPackageName(packageName);
                    info.setOperatingWavelength(operatingWavelength);
                    info.setRate(rate);
                    info.setMaxOutputPower(maxOutputPower);
                    info.setMinOutputPower(minOutputPower);
                    info.setMaxReceivingSensitivity(maxReceivingSensitivity);
                    info.setOpticalConnectorType(opticalConnectorType);
                    info.setFiberType(fiberType);
                    info.setFiberTypeEn(fiberTypeEn);
                    info.setTransportDistance(transportDistance);
                    info.setSaturationOpticalPower(saturationOpticalPower);
                    info.setExtinctionRatio(extinctionRatio);
                }
                
                // Extenal_Model wins and model_Number is the fallback. If both are empty, info's
                // model is left unchanged.
                String model = pdmInfo.optString("Extenal_Model");
                if (StringUtils.isEmpty(model)) {
                    model = pdmInfo.optString("model_Number");
                }
    
                if (!StringUtils.isEmpty(model)) {
                    info.setModel(model);
                }
                
                parseProTime(json);
            } else {
                // 没有pdmInfo时不保存也不预加载
                return;
            }
        }
        referBodardId = json.optString("refBoardId");
        info.setRefBoardId(referBodardId);
        
        // Every hasHtml except "0" is cached, with the extra fields packed into one JSON string.
        // "" + value turns a null field into the text "null"; populateRows likewise treats "null"
        // as missing for date and revision.
        if (!"0".equals(hasHtml)) {
            JSONObject envModel = new JSONObject();
            try {
                envModel.put("model_Number", "" + info.getModel());
                envModel.put("bomType", "" + info.getBomType());
                envModel.put("package", "" + info.getPackageName());
                envModel.put("operating_Wavelength", "" + info.getOperatingWavelength());
                envModel.put("rate", "" + info.getRate());
                envModel.put("maximum_Output_Optical_Power", "" + info.getMaxOutputPower());
                envModel.put("minimum_Output_Optical_Power", "" + info.getMinOutputPower());
                envModel.put("maximum_Receiving_Sensitivity", "" + info.getMaxReceivingSensitivity());
                envModel.put("optical_Connector_Type", "" + info.getOpticalConnectorType());
                envModel.put("fiber_Type", "" + info.getFiberType());
                envModel.put("fiber_Type_EN", "" + info.getFiberTypeEn());
                envModel.put("transport_Distance", "" + info.getTransportDistance());
                envModel.put("saturation_Optical_Power", "" + info.getSaturationOpticalPower());
                envModel.put("extinction_Ratio", "" + info.getExtinctionRatio());
                envModel.put("proTime", "" + info.getProTime());
                envModel.put("REVISION", "" + info.getRevision());
                envModel.put("isShowSN", "" + hasSn);
            } catch (JSONException e) {
                Logger.logThrowable(tag, e);
            }
            // The cache is keyed by result, which may by now be the server's SN instead of the
            // scanned code.
            BarcodeCacheDao.saveEntry(result,
                                      info.getHasHtml(), 
                                      info.getBom(), 
                                      info.getDocName(),
                                      info.getProduct(),
                                      info.getEnglishName(),
                                      info.getIbaName(),
                                      envModel.toString(),
                                      info.getUrl(),
                                      info.getDataType(), 
                                      info.getRefBoardId(),
                                      this);
            
        }
        Logger.debug("[preLoadBomDetail]", " requestServer ");
            
        // Also sent for hasHtml "0", after the cache step is skipped.
        sendPreloadBroadcast();
    }

    private void bindRow(TextView title, TextView value, int rowType) {
        // Row 0 is the not-found message alone, with its title hidden.
        if (rowType == 0) {
            title.setVisibility(View.GONE);
            value.setText(emptyText);
        } else if (rowType == 1) {
            title.setText(info.getDocName());
            value.setTextColor(getResources().getColor(R.color.blue_view_doc_text));
            value.setText(viewDocText);
            value.setOnClickListener(new BomPreloadClickListener(this));
        } else if (rowType == 6) {
            title.setText(nameLabel);
            if ("zh".equals(lang)) {
                value.setText(info.getIbaName());
            } else {
                value.setText(info.getEnglishName());
            }
        } else if (rowType == 14) {
            title.setText(fiberTypeLabel);
            if ("zh".equals(lang)) {
                value.setText(info.getFiberType());
            } else {
                value.setText(info.getFiberTypeEn());
            }
        } else {
            bindRowDetail(title, value, rowType);
        }
    }
    
    private void parseSn(JSONObject json) {
        // optString gives "" when SN is absent, so hasSn stays false and result keeps the scanned
        // code.
        String sn = json.optString("SN");
        if (!StringUtils.isEmpty(sn)) {
            this.result = sn;
            this.hasSn = true;
        }
    }

    private void initViews() {
        leftTitleView = (TextView)this.findViewById(R.id.left_title);
        rightTitleView = (TextView)this.findViewById(R.id.right_title);
        headerView = this.findViewById(R.id.container_header);
        queryButton = (Button)this.findViewById(R.id.query_button);
        container = (LinearLayout)this.findViewById(R.id.container_ll);
        // The titles come from loadStrings, so that method must run before this one.
        leftTitleView.setText(leftTitle);
        rightTitleView.setText(rightTitle);
        queryButton.setOnClickListener(new BomConfirmClickListener(this));
        // info is created here, so it must exist before queryBarcode or the handler message in
        // onCreate.
        info = new BarcodeInfo();
    }
    
    private void bindRowDetail(TextView title, TextView value, int rowType) {
        // Types below 7 go to the basic switch, 7 to 17 to the optical one, and 101 and 102 to
        // date and revision. Types 18 to 100 bind nothing.
        if (rowType < 7) {
            bindBasicRow(title, value, rowType);
        } else if (rowType < 18) {
            bindDetailRow(title, value, rowType);
        } else if (rowType > 100) {
            switch (rowType) {
            case 101:
                title.setText(LocalizedStrings.getManufactureDate(lang));
                value.setText(info.getProTime());
                break;
            case 102:
                title.setText(LocalizedStrings.getRevision(lang));
                value.setText(info.getRevision());
                break;
            default:
                break;
            }
        }
    }
    
    /**
     * 解析生产日期和版本
     * @param json
     * 
     */
    private void parseProTime(JSONObject json) {
        String proTime = json.optString("proTime");
        String revision = json.optString("REVISION");
         
        if (!StringUtils.isEmpty(proTime)) {
             // Assumes at least two characters, otherwise substring throws; for example "1803"
             // becomes "2018-03".
             proTime =  "20" + proTime.substring(0, 2) + "-" + proTime.substring(2);
             info.setProTime(proTime);
        }
        if (!StringUtils.isEmpty(revision)) {
             info.setRevision(revision);
        }
    }
    
    final void populateRows() {
        
        // With no info, or no hasHtml on it, only the not-found row is shown.
        if(info != null && info.getHasHtml() != null){
            String hasHtml = info.getHasHtml();/*[0,没有Html，也没有Bom] [1,既有Bom也有Html]  [2:只有Bom,没有Html] [3:只有Html,没有Bom]*/
            
            //未查到
            if ("0".equals(hasHtml))
                addRow(0);
            else {
                String bomType = info.getBomType(); /*[0:普通bom] [1:光模块bom]*/
                if ("1".equals(hasHtml)) {
                    if("1".equals(bomType)){
                        addRows(1, 5);/*[1: 参考] [2: BOM] [3: 产品] [4: SN/BarCode]*/
                        addRows(6, 18);/*[6: 英文名] [7-17: 光模块参数]*/
                    }else{
                        addRows(1, 7);/*[1: 参考] [2: BOM] [3: 产品] [4: SN/BarCode] [5: 型号] [6: 英文名]*/
                    }
                } else 
                    if ("2".equals(hasHtml)) {
                    if("1".equals(bomType)){
                        addRows(2, 5); /*[2: BOM] [3: 产品] [4: SN/BarCode]*/
                        addRows(6, 18);/*[6: 英文名] [7-17: 光模块参数]*/
                    }else{
                        addRows(2, 7); /*[2: BOM] [3: 产品] [4: SN/BarCode] [5: 型号] [6: 英文名]*/
                    }
                } else 
                    // 只有参考
                    if ("3".equals(hasHtml)) {
                    // For "3" the rows are the document link and, only if an SN came back, the SN
                    // row.
                    addRow(1); /*参考   单击查看单据详情*/
                    addRow(-1);
                }
                
                // Date and revision rows follow the others for every hasHtml except "0", and only
                // when their value is neither empty nor the text "null".
                if (!StringUtils.isEmpty(info.getProTime()) && !"null".equalsIgnoreCase(info.getProTime()))
            	    addRow(101);/*生产日期*/
                if(!StringUtils.isEmpty(info.getRevision()) && !"null".equalsIgnoreCase(info.getRevision())){
                    addRow(102);/*版本*/
                }
            }
        }
        else
            addRow(0);
     
    }
    
    private void bindBasicRow(TextView title, TextView value, int rowType) {
        switch (rowType) {
            case 2:
                title.setText(bomLabel);
                value.setText(info.getBom());
                break;
    
            case 3:
                title.setText(productLabel);
                value.setText(info.getProduct());
                break;
    
            case 5:
                title.setText(modelLabel);
                value.setText(info.getModel());
                break;
                
            case 4:
                // The title is the BOM label when dataType is "bom" and the SN label otherwise.
                // The value is result, which parseSn may have replaced.
                title.setText("bom".equals(dataType) ? bomLabel : snLabel);
                value.setText(result);
                break;
            default:
                break;
         }
    }
    
    private void bindDetailRow(TextView title, TextView value, int rowType) {
        // Type 14 has no case here because bindRow handles fiber type before delegating.
        switch (rowType) {
            case 7:
                title.setText(packageLabel);
                value.setText(info.getPackageName());
                break;
            case 8:
                title.setText(wavelengthLabel);
                value.setText(info.getOperatingWavelength());
                break;
            case 9:
                title.setText(rateLabel);
                value.setText(info.getRate());
                break;
            case 10:
                title.setText(maxOutputLabel);
                value.setText(info.getMaxOutputPower());
                break;
            case 11:
                title.setText(minOutputLabel);
                value.setText(info.getMinOutputPower());
                break;
            case 12:
                title.setText(maxSensitivityLabel);
                value.setText(info.getMaxReceivingSensitivity());
                break;
            case 13:
                title.setText(connectorLabel);
                value.setText(info.getOpticalConnectorType());
                break;
            case 15:
                title.setText(transportLabel);
                value.setText(info.getTransportDistance());
                break;
            case 16:
                title.setText(saturationLabel);
                value.setText(info.getSaturationOpticalPower());
                break;
            case 17:
                title.setText(extinctionLabel);
                value.setText(info.getExtinctionRatio());
                break;
            default:
                break;
        }
    }

    private void loadStrings() {
        // Every label depends on lang, so this runs only after onCreate has read the "GlobalLang"
        // extra.
        leftTitle = LocalizedStrings.getScanQrCodeLabel(lang);
        rightTitle = LocalizedStrings.getScanResultTitle(lang);
        viewDocText = LocalizedStrings.getClickForDetailsText(lang); 
        bomLabel = LocalizedStrings.getCodeLabel(lang);
        productLabel = LocalizedStrings.getProductLabel(lang);
        modelLabel = LocalizedStrings.getModelLabel(lang);
        nameLabel = LocalizedStrings.getEnglishNameLabel(lang);
        hintText = LocalizedStrings.getNetworkTimeoutMessage(lang);
        emptyText = LocalizedStrings.getCodeNotFoundMessage(lang);
        snLabel = LocalizedStrings.getSnType(lang);
        packageLabel = LocalizedStrings.getPackageLabel(lang);
        wavelengthLabel = LocalizedStrings.getOperatingWavelengthLabel(lang);
        rateLabel = LocalizedStrings.getRateLabel(lang);
        maxOutputLabel = LocalizedStrings.getMaxOutputOpticalPowerLabel(lang);
        minOutputLabel = LocalizedStrings.getMinOutputOpticalPowerLabel(lang);
        maxSensitivityLabel = LocalizedStrings.getMaxReceivingSensitivityLabel(lang);
        connectorLabel = LocalizedStrings.getOpticalConnectorType(lang);
        fiberTypeLabel = LocalizedStrings.getFiberType(lang);
        transportLabel = LocalizedStrings.getTransportDistance(lang);
        saturationLabel = LocalizedStrings.getSaturationOpticalPower(lang);
        extinctionLabel = LocalizedStrings.getExtinctionRatio(lang);
    }

    private void queryBarcode() {
        // Without a network no request goes out; handler message 1 is sent instead, the same
        // message that isBack triggers.
        if (!isNetworkAvailable()) {
            handler.sendEmptyMessage(1);
            return;
        }

        Map<String, Object> body = new HashMap<String, Object>();
        body.put("lang", lang);
        body.put("actionFlag", "getBarcodeInfo");

        // The code is posted under the dataType key, for example {"sn": result} for the default
        // type.
        body.put(dataType, result);
        if (!TextUtils.isEmpty(clickFrom)) {
            body.put("clickfrom", clickFrom);
        }
        String url = requestUrl;
        HttpRequester.post(url, body, new BomDetailCallback(this));         
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as unavailable.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bom);
        isTablet = DeviceInfo2.isTablet(this);
        
        Intent intent = this.getIntent();
        if (intent != null) {
            result = intent.getStringExtra("result");
            // Removes every character outside the listed ranges and line breaks before the code is
            // sent or shown.
            result = result.replaceAll("[^ -~\u00A0-\u00BE\u2E80-\uA4CF\uF900-\uFAFF\uFE30-\uFE4F"
                                                    + "\uFF00-\uffef\u0080-\u009f\u2000-\u201f\u2022"
                                                    + "\u2026\u20AC\r\n]", "");
            // Any "&lang=en" or "&lang=zh" is removed from the configured URL; lang is sent in the
            // request body instead.
            requestUrl = ServerUrlManager.getInstance().getUrl("bom_url")
                                                .replace("&lang=en", "")
                                                .replace("&lang=zh", "");
            lang = intent.getStringExtra("GlobalLang");
            from = intent.getIntExtra("from",1);
            dataType = intent.getStringExtra("dataType");
            // Any value of from other than 1, 2 or 3 leaves clickFrom null, so queryBarcode sends
            // no clickfrom. A missing dataType falls back to "sn" just below.
            switch (from) {
                case 1:
                    clickFrom = "scan";
                    break;
                case 2:
                    clickFrom = "enter";
                    break;
                case 3:
                    clickFrom = "history";
                    break;
                default:
                    break;
            }
            if (dataType == null)
                dataType = "sn";
            // Order matters: loadStrings before initViews for the titles, and both before the
            // request or handler message, so the labels and info already exist.
            loadStrings();
            initViews();
            // When isBack is true, no server request is made and handler message 1 is sent.
            isBack = intent.getBooleanExtra("isBack", false);
            if (isBack) {
                handler.sendEmptyMessage(1);
            } else {
                queryBarcode();
            } 
        }
    }
}
