package com.huawei.support.mobile.enterprise.module.favorite.jsintf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.huawei.support.mobile.enterprise.StorageMountedApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The favourites page's actions (addFavoritepage:, getFavoriteList:, delFavoriteData:) as
 * FavoriteIntf runs them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StorageMountedApplication.class)
public class FavoriteIntfTest {

    /** The JSON argument of the page callback the last loaded URL calls. */
    private static JSONObject answer(WebView webView, String callback) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:HW.Nativ.MyFavorites." + callback + "('";
        assertEquals(prefix, url.substring(0, prefix.length()));
        String arg = url.substring(prefix.length(), url.length() - 2);
        return new JSONObject(arg.replace("\\\"", "\"").replace("\\\\", "\\"));
    }

    @Test
    public void pagesAreAddedListedInPagesAndDeleted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FavoriteIntf intf = new FavoriteIntf(activity);
        WebView webView = new WebView(activity);

        intf.addFavorite("{\"name\":\"Router guide\",\"url\":\"http://127.0.0.1:18080/doc?id=1\"}");
        intf.addFavorite("{\"name\":\"Router guide\",\"url\":\"http://127.0.0.1:18080/doc?id=2\"}");
        intf.addFavorite("{\"name\":\"Switch manual\",\"url\":\"http://127.0.0.1:18080/doc?id=3\"}");

        intf.sendFavoriteList(webView, "{\"curIdx\":0,\"pageSize\":2}");
        JSONObject page = answer(webView, "getFavoriteListResp");
        assertEquals(3, page.getInt("totalSize"));
        JSONArray items = page.getJSONArray("dataList");
        assertEquals(2, items.length());
        assertEquals("Switch manual", items.getJSONObject(0).getString("name"));
        assertEquals("Router guide1", items.getJSONObject(1).getString("name"));
        int last = items.getJSONObject(1).getInt("id");

        intf.sendFavoriteList(webView, "{\"curIdx\":" + last + ",\"pageSize\":2}");
        items = answer(webView, "getFavoriteListResp").getJSONArray("dataList");
        assertEquals(1, items.length());
        assertEquals("Router guide", items.getJSONObject(0).getString("name"));
        assertEquals("http://127.0.0.1:18080/doc?id=1", items.getJSONObject(0).getString("url"));
        int first = items.getJSONObject(0).getInt("id");

        intf.sendDeleteResult(webView, "{\"idList\":[{\"id\":" + first + "},{\"id\":" + last + "}]}");
        assertEquals(0, answer(webView, "delFavoriteDataResp").getInt("rcode"));
        intf.sendFavoriteList(webView, "{\"curIdx\":0,\"pageSize\":10}");
        page = answer(webView, "getFavoriteListResp");
        assertEquals(1, page.getInt("totalSize"));
        assertEquals("Switch manual", page.getJSONArray("dataList").getJSONObject(0).getString("name"));

        // an id that is gone is reported back
        intf.sendDeleteResult(webView, "{\"idList\":[{\"id\":" + first + "}]}");
        JSONObject failed = answer(webView, "delFavoriteDataResp");
        assertEquals(-1, failed.getInt("rcode"));
        assertEquals(first, failed.getJSONArray("errorMsg").getJSONObject(0).getInt("id"));
    }
}
