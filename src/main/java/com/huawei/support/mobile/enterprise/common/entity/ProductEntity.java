/*
 * Record of a product application: its apply id and time, contract number, esn, product name and a
 * numeric processing state, converted to and from JSON through BaseEntity. The STATE constants
 * name the four expected values of state, from 0 to 3. Both parsers funnel into the string
 * overload, where empty text returns null.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class ProductEntity extends BaseEntity<ProductEntity> {

    /**
     * 申请待处理
     */
    public static final int STATE_PENDING = 0;

    /**
     * 申请处理中
     */
    public static final int STATE_DEALING = 1;

    /**
     * 申请通过
     */
    public static final int STATE_SUCDESSED = 2;

    /**
     * 申请失败
     */
    public static final int STATE_FAILED = 3;

    public static ProductEntity parseFromJson(String json) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        ProductEntity entity = new ProductEntity();
        return entity.parseFromJson(json, ProductEntity.class);

    }

    public static ProductEntity parseFromJson(JSONObject json) {
        // A null JSONObject gives null. Otherwise it is serialized to text and decoded by the
        // string overload.
        return (json == null) ? null : parseFromJson(json.toString());
    }

    // 申请ID
    private String applyId;

    // 申请时间
    private String applyTime;

    // 合同号
    private String contractNo;

    private String esn;

    // 产品名称
    private String productName;

    // 处理状态
    private int state;

    public String asString() {
        return super.asString(this);
    }

    public String getApplyId() {
        return applyId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getEsn() {
        return esn;
    }

    public String getProductName() {
        return productName;
    }

    public int getState() {
        return state;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Any int is stored, and nothing checks that it is one of the STATE constants. A new instance
     * starts at 0, which equals STATE_PENDING.
     */
    public void setState(int state) {
        this.state = state;
    }

}
