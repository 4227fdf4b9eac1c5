/*
 * Lets the user pick an app to share a ShareEntity with, and performs the share. createSharePopup
 * asks the package manager for activities that accept ACTION_SEND, reorders them by a
 * language-dependent preference list, and shows them in a popup whose item clicks go to
 * ShareItemClickListener. The Facebook and WeChat helpers work separately: they build link
 * messages from the entity's URL, title and text and hand them to those SDKs. The preference list
 * is one static list shared by all callers and rebuilt on every sort.
 */
package com.huawei.support.mobile.enterprise.module.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareHelper {

    private static final String logTag = ShareHelper.class.getSimpleName();

    /** 分享目标应用程序activity优先级配置 **/
    private static ArrayList<String> priorityActivities = new ArrayList<String>();

    /**
     * 构建一个分享可选应用程序的弹出窗口，此函数不会弹出此界面
     * 
     * @param context 需要分享的Activity
     */
    public static PopupWindow createSharePopup(Context context, final ShareEntity entity, ShareStartListener listener) {
        // Without a context or entity this returns an empty PopupWindow rather than null, so
        // callers can still show or dismiss the result.
        PopupWindow popupWindow = null;
        
        if (context != null && entity != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.share_target_popupwindow, null);
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            
            // Tapping the popup's root view, rather than a list row, closes it.
            view.setOnClickListener(new PopupDismissListener(popupWindow));
            
            popupWindow.setContentView(view);
            // A background, outside-touchable and focusable together let a touch outside the popup
            // or the back key dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            
            ListView listView = (ListView) view.findViewById(R.id.share_target_gridview);
            // The adapter and the click listener receive the same list object, so a clicked
            // position maps to the row that was shown.
            List<ResolveInfo> resolveInfos = queryShareTargets(context, entity.getLang());
            ShareTargetAdapter adapter = new ShareTargetAdapter(context, resolveInfos);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ShareItemClickListener(context, entity, resolveInfos, popupWindow,
                    listener));
        }else{
            popupWindow = new PopupWindow();
        }
        
        return popupWindow;
    }

    /**
     * 构建分享应用程序列表
     */
    public static List<ResolveInfo> queryShareTargets(Context context, ShareLanguage lang) {
        // A null context gives an empty list; otherwise the resolved list is reordered in place
        // and then returned.
        List<ResolveInfo> resInfos = new ArrayList<ResolveInfo>();
        if (context != null) {
            // 所有能做为分享的应用程序
            Intent intent = new Intent(Intent.ACTION_SEND, null);
            // The wildcard type matches share targets for content of any type.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("*/*");
            PackageManager pacakgeManager = context.getPackageManager();
            resInfos = pacakgeManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
            // 按优先级配置排序
            sortTargets(resInfos, lang);
        }
        return resInfos;
    }

    /** 根据优先级配置重新进行排列 **/
    private static List<ResolveInfo> sortTargets(List<ResolveInfo> resInfos, ShareLanguage lang) {
        // Reorders resInfos in place. Activities named in the preference list come first, in that
        // list's order, and all others follow in their original order. For ZH, a resolved list of
        // [Twitter composer, another app, WeChat timeline] becomes [WeChat timeline, Twitter
        // composer, another app].
        if (resInfos != null && !resInfos.isEmpty()) {
            fillPriorityActivities(lang);

            Map<Integer, ResolveInfo> resInfoMap = new HashMap<Integer, ResolveInfo>();
            List<ResolveInfo> leftResInfos = new ArrayList<ResolveInfo>();
            for (ResolveInfo info : resInfos) {
                String activityName = info.activityInfo.name;
                if (priorityActivities.contains(activityName)) {
                    // Entries are keyed by preference index so that the next loop can emit them by
                    // walking indices from 0 upward.
                    resInfoMap.put(priorityActivities.indexOf(activityName), info);
                } else {
                    leftResInfos.add(info);
                }
            }

            // Clearing and refilling the caller's own list is what lets queryShareTargets return
            // the sorted order without using the return value.
            resInfos.clear();
            for (int i = 0; i < priorityActivities.size(); i++) {
                ResolveInfo info = resInfoMap.get(i);
                if (info != null) {
                    resInfos.add(info);
                }
            }
            Collections.addAll(resInfos, leftResInfos.toArray(new ResolveInfo[leftResInfos.size()]));
        }
        return resInfos;
    }

    /**
     * 分享到facebook
     */
    public static void shareToFacebook(Context context, CallbackManager callback, ShareEntity entity,
                                       FacebookCallback<Sharer.Result> shareCallback) {
        // Does nothing if context, entity or callback is null. The context must be an Activity,
        // because the dialog is built from it.
        if (context != null && entity != null && callback != null) {
            FacebookSdk.sdkInitialize(context);
            String logoUrl = "";
            // The preview image is a logo URL from server config, chosen by the entity's language,
            // not the entity's own image.
            if (entity.getLang() == ShareLanguage.ZH) {
                logoUrl = ServerUrlManager.getInstance().getPropertyUrl("logo_url_zh");
            } else {
                logoUrl = ServerUrlManager.getInstance().getPropertyUrl("logo_url_en");
            }
            
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentUrl(Uri.parse(entity.getUrl()));
            builder.setImageUrl(Uri.parse(logoUrl));
            builder.setContentTitle(entity.getTitle());
            builder.setContentDescription(entity.getText());
            ShareLinkContent shareLinkContent = builder.build();
            // Shares only when the native dialog can show link content; otherwise it just logs.
            if(ShareDialog.canShow(ShareLinkContent.class)){
                ShareDialog shareDialog = new ShareDialog((Activity)context);
                shareDialog.registerCallback(callback, shareCallback);
                shareDialog.show(shareLinkContent, ShareDialog.Mode.NATIVE);
            }else{
                Logger.debug(logTag, "[shareToFacebook] cant share link content");
            }
        }
    }
    
    /**
     * 分享到微信(friendly)
     * @param context 上下文
     * @param entity 分享内容
     */
    public static void shareToWeChatSession(Context context, ShareEntity entity){
        shareToWeChat(context, entity, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and recycles it, so the caller must not use that
     * bitmap afterwards.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap){
        final ByteArrayOutputStream baoutput = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baoutput);
        bitmap.recycle();
        byte[] bytes = baoutput.toByteArray();
        try
        {
            baoutput.close();
        } catch (IOException e) {
            Logger.logThrowable(logTag, e);
        }
        return bytes;
    }
    
    /**
     * 分享文本 (朋友圈)
     */
    public static void shareToWeChatTimeline(Context context, ShareEntity entity) {
        shareToWeChat(context, entity, SendMessageToWX.Req.WXSceneTimeline);
    }
    
    /** 分享到微信 **/
    private static void shareToWeChat(Context context, ShareEntity entity, int wxscene){
        if (context != null && entity != null) {
            // Nothing is sent unless a WeChat app id is configured.
            String appId = AppConfig.getWeChatAppId(context);
            if (!TextUtils.isEmpty(appId)) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = entity.getUrl();
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = entity.getTitle();
                msg.description = entity.getText();
                // The thumbnail is the app icon scaled to 120x120, not the entity's image.
                // bitmapToBytes recycles the scaled copy.
                Bitmap bmp = BitmapFactory
                        .decodeResource(context.getResources(), R.drawable.app_icon_96);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                msg.thumbData = bitmapToBytes(thumbBmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in the transaction tag keeps separate requests apart.
                req.transaction = "webpage" + System.currentTimeMillis();
                req.message = msg;
                req.scene = wxscene;
                IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                // The app id is registered before sending. sendReq only reports whether the
                // request was handed over, and that result is just logged.
                api.registerApp(appId);
                boolean sended = api.sendReq(req);
                Logger.debug(logTag, "[shareToWeChat] sended : " + sended);
            }
        }
    }

    /**
     * 按照语言填充优先级分享列表
     * 
     * @param lang 语言类型
     */
    private static void fillPriorityActivities(ShareLanguage lang) {
        // Clearing first keeps entries from an earlier language out of the list.
        priorityActivities.clear();

        // ZH puts the WeChat and Weibo targets ahead of Facebook and Twitter; every other language
        // puts Facebook and Twitter first.
        if (lang == ShareLanguage.ZH) {
            priorityActivities.add("com.tencent.mm.ui.tools.ShareToTimeLineUI");// 微信朋友圈
            priorityActivities.add("com.tencent.mm.ui.tools.ShareImgUI");// 微信朋友
            priorityActivities.add("com.sina.weibo.composerinde.ComposerDispatchActivity");// 新浪微博
            priorityActivities
                    .add("com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");// facebook
            priorityActivities.add("com.twitter.android.composer.ComposerActivity");// twitter
        } else {
            priorityActivities
                    .add("com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");// facebook
            priorityActivities.add("com.twitter.android.composer.ComposerActivity");// twitter
            priorityActivities.add("com.tencent.mm.ui.tools.ShareToTimeLineUI");// 微信朋友圈
            priorityActivities.add("com.tencent.mm.ui.tools.ShareImgUI");// 微信朋友
            priorityActivities.add("com.sina.weibo.composerinde.ComposerDispatchActivity");// 新浪微博
        }
    }
    
    
}
