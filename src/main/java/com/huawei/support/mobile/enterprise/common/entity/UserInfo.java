package com.huawei.support.mobile.enterprise.common.entity;

import java.io.Serializable;

/**
 * UserInfo
 * 
 */
public class UserInfo extends Entity implements Serializable
{
    
    /**
     * 序列化
     */
    private static final long serialVersionUID = 376141763901293239L;
    
    /**
     * Fields are public, so callers may bypass the accessors.
     */
    public String accountPsd;
    
    /**
     * Stored as a string, not a boolean; callers compare its text.
     */
    public String isSavePwd;
    
    public String isAutoSignIn;
    
    /**
     * The field name creadit is also its serialised key; renaming it changes the key.
     */
    public String creadit;
    
    public String gold;
    
    public String honor;
    
    public String prestige;
    
    public String name;
    
    public String userImgUrl;
    
    public String phone;
    
    public String email;
    
    public String userId;
    
    public String introduce;
    
    /**
     * Also public and held in memory on this serializable object, so it travels wherever the
     * object is serialised.
     */
    public String cookie;
    
    /**
     * @return the accountPsd
     */
    public String getAccountPsd()
    {
        return accountPsd;
    }
    
    /**
     * @return the cookie
     */
    public String getCookie()
    {
        return cookie;
    }
    
    /**
     * @return the creadit
     */
    public String getCreadit()
    {
        return creadit;
    }
    
    /**
     * @return the email
     */
    public String getEmail()
    {
        return email;
    }
    
    /**
     * @return the gold
     */
    public String getGold()
    {
        return gold;
    }
    
    /**
     * @return the honor
     */
    public String getHonor()
    {
        return honor;
    }
    
    /**
     * @return the introduce
     */
    public String getIntroduce()
    {
        return introduce;
    }
    
    /**
     * @return the isAutoSignIn
     */
    public String getIsAutoSignIn()
    {
        return isAutoSignIn;
    }
    
    /**
     * @return the isSavePwd
     */
    public String getIsSavePwd()
    {
        return isSavePwd;
    }
    
    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * @return the phone
     */
    public String getPhone()
    {
        return phone;
    }
    
    /**
     * @return the prestige
     */
    public String getPrestige()
    {
        return prestige;
    }
    
    /**
     * @return the userId
     */
    public String getUserId()
    {
        return userId;
    }
    
    /**
     * @return the userImgUrl
     */
    public String getUserImgUrl()
    {
        return userImgUrl;
    }
    
    /**
     * @param accountPsd the accountPsd to set
     */
    public void setAccountPsd(String accountPsd)
    {
        this.accountPsd = accountPsd;
    }
    
    /**
     * @param cookie the cookie to set
     */
    public void setCookie(String cookie)
    {
        this.cookie = cookie;
    }
    
    /**
     * @param creadit the creadit to set
     */
    public void setCreadit(String creadit)
    {
        this.creadit = creadit;
    }
    
    /**
     * @param email the email to set
     */
    public void setEmail(String email)
    {
        this.email = email;
    }
    
    /**
     * @param gold the gold to set
     */
    public void setGold(String gold)
    {
        this.gold = gold;
    }
    
    /**
     * @param honor the honor to set
     */
    public void setHonor(String honor)
    {
        this.honor = honor;
    }
    
    /**
     * @param introduce the introduce to set
     */
    public void setIntroduce(String introduce)
    {
        this.introduce = introduce;
    }
    
    /**
     * @param isAutoSignIn the isAutoSignIn to set
     */
    public void setIsAutoSignIn(String isAutoSignIn)
    {
        this.isAutoSignIn = isAutoSignIn;
    }
    
    /**
     * @param isSavePwd the isSavePwd to set
     */
    public void setIsSavePwd(String isSavePwd)
    {
        this.isSavePwd = isSavePwd;
    }
    
    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * @param phone the phone to set
     */
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    /**
     * @param prestige the prestige to set
     */
    public void setPrestige(String prestige)
    {
        this.prestige = prestige;
    }
    
    /**
     * @param userImgUrl the userImgUrl to set
     */
    public void setUserImgUrl(String userImgUrl)
    {
        this.userImgUrl = userImgUrl;
    }
    
    /**
     * @param userId the userId to set
     */
    public void setuId(String userId)
    {
        this.userId = userId;
    }
    
}
