/*
 * Callbacks DataManager.requestContent drives: onStart with the URL, then onSuccessed with the
 * parsed entity or onFailed.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.biz;

import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;

public interface RequestListener {

   void onFailed(int errorCode, String message);

   void onStart(String url);

   void onSuccessed(BaseEntity<? extends Object> entity);
}
