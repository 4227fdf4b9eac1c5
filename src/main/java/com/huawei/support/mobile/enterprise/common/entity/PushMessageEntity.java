package com.huawei.support.mobile.enterprise.common.entity;

import com.google.gson.reflect.TypeToken;
import com.huawei.hedex.mobile.common.utility.JsonUtil;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PushMessageEntity
 * @Description This class defines the data fields of push notification service.
 */
public class PushMessageEntity extends BaseEntity<PushMessageEntity>
{
    
    /**
     * Public, unlike the other fields, so callers may read or write it directly as well as through
     * the accessors.
     */
    public String mid;
    
    public String pushid;
    
    private String createtime;
    
    private String isread;
    
    private String userid;
    
    private String pname;
    
    private String documentname;
    
    private String documentid;
    
    private String pbiid;
    
    private long gettime;
    
    public PushMessageEntity()
    {
    }
    
    /**
     * From json string to PushMessageEntity.
     * @param jsonString the json string
     * @return PushMessageEntity
     */
    public static PushMessageEntity parser(String jsonString)
    {
        
        // The anonymous subclass keeps the generic type at runtime so the JSON helper receives the
        // full type rather than a raw Class.
        Type type = new TypeToken<PushMessageEntity>()
        {
        }.getType();
        // The cast relies on the helper building an object of the type passed in; what it returns
        // on null or malformed input is left to the helper.
        return (PushMessageEntity) JsonUtil.fromJson(jsonString, type);
        
    }
    
    /**
     * To JSON obj.
     * @param entity PushMessageEntity
     * @return JSONObject
     */
    public static JSONObject toJSONObject(PushMessageEntity entity)
    {
        // Serialises the entity first and then reparses the text, so the result holds the same
        // keys the JSON helper writes.
        String json = JsonUtil.toJson(entity);
        JSONObject jsonObject = null;
        try
        {
            // When the text is not a valid JSON object the exception is swallowed and null is
            // returned, so callers must check for null.
            jsonObject = new JSONObject(json);
        }
        catch (JSONException ignored)
        {
            
        }
        return jsonObject;
    }
    
    /**
     * @return the createtime
     */
    public String getCreatetime()
    {
        return createtime;
    }
    
    /**
     * @return the documentid
     */
    public String getDocumentId()
    {
        return documentid;
    }
    
    /**
     * @return the documentname
     */
    public String getDocumentName()
    {
        return documentname;
    }
    
    /**
     * @return the gettime
     */
    public long getGettime()
    {
        return gettime;
    }
    
    /**
     * @return the isread
     */
    public String getIsRead()
    {
        return isread;
    }
    
    /**
     * @return the mid
     */
    public String getMid()
    {
        return mid;
    }
    
    /**
     * @return the pbiid
     */
    public String getPbiId()
    {
        return pbiid;
    }
    
    /**
     * @return the pname
     */
    public String getPname()
    {
        return pname;
    }
    
    /**
     * @return the pushid
     */
    public String getPushId()
    {
        return pushid;
    }
    
    /**
     * @return the userid
     */
    public String getUserId()
    {
        return userid;
    }
    
    /**
     * @param createtime the createtime to set
     */
    public void setCreatetime(String createtime)
    {
        this.createtime = createtime;
    }
    
    /**
     * @param documentid the documentid to set
     */
    public void setDocumentId(String documentid)
    {
        this.documentid = documentid;
    }
    
    /**
     * @param documentname the documentname to set
     */
    public void setDocumentName(String documentname)
    {
        this.documentname = documentname;
    }
    
    /**
     * @param gettime the gettime to set
     */
    public void setGetTime(long gettime)
    {
        // The setter is spelled setGetTime while the getter is getGettime; bean-style tooling that
        // pairs accessors by name will not treat them as one property.
        this.gettime = gettime;
    }
    
    /**
     * @param isread the isread to set
     */
    public void setIsRead(String isread)
    {
        this.isread = isread;
    }
    
    /**
     * @param mid the mid to set
     */
    public void setMid(String mid)
    {
        this.mid = mid;
    }
    
    /**
     * @param pbiid the pbiid to set
     */
    public void setPbiId(String pbiid)
    {
        this.pbiid = pbiid;
    }
    
    /**
     * @param pname the pname to set
     */
    public void setPname(String pname)
    {
        this.pname = pname;
    }
    
    /**
     * @param pushid the pushid to set
     */
    public void setPushId(String pushid)
    {
        this.pushid = pushid;
    }
    
    /**
     * @param userid the userid to set
     */
    public void setUserId(String userid)
    {
        this.userid = userid;
    }
}
