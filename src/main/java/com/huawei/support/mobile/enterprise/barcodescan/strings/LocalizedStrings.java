/*
 * Supplies the user-facing text of the scan, lookup and history screens in Chinese or English,
 * with one static getter per label or message. Every language-dependent getter applies the same
 * test: it returns English only when language equals "en" ignoring case. Null or any other value,
 * including tags such as "en-US", returns Chinese. Some text lives in private static fields and
 * some is written inline. None of the fields is reassigned.
 */
package com.huawei.support.mobile.enterprise.barcodescan.strings;

public class LocalizedStrings {

    /**
     * Of the four hint fields, only the Chinese padded variant differs, by one trailing space. The
     * English padded text equals the unpadded one.
     */
    private static String hintBarcodeCn = "请输入条码或者二维码";
    
    private static String hintBarcodeEn = "Enter barcode or QR code";
    
    private static String hintBarcodeCnPadded = "请输入条码或者二维码 ";
    
    private static String hintBarcodeEnPadded = "Enter barcode or QR code";
    
    private static String hintFirst12Cn = "前12位字符";
    
    private static String hintFirst12En = "Enter first 12 characters";
    
    /**
     * Holds the same text that getOkText returns in Chinese, so Confirm and OK read alike there.
     */
    private static String confirmCn = "确认";
    
    private static String confirmEn = "Confirm";
    
    private static String cancelCn = "取消";
    
    private static String cancelEn = "Cancel";
    
    private static String cameraUnavailableEn = "Camera unavailable. To allow access to the camera, go to Settings and change the settings.";
    
    private static String cameraUnavailableCn = "无法使用相机请在“设置”中允许访问相机";
    
    private static String barcodeLabelCn = "条码或者二维码号码为:";
    
    private static String barcodeLabelEn = "Barcode or QR code:";
    
    /**
     * The English results of this getter and the four that follow are the JSON key names parseJson
     * reads in BarcodeCacheDao, not spaced words. The same holds for the max/min output power and
     * receiving sensitivity labels.
     */
    public static String getOpticalConnectorType(final String language) {
	// For example, "EN" gives the English key name, while "zh" or null gives the Chinese label.
	return language == null || !"en".equalsIgnoreCase(language) ? "光接头类型" : "optical_Connector_Type";
    }

    public static String getFiberType(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "光纤类型" : "fiber_Type";
    }

    public static String getTransportDistance(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "传输距离" : "transport_Distance";
    }

    public static String getSaturationOpticalPower(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "饱和光功率" : "saturation_Optical_Power";
    }

    public static String getExtinctionRatio(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "消光比" : "extinction_Ratio";
    }
    
    public static String getManufactureDate(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "制造日期" : "Manufacture Date";
    }
    
    /**
     * Returns "Revision" for every language, so the argument has no effect.
     */
    public static String getRevision(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "Revision" : "Revision";
    }
    
    public static String getBarcodeHint(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? hintBarcodeCn : hintBarcodeEn;
    }
    
    /**
     * In Chinese the result carries one trailing space more than getBarcodeHint. In English the
     * two results are identical.
     */
    public static String getBarcodeHintPadded(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? hintBarcodeCnPadded : hintBarcodeEnPadded;
    }
    
    public static String getTitle(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "手动输入" : "Enter code";
    }
    
    public static String getSearchText(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "查询" : "Search";
    }
    
    public static String getFirst12CharsHint(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? hintFirst12Cn : hintFirst12En;
    }
    
    public static String getConfirmText(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? confirmCn : confirmEn;
    }
    
    public static String getCancelText(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? cancelCn : cancelEn;
    }
    
    /**
     * This getter and getBomType ignore language and return upper-case type names. BarcodeCacheDao
     * stores lower-case "sn" and "bom" instead.
     */
    public static String getSnType(final String language) {
	return "SN";
    }
    
    public static String getBomType(final String language) {
	return "BOM";
    }
    
    /**
     * Declared final like the next two. For a static method, final only prevents a subclass from
     * hiding it.
     */
    public static final String getHistoryRecords(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "历史记录" : "History Records";
    }
    
    public static final String getClearLabel(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "清空" : "Clear";
    }
    
    public static final String getClearHistoryPrompt(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "确定清除吗?" : "Clear scan history?";
    }
    
    public static String getOkText(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "确认" : "OK";
    }
    
    public static String getScanQrCodeLabel(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "扫一扫" : "Scan QR code";
    }
    
    public static String getCodeNotFoundMessage(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "没有扫描到任何信息" : "Code not found";
    }
    
    public static String getScanResultTitle(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "扫描结果" : "Scan result";
    }
    
    public static String getClickForDetailsText(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "点击查看详细信息" : "Click for details";
    }
    
    /**
     * The English text is "BOM", the same value getBomType returns.
     */
    public static String getCodeLabel(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "编码" : "BOM";
    }
    
    public static String getProductLabel(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "产品" : "Product";
    }
    
    public static String getModelLabel(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "型号" : "Model";
    }
    
    public static String getEnglishNameLabel(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "名称" : "English Name";
    }
    
    public static String getNetworkTimeoutMessage(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "网络连接超时，请稍后再试" : "Network connection timed out. Try again later.";
    }
    
    public static String getPackageLabel(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "封装形式" : "package";
    }
    
    public static String getOperatingWavelengthLabel(final String language) {
	// The English text is all lower case, while parseJson reads the key spelled
	// "operating_Wavelength".
	return language == null || !"en".equalsIgnoreCase(language) ? "工作波长" : "operating_wavelength";
    }
    
    public static String getRateLabel(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "速率" : "rate";
    }
    
    public static String getMaxOutputOpticalPowerLabel(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "最大输出光功率" : "maximum_Output_Optical_Power";
    }
    
    public static String getMinOutputOpticalPowerLabel(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "最小输出光功率" : "minimum_Output_Optical_Power";
    }
    
    /**
     * Every bilingual getter repeats the same test inline, so supporting another language means
     * changing each method.
     */
    public static String getMaxReceivingSensitivityLabel(final String language) {
	return language == null || !"en".equalsIgnoreCase(language) ? "接收灵敏度最大值" : "maximum_Receiving_Sensitivity";
    }

    
}
