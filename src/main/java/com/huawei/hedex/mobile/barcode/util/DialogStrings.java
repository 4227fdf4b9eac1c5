/*
 * Supplies fixed texts for barcode dialogs and messages in English or Chinese, picked by a
 * language string.
 */
package com.huawei.hedex.mobile.barcode.util;

public class DialogStrings {

	private static String confirmTextZh = "确认";
	private static String confirmTextEn = "Confirm";
	private static String cancelTextZh = "取消";
	private static String cancelTextEn = "Cancel";
	private static String cameraUnavailableEn = "Camera unavailable. To allow access to the camera, go to Settings and change the settings.";
	private static String cameraUnavailableZh = "无法使用相机请在“设置”中允许访问相机";
	private static String barcodeLabelZh = "条码或者二维码号码为:";
	private static String barcodeLabelEn = "Barcode or QR code:";

	/**
	 * Only a case-insensitive match of the whole string "en" picks English: "EN" gives Confirm,
	 * while "en-US", "fr" or null fall back to the Chinese text. The other getters use the same
	 * rule.
	 */
	public static String getConfirmText(String language) {
		return (language != null && "en".equalsIgnoreCase(language)) ? confirmTextEn : confirmTextZh;
	}
	
	public static String getCancelText(String language) {
		return (language != null && "en".equalsIgnoreCase(language)) ? cancelTextEn : cancelTextZh;
	}

	public static String getCameraUnavailableText(String language) {
		return (language != null && "en".equalsIgnoreCase(language)) ? cameraUnavailableEn : cameraUnavailableZh;
	}
	
	public static String getBarcodeLabel(String language) {
		return (language != null && "en".equalsIgnoreCase(language)) ? barcodeLabelEn : barcodeLabelZh;
	}

	public static String getIncorrectBarcodeText(String language) {
		// Unlike the other getters, this one keeps its texts as literals in the method rather than
		// in fields.
		return (language != null && "en".equalsIgnoreCase(language)) ? "Incorrect barcode !" : "未能识别的数据格式 !";
	}
}
