/*
 * Shares a document described by the page. handle reads the docs field from the JSON argument,
 * URL-decodes it as UTF-8, parses it into a DocContentEntity, unescapes the document name and
 * passes the entity to the fragment's shareDocument. It always returns null.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.c.JsActionHandler;
import com.huawei.hedex.mobile.common.utility.HtmlUtils;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.DocContentEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

class ShareDocHandler
  implements JsActionHandler
{
  final WebFragment fragment;

  ShareDocHandler(WebFragment paramWebFragment) {
    fragment = paramWebFragment;
  }

  @Override
  public String handle(String paramString){
    Logger.debug("WebFragment", "[SHARE_DOC_TITLE] data : " + paramString);
    DocContentEntity docContentEntity;
    JSONObject localJSONObject = JsonUtils.parseObject(paramString);
    String str1 = JsonUtils.getString(localJSONObject, "docs");
    // An empty or missing docs field shares nothing.
    if (!TextUtils.isEmpty(str1)){
      try{
        // Percent escapes are decoded and plus signs become spaces, so %22 turns into a quote.
        str1 = URLDecoder.decode(str1, "UTF-8");
      }catch (UnsupportedEncodingException localUnsupportedEncodingException){
        Logger.logThrowable("WebFragment", localUnsupportedEncodingException);
      }
      docContentEntity = DocContentEntity.parseFromJson(str1);
      // A null result from parseFromJson shares nothing.
      if (docContentEntity != null){
        // Unescapes HTML entities in the document name before it is shared, so "&amp;" shows as
        // "&".
        docContentEntity.setDocumentname(HtmlUtils.unescapeHtml(docContentEntity.getDocumentname()));
        fragment.shareDocument(docContentEntity);
      }
    }
    return null;
  }
}
