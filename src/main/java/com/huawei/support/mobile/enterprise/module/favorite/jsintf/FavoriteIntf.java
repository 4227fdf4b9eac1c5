package com.huawei.support.mobile.enterprise.module.favorite.jsintf;

import android.content.Context;
import android.webkit.WebView;

import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.module.favorite.biz.ManageFavoriteDao;

import java.util.Locale;

/**
 * java script interface for invoking favorite
 */
public class FavoriteIntf {
    /**
     * ManageFavoriteDao
     */
    ManageFavoriteDao dao;

    /**
     * Context
     */
    private Context context;

    /**
     * construct method
     * 
     * @param context
     */
    public FavoriteIntf(Context context) {
        super();
        this.context = context;
        dao = new ManageFavoriteDao();

    }

    /**
     * send favorite list
     * 
     * @param webview
     * @param json paging info
     */
    public void sendFavoriteList(WebView webview, String json) {
        // listData stays null when json is null or empty, which leads to a null result being sent
        // to the page.
        RequesDownList listData = null;
        // get paging info from the page
        if (json != null && !json.equals("")) {
            listData = (RequesDownList) JsonUtil.fromJson(json, new FavoriteListToken(this)
                    .getType());
        }
        String url;
        if (null != listData) {
            // pageSize is unboxed with intValue, so the paging JSON has to carry a pageSize
            // whenever it is parsed.
            url = dao.getFavoriteEntities(context, listData.curIdx, listData.pageSize
                    .intValue());
        } else {
            url = null;
        }
        // The result is escaped because it is placed inside a single-quoted JavaScript literal in
        // a javascript: URL.
        webview.loadUrl("javascript:HW.Nativ.MyFavorites.getFavoriteListResp('"
                + toJsStringContent(url) + "')");
    }

    /**
     * escape a value for use inside a single-quoted java script string literal
     * 
     * @param value the value to escape, may be null
     * @return escaped value, or null when value is null
     */
    private static String toJsStringContent(String value) {
        // Null passes through and is concatenated as the text "null" inside the quotes.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029' || c == '<' || c == '>'
                            || c == '%') {
                        sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * add favorite
     * 
     * @param json
     */
    public void addFavorite(String json) {
        if (json == null) {
            return;
        }
        dao.addFavorite(context, json);
    }

    /**
     * send back delete favorite result
     * 
     * @param webview
     * @param json contains the ids of the favorites to delete
     */
    public void sendDeleteResult(WebView webview, String json) {
        // Null or empty input sends no callback to the page at all.
        if (json == null || json.equals("")) {
            return;
        }
        String failedids = dao.deleteFavorite(context, json);
        webview.loadUrl("javascript:HW.Nativ.MyFavorites.delFavoriteDataResp('"
                + toJsStringContent(failedids) + "')");
    }
}
