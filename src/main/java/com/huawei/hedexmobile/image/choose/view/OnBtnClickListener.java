package com.huawei.hedexmobile.image.choose.view;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 标题栏按钮的监听
 * 
 */
public interface OnBtnClickListener
{
    /**
     * 点击监听接口
     * 
     * @param v
     */
    void onClick(View v);

    /**
     * 多选框勾选监听
     * 
     * @param btn
     */
    void onCheckedChanged(CompoundButton btn);

}
