package com.huawei.hedex.mobile.common.base;

import android.support.v4.app.FragmentActivity;

/**
 * 所有FragmentActivity继承此基类
 * 
 */
public class BaseFragmentActivity extends FragmentActivity {

}
