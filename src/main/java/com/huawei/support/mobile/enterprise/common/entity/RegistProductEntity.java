package com.huawei.support.mobile.enterprise.common.entity;

/**
 * Holds the fields of a product registration; all values are plain strings except the favourite
 * flag.
 */
public class RegistProductEntity extends BaseEntity<RegistProductEntity>
{
    /**
     * Holds either a serial number or an RMA number, per the inline comment, so callers must not
     * assume one format.
     */
    private String esnNo; // 序列号或RMA号
    
    /**
     * With a boolean field named isAddFav the accessors are isAddFav and setAddFav, and the stored
     * key stays isAddFav for reflective serialisation.
     */
    private boolean isAddFav;
    
    private String userId; // 用户帐号
    
    private String productName; // 产品名
    
    private String company; // 公司
    
    private String phone; // 电话
    
    private String purchaseChannel; // 产品获取渠道
    
    private String purchaseDate; // 产品获取时间
    
    private String address; // 地址
    
    private String email; // 邮箱
    
    private String account; // 账号
    
    private String contractNo; // 合同号
    
    /**
     * The zhName and enName pair mirror the second-level area names, matching the fields of the
     * zone entities.
     */
    private String zhName; // 二级区域中文名
    
    private String enName; // 二级区域英文名
    
    /**
     * Area ids are kept as strings, not numbers, so leading zeros or non-numeric ids survive
     * unchanged.
     */
    private String firstAreaId; // 一级区域id
    
    private String secAreaId; // 二级区域id
    
    private String secPhoneNum; // 二级区域电话
    
    /**
     * Delegates to the base serialiser, which receives this instance explicitly.
     */
    public String asString()
    {
        return super.asString(this);
    }
    
    /**
     * @return the account
     */
    public String getAccount()
    {
        return account;
    }
    
    /**
     * @return the address
     */
    public String getAddress()
    {
        return address;
    }
    
    /**
     * @return the company
     */
    public String getCompany()
    {
        return company;
    }
    
    /**
     * @return the contractNo
     */
    public String getContractNo()
    {
        return contractNo;
    }
    
    /**
     * @return the email
     */
    public String getEmail()
    {
        return email;
    }
    
    /**
     * @return the enName
     */
    public String getEnName()
    {
        return enName;
    }
    
    /**
     * @return the esnNo
     */
    public String getEsnNo()
    {
        return esnNo;
    }
    
    /**
     * @return the firstAreaId
     */
    public String getFirstAreaId()
    {
        return firstAreaId;
    }
    
    /**
     * @return the phone
     */
    public String getPhone()
    {
        return phone;
    }
    
    /**
     * @return the productName
     */
    public String getProductName()
    {
        return productName;
    }
    
    /**
     * @return the purchaseChannel
     */
    public String getPurchaseChannel()
    {
        return purchaseChannel;
    }
    
    /**
     * @return the purchaseDate
     */
    public String getPurchaseDate()
    {
        return purchaseDate;
    }
    
    /**
     * @return the secAreaId
     */
    public String getSecAreaId()
    {
        return secAreaId;
    }
    
    /**
     * @return the secPhoneNum
     */
    public String getSecPhoneNum()
    {
        return secPhoneNum;
    }
    
    /**
     * @return the userId
     */
    public String getUserId()
    {
        return userId;
    }
    
    /**
     * @return the zhName
     */
    public String getZhName()
    {
        return zhName;
    }
    
    /**
     * @return the isAddFav
     */
    public boolean isAddFav()
    {
        return isAddFav;
    }
    
    /**
     * @param account the account to set
     */
    public void setAccount(String account)
    {
        this.account = account;
    }
    
    /**
     * @param isAddFav the isAddFav to set
     */
    public void setAddFav(boolean isAddFav)
    {
        this.isAddFav = isAddFav;
    }
    
    /**
     * @param address the address to set
     */
    public void setAddress(String address)
    {
        this.address = address;
    }
    
    /**
     * @param company the company to set
     */
    public void setCompany(String company)
    {
        this.company = company;
    }
    
    /**
     * @param contractNo the contractNo to set
     */
    public void setContractNo(String contractNo)
    {
        this.contractNo = contractNo;
    }
    
    /**
     * @param email the email to set
     */
    public void setEmail(String email)
    {
        this.email = email;
    }
    
    /**
     * @param enName the enName to set
     */
    public void setEnName(String enName)
    {
        this.enName = enName;
    }
    
    /**
     * @param esnNo the esnNo to set
     */
    public void setEsnNo(String esnNo)
    {
        this.esnNo = esnNo;
    }
    
    /**
     * @param firstAreaId the firstAreaId to set
     */
    public void setFirstAreaId(String firstAreaId)
    {
        this.firstAreaId = firstAreaId;
    }
    
    /**
     * @param phone the phone to set
     */
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    /**
     * @param productName the productName to set
     */
    public void setProductName(String productName)
    {
        this.productName = productName;
    }
    
    /**
     * @param purchaseChannel the purchaseChannel to set
     */
    public void setPurchaseChannel(String purchaseChannel)
    {
        this.purchaseChannel = purchaseChannel;
    }
    
    /**
     * @param purchaseDate the purchaseDate to set
     */
    public void setPurchaseDate(String purchaseDate)
    {
        this.purchaseDate = purchaseDate;
    }
    
    /**
     * @param secAreaId the secAreaId to set
     */
    public void setSecAreaId(String secAreaId)
    {
        this.secAreaId = secAreaId;
    }
    
    /**
     * @param secPhoneNum the secPhoneNum to set
     */
    public void setSecPhoneNum(String secPhoneNum)
    {
        this.secPhoneNum = secPhoneNum;
    }
    
    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    
    /**
     * @param zhName the zhName to set
     */
    public void setZhName(String zhName)
    {
        this.zhName = zhName;
    }
}
