/*
 * Turns a banner list response into the fragment's shared banner state. Unless head.errorcode is
 * "801", onFinished copies bannerType, the banner count and lastupdatetime into fragment fields,
 * calls sendDefaultBanner, builds a BannerEntity and an image URL for each banner, then passes the
 * entities to bannerInterface for saving and the URLs to downloadMainpageImage. The other
 * callbacks do nothing, and a JSON failure is only logged.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.support.mobile.enterprise.common.entity.BannerEntity;
import com.huawei.support.mobile.enterprise.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerCallback
  implements HttpRequestListener
{
  final WebFragment fragment;
  /**
   * Passed through to sendDefaultBanner and downloadMainpageImage.
   */
  final String bannerKey;

  BannerCallback(WebFragment paramWebFragment, String paramString) {
    fragment = paramWebFragment;
    bannerKey = paramString;
  }

  /**
   * Network errors leave the fragment's banner fields untouched.
   */
  @Override
  public void onError(int paramInt, String paramString, Throwable paramThrowable) {}

  @Override
  public void onFinished(HttpResult paramHttpResult){
    List<String> imgUrlsList = new ArrayList();
    List<BannerEntity> bannerEntityList = new ArrayList();
    String language;
    String imgUrl;
    String resourceid;
    String resourcetype;
    String resourcename;
    JSONArray bannerjsonArray;
    try{
      JSONObject localJSONObject = JsonUtils.parseObject(paramHttpResult.getBodyAsString());
      String str4 = JsonUtils.getString(JsonUtils.getJSONObject(localJSONObject, "head"), "errorcode");
      // Error code "801" skips every update, leaving the fragment's banner fields as they were.
      if (!StringUtils.isEqual("801", str4)){
        JSONObject bodyObject = JsonUtils.getJSONObject(localJSONObject, "body");
        bannerjsonArray = JsonUtils.getJSONArray(bodyObject, "banners");
        fragment.bannerType = JsonUtils.getString(bodyObject, "bannerType");
        language = AppConfig.getLanguageDefault(fragment.context);
        // The loop below runs bannerCount times; for example, three banners give three entities
        // and three URLs in matching order.
        fragment.bannerCount = bannerjsonArray.length();
        fragment.lastUpdateTime = JsonUtils.getString(bodyObject, "lastupdatetime");
        // Sent before the entries are parsed, so it goes out even when a later entry fails.
        fragment.sendDefaultBanner(bannerKey);
        for (int i = 0; i < fragment.bannerCount; i++){
          // A failing entry jumps to the catch, so nothing is saved or downloaded, though the
          // fields set above keep their new values.
          JSONObject bannerObject = (JSONObject)bannerjsonArray.get(i);
          imgUrl = JsonUtils.getString(bannerObject, "imageurl");
          resourceid = JsonUtils.getString(bannerObject, "resourceid");
          resourcetype = JsonUtils.getString(bannerObject, "resourcetype");
          resourcename = JsonUtils.getString(bannerObject, "resourcename");
          String publishtime = JsonUtils.getString(bannerObject, "publishtime");
          imgUrlsList.add(imgUrl);
          BannerEntity bannerEntity = new BannerEntity();
          bannerEntity.setImgUrl(imgUrl);
          bannerEntity.setResourceId(resourceid);
          bannerEntity.setResType(resourcetype);
          bannerEntity.setResName(resourcename);
          bannerEntity.setPublishTime(publishtime);
          bannerEntityList.add(bannerEntity);
        }

        // Both this call and the download below use the same language value read above.
        fragment.bannerInterface.saveMainpageBanners(bannerEntityList, fragment.bannerType, fragment.lastUpdateTime, language, fragment.context);
        fragment.downloadMainpageImage(fragment.bannerType, bannerKey, language, imgUrlsList, fragment.context);
      }
    }catch (JSONException e){
      Logger.logThrowable("WebFragment", e);
    }
  }

  @Override
  public void onProgress(HttpRequest paramHttpRequest, int paramInt, byte[] paramArrayOfByte) {}

  @Override
  public void onStart(HttpRequest paramHttpRequest) {}
}
