package com.huawei.support.mobile.enterprise.module.product.render;

import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.support.mobile.enterprise.common.render.OnStartListener;
import com.huawei.support.mobile.enterprise.common.entity.RegistProductEntity;

/**
 * @ClassName: ProRegisterRender
 * @Description: 注册相关attr renderer
 * 
 */
public interface ProRegisterRender extends OnStartListener {
    /**
     * @Title: onGetUserInfoSuccessed
     * @Description: 获取用户信息成功返回
     * @param userInfo
     *            LocalUserInfo
     * @return void void
     */
    void onGetUserInfoSuccessed(LocalUserInfo userInfo);

    /**
     * 
     * @Title: onGetProductInfoSuccessed
     * @Description: 获取产品信息成功返回
     * @param productInfo
     *            String
     * @param productType
     *            String
     * @return void void
     */
    void onGetProductInfoSuccessed(String productInfo, String productType);

    /**
     * 
     * @Title: onRegistSuccessed
     * @Description: 注册成功返回
     * @param expressNo
     *            RegistProductEntity
     * @return void void
     */
    void onRegistSuccessed(RegistProductEntity expressNo);

    /**
     * @Title: onGetUserInfoFailed
     * @Description: 获取用户信息失败返回
     * @param errCode
     *            int
     * @param errMsg
     *            String
     * @return void void
     */
    void onGetUserInfoFailed(int errCode, String errMsg);

    /**
     * @Title: onGetProductInfoFailed
     * @Description: 获取产品信息失败返回
     * @param errCode
     *            int
     * @param errMsg
     *            String
     * @return void void
     */
    void onGetProductInfoFailed(int errCode, String errMsg);

    /**
     * 
     * @Title: onRegistFailed
     * @Description: 注册失败返回
     * @param errCode
     *            int
     * @param errMsg
     *            String
     * @return void void
     */
    void onRegistFailed(int errCode, String errMsg);
}
