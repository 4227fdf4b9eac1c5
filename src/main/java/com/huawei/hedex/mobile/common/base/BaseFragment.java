/*
 * Base support-library fragment that writes its page title to the shared common parameters under
 * "ti" when created and on each resume, like BaseActivity.
 */
package com.huawei.hedex.mobile.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 所有Fragment继承此基类
 * 
 */
public class BaseFragment extends Fragment {

    /**
     * 获取页面标题，基类的实现将返回null
     * 
     * @return 页面标题
     */
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonParams.putParam(ParamKey.pageTitle, getPageTitle());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because putParam skips null titles, a fragment that keeps the null default leaves the
        // last title in place.
        CommonParams.putParam(ParamKey.pageTitle, getPageTitle());
    }

}
