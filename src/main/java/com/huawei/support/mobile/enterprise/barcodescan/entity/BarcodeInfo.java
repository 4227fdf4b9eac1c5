package com.huawei.support.mobile.enterprise.barcodescan.entity;

import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;

/**
 * 扫码结果信息
 */
@SuppressWarnings("rawtypes")
public class BarcodeInfo extends BaseEntity {
    
    /**
     * hasHtml标志
     */
    private String remark;
    
    /**
     * Only remark, remark2, proTime and revision carry inline notes here; the other fields are
     * plain strings filled one by one through their setters.
     */
    private String bom;
    
    private String docName;
    
    private String product;
    
    private String englishName;
    
    private String ibaName;
    
    private String model;
    
    private String url;
    
    private String dataType;
    
    private String refBoardId;
    
    private String packageName;
    
    private String operatingWavelength;
    
    private String rate;
    
    private String maxOutputPower;
    
    private String minOutputPower;
    
    private String maxReceivingSensitivity;
    
    private String opticalConnectorType;
    
    private String fiberType;
    
    private String fiberTypeEn;
    
    private String transportDistance;
    
    private String saturationOpticalPower;
    
    private String extinctionRatio;
    
    private String bomType;

    /**
     * Backs getRemark/setRemark. The field named remark is used for the hasHtml flag instead.
     */
    private String remark2;
    
    private String proTime;
    
    private String revision;
    /**
     * 解析json字符串
     * @param jsonString
     * @param clazz
     * @return BarcodeInfo
     */
    public BarcodeInfo fromJson(String jsonString, Class<? extends BarcodeInfo> clazz) {
        // The cast holds because parseFromJson below sends straight back here with the same class
        // argument.
        return (BarcodeInfo)super.parseFromJson(jsonString, clazz);
    }
    
    /**
     * Reads remark2, not remark. remark holds the hasHtml flag, so the two must not be merged.
     */
    public String getRemark() {
        return remark2;
    }

    public void setRemark(String remark2) {
        this.remark2 = remark2;
    }
    
    /**
     * @return the proTime
     */
    public String getProTime() {
        return proTime;
    }

    /**
     * @param proTime the proTime to set
     */
    public void setProTime(String proTime) {
        this.proTime = proTime;
    }
    
    /**
     * @return the revision
     */
    public String getRevision() {
        return revision;
    }

    /**
     * @param revision the revision to set
     */
    public void setRevision(String revision) {
        this.revision = revision;
    }


    /**
     * @return the hasHtml
     */
    public String getHasHtml() {
        return remark;
    }

    /**
     * @param hasHtml the hasHtml to set
     */
    public void setHasHtml(String hasHtml) {
        this.remark = hasHtml;
    }

    /**
     * @return the bom
     */
    public String getBom() {
        return bom;
    }

    /**
     * @param bom the bom to set
     */
    public void setBom(String bom) {
        this.bom = bom;
    }

    /**
     * @return the docName
     */
    public String getDocName() {
        return docName;
    }

    /**
     * @param docName the docName to set
     */
    public void setDocName(String docName) {
        this.docName = docName;
    }

    /**
     * @return the product
     */
    public String getProduct() {
        return product;
    }

    /**
     * @param product the product to set
     */
    public void setProduct(String product) {
        this.product = product;
    }

    /**
     * @return the englishName
     */
    public String getEnglishName() {
        return englishName;
    }

    /**
     * @param englishName the englishName to set
     */
    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    /**
     * @return the ibaName
     */
    public String getIbaName() {
        return ibaName;
    }

    /**
     * @param ibaName the ibaName to set
     */
    public void setIbaName(String ibaName) {
        this.ibaName = ibaName;
    }

    /**
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model the model to set
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }
    
    /**
     * @return the dataType
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * @param dataType the dataType to set
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * @return the refBoardId
     */
    public String getRefBoardId() {
        return refBoardId;
    }

