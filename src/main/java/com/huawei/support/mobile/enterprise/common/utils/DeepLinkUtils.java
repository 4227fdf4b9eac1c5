/*
 * Turns a deep-link Uri, taken from an Intent or a scan, into a local web page URL. buildUrl
 * checks the link prefix, reads the query parameters and picks a list page or a content page by
 * the SupportType code. Each parameter is written through appendParam. A missing or non-numeric
 * type sets a static flag that callers read and reset through the getter and setter.
 */
package com.huawei.support.mobile.enterprise.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.jsupdate.WebPageUrls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeepLinkUtils {
	private static final String logTag = DeepLinkUtils.class.getSimpleName();
	/**
	 * Shared by all calls and threads. buildUrl only ever sets it to true, so it stays set until
	 * setInvalidTypeFlag clears it.
	 */
	private static boolean invalidTypeFlag = false;

	private static String getScheme(Context mContext){
		ServerUrlManager serverUrlManager = ServerUrlManager.getInstance();
		return serverUrlManager.getPropertyUrl("fastarrival");
	}

	public static String parseIntent(Context mContext, Intent intent, boolean isfromScan)
	{
		if (intent == null)
		{
			return null;
		}

		return buildUrl(mContext,intent.getData(),isfromScan);
	}

	public static String buildUrl(Context mContext, Uri uri,boolean isfromScan)
	{
		String pbiId = null;
		String pname = null;
		String directoryId = null;
		String prodLang = null;
		String documentId = null;
		String documentName = null;
		String resourceLang = null;
		String mid = null;
		String barcode = null;
		String createtime = null;

		int pType = -1;

		StringBuilder url = null;

		String clickFrom = null;

		// Links that match neither prefix return null without touching invalidTypeFlag.
		if(!isFastArrivalUri(mContext,uri)){
			return null;
		}

		mid = uri.getQueryParameter("mid");
		documentId = uri.getQueryParameter("documentid");
		documentName = uri.getQueryParameter("documentname");
		resourceLang = uri.getQueryParameter("resourcelang");
		pbiId = uri.getQueryParameter("pbiid");
		pname = uri.getQueryParameter("pname");
		directoryId = uri.getQueryParameter("directoryid");
		createtime = uri.getQueryParameter("createtime");

		String typeStr = uri.getQueryParameter("type");
		prodLang =uri.getQueryParameter("prodlang");

		clickFrom = uri.getQueryParameter("clickfrom");

		barcode = uri.getQueryParameter("barcode");

		if (TextUtils.isEmpty(clickFrom)) {
			clickFrom = "qcode";
		}

		try {
			// Integer.parseInt also throws NumberFormatException on null, so a missing type
			// becomes -1 as well.
			pType = Integer.parseInt(typeStr);
		} catch (NumberFormatException nfe) {
			pType = -1;
		}

		// Only -1 raises the flag. A numeric but unknown type such as 7 falls to the final else
		// and returns null with the flag untouched.
		if (pType == -1) {
			invalidTypeFlag = true;
			return null;
		}else {
			url = new StringBuilder(WebPageUrls.getInstance().getBaseUrl());

			if ((pType == SupportType.SUP_DOC_LIST.getCode()) || (pType == SupportType.SUP_KB_LIST.getCode()))
			{
				// Here pType is 2 or 3. A value of 2 (SUP_DOC_LIST) gives SUP_DOC, and 3 gives
				// SUP_KB, as the mid value.
				String baseStr = pType == 2 ? "SUP_DOC" : "SUP_KB";
				url.append("page/doc.html?");
				appendParam(url, "mid", baseStr, true);
				appendParam(url, "pbiid", pbiId, false);
				appendParam(url, "pname", pname, false);
				appendParam(url, "prodlang", prodLang, false);
			}
			else if ((pType == SupportType.SUP_DOC.getCode()) || (pType == SupportType.SUP_KB.getCode()))
			{
				// Example with isfromScan false: type=0&mid=m1&documentid=d1 yields base +
				// page/docContent.html?mid=m1&documentid=d1&documentname=&resourcelang=&pbiid=&pname=&directoryid=&isFromScan=0&isScan=1&clickfrom=qcode.
				url.append("page/docContent.html?");
				appendParam(url, "mid", mid, true);
				appendParam(url, "documentid", documentId, false);
				appendParam(url, "documentname", documentName, false);
				appendParam(url, "resourcelang", resourceLang, false);
				appendParam(url, "pbiid", pbiId, false);
				appendParam(url, "pname", pname, false);

				if (pType == SupportType.SUP_DOC.getCode())
					appendParam(url, "directoryid", directoryId, false);
				else
					appendParam(url, "createtime", createtime, false);
			}
			else
			{
				return null;
			}

			if(isfromScan){
				url.append("&isFromScan=1");
			}else{
				url.append("&isFromScan=0");
			}

			if(!TextUtils.isEmpty(barcode)){
				// barcode and clickfrom are added URL-encoded.
				appendParam(url, "barcode", barcode, false);
			}

			url.append("&isScan=1");
			appendParam(url, "clickfrom", clickFrom, false);
		}


		return url.toString();
	}

	/**
	 * Appends a URL-encoded query parameter; the first parameter is written without a leading '&'.
	 */
	private static void appendParam(StringBuilder url, String key, String value, boolean hasSymbol)
	{
		String valueTemp = "";
		// Null and empty values both become an empty string, so the key is still written as key=
		// rather than skipped.
		if (TextUtils.isEmpty(value)) {
			valueTemp = "";
		} else {
			valueTemp = value;
		}
		if (!hasSymbol) {
			url.append("&");
		}
		try {
			valueTemp = URLEncoder.encode(valueTemp, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.logThrowable(logTag, e);
		}

		// URLEncoder writes spaces as +, which is turned into %20, so "a b" becomes a+b and then
		// a%20b. A literal + was already encoded as %2B and is unaffected.
		if (!TextUtils.isEmpty(valueTemp)) {
			valueTemp = valueTemp.replace("+", "%20");
		}

		url.append(key).append("=").append(valueTemp);
	}

	public static void setInvalidTypeFlag(boolean invalidTypeFlag)
	{
		DeepLinkUtils.invalidTypeFlag = invalidTypeFlag;
	}

	public static boolean getInvalidTypeFlag()
	{
		return invalidTypeFlag;
	}

	private static boolean isFastArrivalUri(Context mContext,Uri uri) {
		boolean isFastArrivalFlg = false;
		if(uri != null){
			String scheme = getScheme(mContext);
			// Plain prefix match of the whole Uri string, against either a fixed app scheme or the
			// fastarrival URL from ServerUrlManager.
			if((uri.toString().startsWith("com.huawei.support.mobile.enterprise://enterprise/open"))||(uri.toString().startsWith(scheme))){
				isFastArrivalFlg = true;
			}
		}

		return isFastArrivalFlg;
	}

	/**
	 * Uses the same parse as buildUrl but accepts any integer except -1. So type=7 passes here,
	 * yet buildUrl still returns null for it.
	 */
	public static boolean hasValidType(Uri uri) {
		String typeStr = uri.getQueryParameter("type");
		int pType = -1;

		try {
			pType = Integer.parseInt(typeStr);
		} catch (NumberFormatException nfe) {
			pType = -1;
		}

    	return pType != -1;
    }
}
