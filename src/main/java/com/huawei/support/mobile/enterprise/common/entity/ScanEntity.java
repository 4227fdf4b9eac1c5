package com.huawei.support.mobile.enterprise.common.entity;

import java.io.Serializable;

/**
 * ScanEntity
 * @Description 扫描二维码实体类
 */
public class ScanEntity extends Entity implements Serializable
{
    /**
     * 序列化
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * 跳转对象二级文档id
     */
    public String documentId;
    
    /**
     * 跳转对象二级文档目录id
     */
    public String directoryId;
    
}
