/*
 * Receives the result of the remote category request for the forum fragment. On failure it falls
 * back to the locally stored categories. On success it saves the returned category array locally
 * and has the fragment parse the same JSON text.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BaseEntity;
import com.huawei.hedex.mobile.enterprise.bbs.entity.ContentEntity;
import com.huawei.hedex.mobile.enterprise.bbs.helper.CategoryLoaderHelper;

import org.json.JSONArray;

class CategoryLoadCallback implements ContentCallback {
    final BBSFragment fragment;

    CategoryLoadCallback(BBSFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(int errorCode, String msg) {
        Logger.debug(BBSFragment.TAG, "[onFailed] error code : " + errorCode + ",msg : " + msg);
        fragment.loadLocalCategories();
    }

    @Override
    public void onSuccessed(BaseEntity<? extends Object> result) {
        Logger.debug(BBSFragment.TAG, "[onSuccessed] .");
        // Results of any other entity type are ignored, leaving the current categories as they
        // are.
        if (result instanceof ContentEntity) {
            JSONArray array = JsonUtils.getJSONArray(((ContentEntity) result).getBody(), "categorys");
            // An empty array neither overwrites the saved copy nor triggers a reparse.
            if (array.length() > 0) {
                String jsonString = array.toString();
                CategoryLoaderHelper.saveLocalCategory(fragment.getActivity(), jsonString);
                fragment.parseCategories(jsonString);
            }
        }
    }

    @Override
    public void onStart(String url) {
        Logger.debug(BBSFragment.TAG, "[onStart] url : " + url);
    }
}
