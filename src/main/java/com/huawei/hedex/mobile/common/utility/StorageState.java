package com.huawei.hedex.mobile.common.utility;

/**
 * <p> 设备存储状态枚举 </p>
 */
public enum StorageState {
    /** 存储空间状态检查中 */
    CHECKING,
    /** 存储空间不可用 */
    UNMOUNTED,
    /** 存储空间只读 */
    READONLY,
    /** 存储空间可读可写 */
    WRITABLE,
    /** 存储空间不足 */
    LACKSPACE
}
