/*
 * Base activity that records its page title in the shared common parameters under the "ti" key on
 * create and again on each resume.
 */
package com.huawei.hedex.mobile.common.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * 所有Activity继承此基类
 *
 */
public class BaseActivity extends Activity {

    /**
     * 获取页面标题，基类的实现将返回null
     * 
     * @return 页面标题
     */
    public String getPageTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // putParam ignores a null or empty title, so the previous page's title stays.
        CommonParams.putParam(ParamKey.pageTitle, getPageTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();

        CommonParams.putParam(ParamKey.pageTitle, getPageTitle());
    }

}