    /**
     * @param refBoardId the refBoardId to set
     */
    public void setRefBoardId(String refBoardId) {
        this.refBoardId = refBoardId;
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * @param packageName the packageName to set
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * @return the operatingWavelength
     */
    public String getOperatingWavelength() {
        return operatingWavelength;
    }

    /**
     * @param operatingWavelength the operatingWavelength to set
     */
    public void setOperatingWavelength(String operatingWavelength) {
        this.operatingWavelength = operatingWavelength;
    }

    
    /**
     * @return the rate
     */
    public String getRate() {
        return rate;
    }

    /**
     * @param rate the rate to set
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * @return the maxOutputPower
     */
    public String getMaxOutputPower() {
        return maxOutputPower;
    }

    /**
     * @param maxOutputPower the maxOutputPower to set
     */
    public void setMaxOutputPower(String maxOutputPower) {
        this.maxOutputPower = maxOutputPower;
    }

    /**
     * @return the minOutputPower
     */
    public String getMinOutputPower() {
        return minOutputPower;
    }

    /**
     * @param minOutputPower the minOutputPower to set
     */
    public void setMinOutputPower(String minOutputPower) {
        this.minOutputPower = minOutputPower;
    }

    /* (non-Javadoc)
     * @see com.huawei.support.mobile.enterprise.common.entity.BaseEntity#parseFromJson(java.lang.String, java.lang.Class)
     */
    @Override
    public Object parseFromJson(String jsonString, Class clazz) {
        return fromJson(jsonString, clazz);
    }

    /**
     * @return the maxReceivingSensitivity
     */
    public String getMaxReceivingSensitivity() {
        return maxReceivingSensitivity;
    }

    /**
     * @param maxReceivingSensitivity the maxReceivingSensitivity to set
     */
    public void setMaxReceivingSensitivity(String maxReceivingSensitivity) {
        this.maxReceivingSensitivity = maxReceivingSensitivity;
    }

    /**
     * @return the opticalConnectorType
     */
    public String getOpticalConnectorType() {
        return opticalConnectorType;
    }

    /**
     * @param opticalConnectorType the opticalConnectorType to set
     */
    public void setOpticalConnectorType(String opticalConnectorType) {
        this.opticalConnectorType = opticalConnectorType;
    }

    /**
     * @return the transportDistance
     */
    public String getTransportDistance() {
        return transportDistance;
    }

    /**
     * @param transportDistance the transportDistance to set
     */
    public void setTransportDistance(String transportDistance) {
        this.transportDistance = transportDistance;
    }

    /**
     * @return the saturationOpticalPower
     */
    public String getSaturationOpticalPower() {
        return saturationOpticalPower;
    }

    /**
     * @param saturationOpticalPower the saturationOpticalPower to set
     */
    public void setSaturationOpticalPower(String saturationOpticalPower) {
        this.saturationOpticalPower = saturationOpticalPower;
    }

    /**
     * @return the extinctionRatio
     */
    public String getExtinctionRatio() {
        return extinctionRatio;
    }

    /**
     * @param extinctionRatio the extinctionRatio to set
     */
    public void setExtinctionRatio(String extinctionRatio) {
        this.extinctionRatio = extinctionRatio;
    }
    
    /**
     * @return the fiberType
     */
    public String getFiberType() {
        return fiberType;
    }

    /**
     * @param fiberType the fiberType to set
     */
    public void setFiberType(String fiberType) {
        this.fiberType = fiberType;
    }

    /**
     * @return the fiberTypeEn
     */
    public String getFiberTypeEn() {
        return fiberTypeEn;
    }

    /**
     * @param fiberTypeEn the fiberTypeEn to set
     */
    public void setFiberTypeEn(String fiberTypeEn) {
        this.fiberTypeEn = fiberTypeEn;
    }

    /**
     * @return the bomType
     */
    public String getBomType() {
        return bomType;
    }

    /**
     * @param bomType the bomType to set
     */
    public void setBomType(String bomType) {
        this.bomType = bomType;
    }
    
}
