package com.huawei.support.mobile.enterprise.module.product.render;

import com.huawei.support.mobile.enterprise.common.render.OnStartListener;
import com.huawei.support.mobile.enterprise.common.entity.ProductEntity;

import java.util.List;

/**
 * @ClassName: ProductRender
 * @Description:产品render
 * 
 */
public interface ProductRender extends OnStartListener {
    /**
     * 
     * @Title: onLoadProductsSuccessed
     * @Description: 请求数据成功
     * @param products
     *            List<ProductEntity>
     * @return void void
     */
    void onLoadProductsSuccessed(List<ProductEntity> products);

    /**
     * 
     * @Title: onLoadProductsFailed
     * @Description: 请求数据失败
     * @param errCode
     *            int
     * @param errMsg
     *            String
     * @return void void
     */
    void onLoadProductsFailed(int errCode, String errMsg);
}
