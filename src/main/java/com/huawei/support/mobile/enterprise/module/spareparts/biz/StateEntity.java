/*
 * Holds an error code and message filled from JSON by BaseEntity's parsing; without parsed data,
 * errorCode stays -1 and msg stays empty.
 */
package com.huawei.support.mobile.enterprise.module.spareparts.biz;

import android.text.TextUtils;

import com.huawei.support.mobile.enterprise.common.entity.BaseEntity;

public class StateEntity extends BaseEntity<StateEntity> {

   private int errorCode = -1;
   private String msg = "";


   /**
    * Null or empty input returns a blank StateEntity; otherwise it returns the object the base
    * parser builds.
    */
   public static StateEntity parseFromJson(String jsonString) {
      StateEntity state = new StateEntity();
      return !TextUtils.isEmpty(jsonString)?state.parseFromJson(jsonString, StateEntity.class):state;
   }

   public String aString() {
      return super.asString(this);
   }

   public String getMsg() {
      return this.msg;
   }

   public int getStateCode() {
      return this.errorCode;
   }

   @Override
   public StateEntity parseFromJson(String jsonString, Class<? extends StateEntity> clazz) {
      return super.parseFromJson(jsonString, clazz);
   }
}
