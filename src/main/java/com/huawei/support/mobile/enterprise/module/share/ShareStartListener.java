package com.huawei.support.mobile.enterprise.module.share;

import android.content.pm.ResolveInfo;

/**
 * Implementations must not be null; the click listener calls onStart without checking.
 */
public interface ShareStartListener {
    /**
     * 事件触发，如果处理了分享动作的逻辑，就返回true，否则返回false由后续的代码进行分享动作处理。
     * 
     * @param entity 需要分享的内容 
     * @param info 调用目标分享软件的信息
     */
    public boolean onStart(ShareEntity entity, ResolveInfo info);
}
