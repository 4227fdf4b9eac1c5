/*
 * Switches the main activity's tab for each of five tab views. A debounce runs first and also
 * blocks taps while the fragment is on its first start.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.view.View;

import com.huawei.support.mobile.enterprise.R;

 class MainTabClickListener implements View.OnClickListener {
	 final HWSupportMainActivity mainActivity;
 	MainTabClickListener(HWSupportMainActivity mainActivity){
 		this.mainActivity = mainActivity;
 	}

       @Override
       public void onClick(View v) {
           //防抖动,第一次显示的时候不让点击
    	   long currTime = System.currentTimeMillis();
           // A tap under 350 ms after the last accepted one is dropped without updating
           // lastJumpTime; for example, after a tap accepted at 1000, a tap at 1200 is ignored and
           // one at 1360 is accepted.
           if (currTime - mainActivity.lastJumpTime < 350L || mainActivity.webFragment.isFirstStart){
               return;
           }
           mainActivity.lastJumpTime = currTime;
           //切换tab
           switch (v.getId()) {
               case R.id.linearlayout_19:  //首页
                   mainActivity.switchTab(1);
                   mainActivity.WhatIsSelected(0);
                   break;
               case R.id.linearlayout_20: //案例
                   mainActivity.switchTab(3);
                   mainActivity.WhatIsSelected(1);
                   break;
             case R.id.linearlayout_21: //专家问诊
             	mainActivity.switchTab(4);
                 mainActivity.WhatIsSelected(3);
      
                 break;
             case R.id.linearlayout_23: //通知消息
                 mainActivity.switchTab(5);
                 mainActivity.WhatIsSelected(2);
                 break;
             case R.id.linearlayout_24: //我
                 mainActivity.switchTab(2);
                 mainActivity.WhatIsSelected(4);
                 break;
           }

       }
   };
