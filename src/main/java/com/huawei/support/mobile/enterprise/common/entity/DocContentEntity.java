/*
 * Document descriptor with ids, names, product, language and a top height, converted to and from
 * JSON through the BaseEntity helpers. The JSONObject parser serializes back to text and reuses
 * the string parser, so both paths share one decoding rule. In a new instance topHeight starts at
 * 0 and every string field at null.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import org.json.JSONObject;

public class DocContentEntity extends BaseEntity<DocContentEntity> {
    
    // 条形码
    private String barcode;
    
    // 目录ID
    private String directoryid;
    
    // 文件ID
    private String documentid;
    
    // 文件名称
    private String documentname;
    
    private String mid;
    
    private String pbiid;
    
    // 产品名称
    private String pname;
    
    // 资源语言
    private String resourcelang;
    
    // 文档上边栏高度
    private int topHeight = 0;
    
    public static DocContentEntity parseFromJson(String json) {
        // Null or empty text returns null before any instance is made. Otherwise a throwaway
        // instance runs the inherited decoder, and the method returns the decoded object, not that
        // instance.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        
        DocContentEntity entity = new DocContentEntity();
        return entity.parseFromJson(json, DocContentEntity.class);
    }
    
    public static DocContentEntity parseFromJson(JSONObject json) {
        return (json == null) ? null : parseFromJson(json.toString());
    }
    
    /**
     * Serializes this instance with JsonUtil through the inherited asString.
     */
    public String asString() {
        return super.asString(this);
    }
    
    public String getBarcode() {
        return barcode;
    }
    
    public String getDirectoryid() {
        return directoryid;
    }
    
    public String getDocumentid() {
        return documentid;
    }
    
    public String getDocumentname() {
        return documentname;
    }
    
    public String getMid() {
        return mid;
    }
    
    public String getPbiid() {
        return pbiid;
    }
    
    public String getPname() {
        return pname;
    }
    
    public String getResourcelang() {
        return resourcelang;
    }
    
    public int getTopHeight() {
        return topHeight;
    }
    
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
    
    public void setDirectoryid(String directoryid) {
        this.directoryid = directoryid;
    }
    
    public void setDocumentid(String documentid) {
        this.documentid = documentid;
    }
    
    public void setDocumentname(String documentname) {
        this.documentname = documentname;
    }
    
    public void setMid(String mid) {
        this.mid = mid;
    }
    
    public void setPbiid(String pbiid) {
        this.pbiid = pbiid;
    }
    
    public void setPname(String pname) {
        this.pname = pname;
    }
    
    public void setResourcelang(String resourcelang) {
        this.resourcelang = resourcelang;
    }
    
    /**
     * No range check is made, so any int, including a negative one, is stored.
     */
    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }
    
}
