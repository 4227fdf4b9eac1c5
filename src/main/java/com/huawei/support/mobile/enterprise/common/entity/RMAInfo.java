/*
 * Holds one RMA record as a dozen string fields. It is built from JSON text or a JSONObject
 * through the inherited BaseEntity parser, and asString hands the instance to the inherited
 * formatter. Both parse paths end in the string overload, which returns null for null or empty
 * text before any parsing starts; a JSONObject is first turned back into text.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * RMAInfo
 * 
 */
public class RMAInfo extends BaseEntity<RMAInfo>
{
    
    /**
     * Field names keep the underscore-and-capitals form, and the accessors repeat it verbatim;
     * setters take camelCase parameters but assign these same fields.
     */
    private String rma_CODE;
    
    private String creation_DATE;
    
    private String status;
    
    private String customer_SIGN_IN_DATE;
    
    private String good_PARTS_DELIVERY_DATE;
    
    private String require_ITEM;
    
    private String require_ITEM_DESC;
    
    /**
     * Quantities are kept as strings, so no numeric conversion happens here, unlike
     * SparePartRMAEntity, which holds its quantities as int.
     */
    private String require_QTY;
    
    private String confirm_ITEM;
    
    private String confirm_ITEM_DESC;
    
    private String confirm_QTY;
    
    private String service_TYPE;
    
    /**
     * Returns null when jsonString is null or has length zero, as TextUtils.isEmpty reports.
     * Otherwise a throwaway instance calls the inherited parseFromJson with RMAInfo.class, and
     * that call's result is returned as is.
     */
    public static RMAInfo parseFromJson(String jsonString)
    {
        if (TextUtils.isEmpty(jsonString))
        {
            return null;
        }
        RMAInfo collectorEntity = new RMAInfo();
        return collectorEntity.parseFromJson(jsonString, RMAInfo.class);
    }
    
    public static RMAInfo parseFromJson(JSONObject jsonObject)
    {
        // A null object yields null. An empty JSONObject serialises to "{}", which is not empty
        // text, so it still reaches the parser.
        return (jsonObject == null) ? null : parseFromJson(jsonObject.toString());
    }
    
    public String asString()
    {
        // Delegates to the inherited asString overload, passing this instance as the argument.
        return super.asString(this);
    }
    
    public String getConfirm_ITEM()
    {
        return confirm_ITEM;
    }
    
    public String getConfirm_ITEM_DESC()
    {
        return confirm_ITEM_DESC;
    }
    
    public String getConfirm_QTY()
    {
        return confirm_QTY;
    }
    
    public String getCreation_DATE()
    {
        return creation_DATE;
    }
    
    public String getCustomer_SIGN_IN_DATE()
    {
        return customer_SIGN_IN_DATE;
    }
    
    public String getGood_PARTS_DELIVERY_DATE()
    {
        return good_PARTS_DELIVERY_DATE;
    }
    
    public String getRequire_ITEM()
    {
        return require_ITEM;
    }
    
    public String getRequire_ITEM_DESC()
    {
        return require_ITEM_DESC;
    }
    
    public String getRequire_QTY()
    {
        return require_QTY;
    }
    
    public String getRma_CODE()
    {
        return rma_CODE;
    }
    
    public String getService_TYPE()
    {
        return service_TYPE;
    }
    
    public String getStatus()
    {
        return status;
    }
    
    /**
     * Setters store the parameter straight into the field with no trimming or validation, and null
     * is stored as given.
     */
    public void setConfirm_ITEM(String confirmItem)
    {
        confirm_ITEM = confirmItem;
    }
    
    public void setConfirm_ITEM_DESC(String confirmItemDesc)
    {
        confirm_ITEM_DESC = confirmItemDesc;
    }
    
    public void setConfirm_QTY(String confirmQty)
    {
        confirm_QTY = confirmQty;
    }
    
    public void setCreation_DATE(String creationDate)
    {
        creation_DATE = creationDate;
    }
    
    public void setCustomer_SIGN_IN_DATE(String customerSignInDate)
    {
        customer_SIGN_IN_DATE = customerSignInDate;
    }
    
    public void setGood_PARTS_DELIVERY_DATE(String goodPartsDeliveryDate)
    {
        good_PARTS_DELIVERY_DATE = goodPartsDeliveryDate;
    }
    
    public void setRequire_ITEM(String requireItem)
    {
        require_ITEM = requireItem;
    }
    
    public void setRequire_ITEM_DESC(String requireItemDesc)
    {
        require_ITEM_DESC = requireItemDesc;
    }
    
    public void setRequire_QTY(String requireQty)
    {
        require_QTY = requireQty;
    }
    
    public void setRma_CODE(String rmaCode)
    {
        rma_CODE = rmaCode;
    }
    
    public void setService_TYPE(String serviceType)
    {
        service_TYPE = serviceType;
    }
    
    public void setStatus(String status)
    {
        this.status = status;
    }
}
