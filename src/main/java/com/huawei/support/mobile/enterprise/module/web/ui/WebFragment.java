/*
 * Hosts the app's main WebView page and serves as the native side of its JavaScript bridge. Page
 * calls arrive two ways: through handlers registered on JsBridge in registerHandlers, or as action
 * strings that dispatchLocalAction passes down a chain of dispatch methods, each handing unknown
 * actions to the next. Results go back to the page by loading javascript: URLs that call HW.*
 * functions. Task-style requests from handleTaskRequest are answered through TaskQueue before,
 * success and complete callbacks keyed by task id, and work finished elsewhere is posted as
 * Messages to messageHandler, uiHandler or the static main handle. Setup depends on lifecycle
 * order: onCreateView builds the WebView and bridge, onActivityCreated sets context and the
 * helpers, and onDestroy tears everything down and ends the process.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer.Result;
import com.huawei.hedex.mobile.common.base.ParamKey;
import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.component.http.PropertiesConfig;
import com.huawei.hedex.mobile.common.component.network.HttpClientComponent;
import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.hedex.mobile.common.component.update.UpdateInfo;
import com.huawei.hedex.mobile.common.component.update.UpdateCallback;
import com.huawei.hedex.mobile.common.component.update.UpdateChecker;
import com.huawei.hedex.mobile.common.component.c.JsBridge;
import com.huawei.hedex.mobile.common.component.c.WebViewConfigurer;
import com.huawei.hedex.mobile.common.utility.ActivityLauncher;
import com.huawei.hedex.mobile.common.utility.AppVersionInfo;
import com.huawei.hedex.mobile.common.utility.BitmapUtils;
import com.huawei.hedex.mobile.common.utility.DeviceInfo2;
import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StorageState;
import com.huawei.hedex.mobile.common.utility.PathUtils;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.FileBitmapConverter;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.ImageLoader;
import com.huawei.hedex.mobile.enterprise.bbs.config.BbsConstants;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.hedex.mobile.module.login.LoginListener;
import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.hedex.mobile.module.login.LogoutListener;
import com.huawei.hedex.mobile.module.login.internal.LoginConfigManager;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.barcodescan.activity.BomActivity;
import com.huawei.support.mobile.enterprise.barcodescan.activity.HistoryActivity;
import com.huawei.support.mobile.enterprise.barcodescan.activity.ManualActivity;
import com.huawei.support.mobile.enterprise.common.entity.BannerEntity;
import com.huawei.support.mobile.enterprise.common.entity.DataCacheEntity;
import com.huawei.support.mobile.enterprise.common.entity.DataCacheRespEntity;
import com.huawei.support.mobile.enterprise.common.entity.DocContentEntity;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;
import com.huawei.support.mobile.enterprise.common.entity.Entity;
import com.huawei.support.mobile.enterprise.common.entity.FontSizeEntity;
import com.huawei.support.mobile.enterprise.common.entity.ImageCacheEntity;
import com.huawei.support.mobile.enterprise.common.entity.NavigationBarEntity;
import com.huawei.support.mobile.enterprise.common.entity.RequesDownList;
import com.huawei.support.mobile.enterprise.common.entity.ResponseEntity;
import com.huawei.support.mobile.enterprise.common.exception.SendErrorLog;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.common.utils.FeedbackDialogs;
import com.huawei.support.mobile.enterprise.common.utils.NetworkUtils;
import com.huawei.support.mobile.enterprise.common.utils.PageChangeListener;
import com.huawei.support.mobile.enterprise.common.utils.SupportType;
import com.huawei.support.mobile.enterprise.module.cache.facade.CacheManager;
import com.huawei.support.mobile.enterprise.module.download.dao.DownloadInfoDao;
import com.huawei.support.mobile.enterprise.module.download.jsintf.DownloadIntf;
import com.huawei.support.mobile.enterprise.module.download.thread.DownloadManager;
import com.huawei.support.mobile.enterprise.module.external.ExternalSystemActivity;
import com.huawei.support.mobile.enterprise.module.favorite.jsintf.FavoriteIntf;
import com.huawei.support.mobile.enterprise.module.product.ui.ProductActivity;
import com.huawei.support.mobile.enterprise.module.push.biz.PushCountInterface;
import com.huawei.support.mobile.enterprise.module.push.jsintf.PushMessageJSInterface;
import com.huawei.support.mobile.enterprise.module.share.ShareEntity;
import com.huawei.support.mobile.enterprise.module.share.ShareLanguage;
import com.huawei.support.mobile.enterprise.module.share.ShareHelper;
import com.huawei.support.mobile.enterprise.module.spareparts.ui.SparePartsSearchZHActivity;
import com.huawei.support.mobile.enterprise.module.web.FinishCallback;
import com.huawei.support.mobile.enterprise.module.web.biz.BannerManager;
import com.huawei.support.mobile.enterprise.module.web.biz.DataManager;
import com.huawei.support.mobile.enterprise.module.web.click.ClickListener;
import com.huawei.support.mobile.enterprise.module.web.jsintf.WebIntf;
import com.huawei.support.mobile.enterprise.module.web.mainpage.BannerInterface;
import com.huawei.support.mobile.enterprise.module.web.navbar.NavBarController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends Fragment
{
    /**
     * Taken from the host activity in initFields, so it stays null until onActivityCreated has
     * run.
     */
    ClickListener performClickListener;

    /**
     * Tab identifiers passed to NavigationBarOnClick and sent verbatim to the page as the second
     * argument of navigationBarReq. Only NAVIGATION_INDEX makes isHomePage true there.
     */
    public static final int NAVIGATION_HIDE = 0;

    public static final int NAVIGATION_FAV = -1;

    public static final int NAVIGATION_INDEX = 1;

    public static final int NAVIGATION_TOOLS = 2;

    public static final int NAVIGATION_BBS = 3;

    public static final int NAVIGATION_VIDEO = 4;

    public static final int NAVIGATION_ZONE = 5;

    /**
     * Callback names already wrapped in single quotes, so they can be spliced directly into a
     * handleTask call as a JS string literal. The send*Callback methods spell the same names out
     * inline.
     */
    public static final String actionSuccess = "'TaskQueue.successCallback'";

    public static final String actionError = "'TaskQueue.errorCallback'";

    public static final String actionBefore = "'TaskQueue.beforeCallback'";

    public static final String actionComplete = "'TaskQueue.completeCallback'";

    /**
     * Static, so other components can reach the fragment through getMainHandle. initFields
     * installs a new WebFragmentHandler2 and onDestroy sets it back to null, so it holds a handler
     * only between those two calls.
     */
    private static WebFragmentHandler2 mainHandle;

    /**
     * Process-wide flag read through isDestroy. onDestroy sets it to true, and setDestroy lets
     * callers change it either way.
     */
    private static boolean destroyed = false;

    /**
     * Built in initFields and handed to webIntf.login2 when the page sends the postReq: action.
     */
    LoginListener loginListener;

    /**
     * Public LogoutCallback bound to this fragment, created in initFields.
     */
    public LogoutListener extLogoutListener;

    /**
     * Version name of the installed app, read once in initFields.
     */
    public String currVersion;

    private NavBarController navBarController;

    /**
     * Created in initFields with the bounds 0 and 1073741824 (2^30). getImageDataCache asks it for
     * the cached file URL of each image.
     */
    private CacheManager cacheManager;

    private FavoriteIntf favoriteIntf;

    /**
     * Registered in onCreateView and unregistered in onDestroy only when it is non-null.
     */
    private PreloadReceiver preloadReceiver;

    /**
     * Created in onActivityCreated. It answers index.getBulletinCache requests and is emptied by
     * clearAllCache.
     */
    BulletinController bulletinController;

    PushMessageJSInterface pushMessageJs;

    PushCountInterface pushCountInterface;

    BannerInterface bannerInterface;

    /**
     * Holds the bannerType of the latest product line response. sendDefaultBanner deletes stored
     * banners of this type and tags its message with it.
     */
    String bannerType;

    /**
     * Added to the default main page banner JSON as lastupdatetime by getMainpageBanner. When it
     * is null, the key is left out.
     */
    String lastUpdateTime;

    /**
     * Returned as-is by getIndexPagebulletinUpdateTime.
     */
    String bulletinUpdateTime;

    /**
     * Set to the size of the image list each time a main page or product line banner download
     * batch starts.
     */
    int imageCount;

    /**
     * Number of banners in the last product line response. sendDefaultBanner does anything only
     * while this is zero.
     */
    int bannerCount;

    /**
     * Share menu built by shareDocument. onPause dismisses it if it is showing.
     */
    PopupWindow sharePopup;

    /**
     * Recreated on every Facebook share and fed each activity result in onActivityResult. It stays
     * null until the first such share.
     */
    private CallbackManager callbackManager;

    /**
     * Language-specific asset path and link filled by setupDefaultBanner, just before
     * sendDefaultBanner puts them into its single banner.
     */
    private String defaultBannerPath;

    private String defaultBannerHref;

    /**
     * Displays web page.
     */
    WebView webView;

    /**
     * Binds local API and javascript function together.
     */
    JsBridge jsBridge;

    /**
     * The hosting activity, assigned in onActivityCreated. Many methods cast it to
     * HWSupportMainActivity, so this fragment only works inside that activity, and context is null
     * in anything that runs before onActivityCreated.
     */
    Context context;

    public boolean isFirstStart = true;

    /**
     * Tell if the page is the main page.
     */
    public boolean isMainPage = false;

    /**
     * Tell if the page is the homepage.
     */
    public boolean isHomePage = true;

    /**
     * While this is false, back() ignores every press and onResume posts no delayed message.
     */
    boolean canNavigateBack = false;

    boolean unusedFlag = false;

    /**
     * Built in initFields around messageHandler.
     */
    UserInfoLoader userInfoLoader = null;

    /**
     * Becomes true the first time the page sends checkUpdate: and never goes back to false.
     * checkUpdate is silent only while this is false, so every check after an explicit request is
     * visible.
     */
    private boolean checkUpdateRequested = false;

    /**
     * Set by startDownload: 1 when the first item's typeParameter is video, 0 when it has none.
     * Any other non-null value leaves the previous value in place.
     */
    int downloadType = 0;

    /**
     * Remembers the previous network report for sendNetState. It is 1 after a type 1 report, 2 on
     * the first type 2 or 3 report after that, and 0 otherwise.
     */
    private int lastNetState = 0;

    /**
     * Registered in initFields for the download complete action and unregistered in onDestroy.
     */
    private DownloadCompleteReceiver downloadCompleteReceiver = new DownloadCompleteReceiver();

    DownloadIntf downloadIntf;

    WebIntf webIntf;

    SendErrorLog sendErrorLog;

    /**
     * Streams in this list are closed in onDestroyView. Anything added must stay valid until then.
     */
    List<InputStream> openStreams = new ArrayList<InputStream>();

    /**
     * Makes updatePageFlags push the three stored search histories to the page only on the first
     * main page load of this fragment instance.
     */
    private boolean cacheCleared = false;

    int currentTab = NAVIGATION_INDEX;

    /**
     * Prefix for buildImagePath. It ends with a separator so the generated file name can be
     * appended directly.
     */
    private final String imageCacheDir = BbsConstants.cacheDir + File.separator;

    /**
     * Static so isAtDownManagerPage can be read without an instance. updatePageFlags recomputes it
     * after every page load.
     */
    static boolean atDownManagerPage = false;

    /**
     * While true, addDownload asks for confirmation on network type 3 when the wifi-only setting
     * is off.
     */
    boolean confirmMobileData = true;

    /**
     * Compared with the page number derived from the offset in queryOrderSearch and
     * queryWarningSearch. It is never changed in this class, so it stays 1.
     */
    private int pageNumber = 1;

    /**
     * Looked up on the activity in initview. It is shown or hidden from the isFav values of cache
     * and navigation requests.
     */
    private ImageView homeFavImage;

    /**
     * Time of the last accepted back press, used for the 200 ms debounce in back().
     */
    private long lastBackTime = 0L;

    /**
     * Maps each task request name to its latest task id, filled by handleTaskRequest. A repeated
     * request name overwrites the earlier id.
     */
    private Map<String, String> tempValues = new HashMap<String, String>();

    /**
     * loadIndexPage posts message 0 here.
     */
    private Handler indexHandler = new UrlLoadHandler(this);

    /**
     * This client and the handlers and callbacks below each receive this fragment when the
     * instance is constructed. That is before onCreateView and onActivityCreated, so webView and
     * context are still null at that point and may only be used once those lifecycle methods have
     * run.
     */
    WebViewClient webViewClient = new WebFragmentWebViewClient(this);

    /**
     * Receives the delayed messages from jumpNewUrl (12289), showScanError (12292) and onResume
     * (12290).
     */
    Handler uiHandler = new WebFragmentHandler(this);

    /**
     * Target for typed banner messages (2000), JSON messages (2020), share messages (2040),
     * download messages (2060 and 2080) and storage errors (20001). Posting here defers the page
     * update to this handler's looper instead of running it inside the caller.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new WebFragmentLoginHandler(this);

    /**
     * Set from the URL on every page load and by setSignInPageFlags:. handleBackPressed clears it
     * after using it once.
     */
    boolean isSignInPage;

    boolean isAsendEmailPage;

    boolean isSendEmailPage;

    /**
     * Passed to webIntf.sendFeedback by requestWithCallback.
     */
    FinishCallback finishCallback = new JsLoadCallback(this);

    private com.huawei.support.mobile.enterprise.common.utils.FeedbackDialogs feedbackDialog = null;

    WebChromeClient webChromeClient = new WebFragmentChromeClient(this);

    /**
     * Given to the update checker in checkUpdate to receive its results.
     */
    private UpdateCallback updateCallback = new FileDownloadListener(this);

    /**
     * Added to the application in openQrCodeCapture before the scanner starts.
     */
    ScanResultCallback scanCallback = new QrCodeScanResultHandler(this);

    /**
     * Passed with the callback manager into every Facebook share.
     */
    private FacebookCallback<Result> facebookCallback = new FacebookShareCallback(this);

    /**
     * Update page flags when page finish loading.
     * 
     * @param url
     *            Loaded URL.
     */
    final void updatePageFlags(String url)
    {
        // The main page is recognised by the exact suffix index.html?env=<environment name>. If
        // the environment name were X, a URL ending in index.html?env=X matches, but one ending in
        // index.html?env=X&a=1 does not.
        String env = com.huawei.support.mobile.enterprise.config.AppConfig.getServerEnvironment(context).name();

        StringBuilder mainPageUrlSuffix = new StringBuilder().append("index.html?env=").append(env);
        if (url.endsWith(mainPageUrlSuffix.toString()))
        {
            // Runs only once per fragment instance. getLocalStorageValue sends nothing for a key
            // with no stored value, so the page may receive fewer than three histories.
            if (!cacheCleared)
            {
                getLocalStorageValue("lastProSearch");
                getLocalStorageValue("setDocListHistory");
                getLocalStorageValue("setCaseListHistory");
                cacheCleared = true;
            }
            isMainPage = true;
            navBarController.selectIndexNav(true);
        }
        else if (url.endsWith("myFavorites.html"))
        {
            // The favorites page also selects the index tab but leaves isMainPage false, so back
            // presses there are not treated as main page presses.
            isMainPage = false;
            navBarController.selectIndexNav(true);
        }
        else
        {
            isMainPage = false;
        }

        // These flags are recomputed from the URL on every load, so a flag set earlier by
        // setSignInPageFlags: lasts only until the next page finishes loading.
        atDownManagerPage = url.endsWith("downloadManager.html");
        isSignInPage = url.contains("/signIn.html");

        isAsendEmailPage = url.contains("/asendEmail.html");
        isSendEmailPage = url.contains("/sendEmail.html");

        // Any finished page load ends the first-install state. initview also reads this flag to
        // decide whether to store the system language.
        if (com.huawei.support.mobile.enterprise.config.AppConfig.isFirstInstall(context))
        {
            com.huawei.support.mobile.enterprise.config.AppConfig.saveFirstInstall(context, false);
        }
    }

    /**
     * Check if the URL contains an encoded space on SDK version 14 or 15.
     * 
     * @param url
     *            URL about to be loaded.
     * 
     * @return true If the url contains %20 and the SDK version is 14 or 15.
     */
    static boolean isSpaceEncodingBug(String url)
    {
        // The result is true only on API levels 14 and 15 when the URL contains %20. Every other
        // level returns false, even for URLs with encoded spaces.
        boolean result = false;
        if (url.contains("%20"))
        {
            switch (Build.VERSION.SDK_INT)
            {
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH:
            case Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1:
                result = true;
                break;
            default:
                break;
            }
        }
        return result;
    }

    /**
     * Tell if the given string is not null and does not equal to empty string.
     * 
     * @param string
     *            Any string. Maybe null.
     * 
     * @return true If given string is not null and does not equal to empty string.
     */
    private boolean isNonEmpty(String string)
    {
        // Does not trim the string, so a string of spaces counts as non-empty. buildBomUrl returns
        // "" when it has nothing to load, and this check turns that into a skip.
        return (string != null && !string.equals(""));
    }

    /**
     * Save bitmap from resource id to a file and return its uri.
     * 
     * @param resid
     *            Bitmap resource id
     * @return file uri, or null if saving failed
     */
    private Uri saveResourceUri(int resid, String filename)
    {
        Bitmap bmap = BitmapFactory.decodeResource(getResources(), resid);
        String prefilePath = PathUtils.getRootPath() + File.separator + filename;
        return BitmapUtils.saveBitmap(prefilePath, bmap, context) ? Uri.parse("file://"
                + prefilePath) : null;
    }

    /**
     * Converts stored banners into {"banner":[...]} JSON for the page. Type "1" emits the image
     * path plus resource fields and times. Type "2" also emits the product id, and for an empty
     * list emits one placeholder that carries only the requested product. Any other type returns
     * null. Each entity's imgPath is overwritten with the result of getBannerImagePath, which
     * falls back to a bundled default image when the cached file is missing.
     */
    private String buildBannerJson(String lang, String bannerType, List<BannerEntity> bannerEntityList, String product)
    {
        JSONObject result = new JSONObject();
        JSONArray banner = new JSONArray();

        String json = null;

        if (bannerType.equalsIgnoreCase("1"))
        {

            for (int j = 0; j < bannerEntityList.size(); j++)
            {
                BannerEntity bannerEntity = bannerEntityList.get(j);
                String imgPath1 = getBannerImagePath(bannerEntity.getImgUrl());

                bannerEntity.setImgPath(imgPath1);
                JSONObject bannerObj = new JSONObject();
                try
                {
                    bannerObj.put("imgPath", bannerEntity.getImgPath());
                    bannerObj.put("resourceid", bannerEntity.getResourceId());
                    bannerObj.put("resourcetype", bannerEntity.getResType());
                    bannerObj.put("resourcename", bannerEntity.getResName());
                    bannerObj.put("lastupdatetime", bannerEntity.getLastUpdateTime());
                    bannerObj.put("publishtime", bannerEntity.getPublishTime());
                }
                catch (JSONException e)
                {
                    // A failed put is only logged and the partly filled object is still added, so
                    // one bad field does not drop the whole banner.
                    Logger.error("WebFragment", e);
                }
                banner.put(bannerObj);
            }

            try
            {
                result.put("banner", banner);
            }
            catch (JSONException e)
            {
                Logger.error("WebFragment", e);
            }
            json = result.toString();
        }
        else if (bannerType.equalsIgnoreCase("2"))
        {
            // Without product line banners, send one empty banner so the page can still show it.
            if (bannerEntityList.size() == 0)
            {
                JSONObject bannerObj = new JSONObject();
                try
                {
                    bannerObj.put("imgPath", "");
                    bannerObj.put("product", product);
                    bannerObj.put("resourcename", "");
                    bannerObj.put("resourceid", "");
                    bannerObj.put("resourcetype", "");
                    bannerObj.put("lastupdatetime", "");
                    bannerObj.put("publishtime", "");
                }
                catch (JSONException e)
                {
                    Logger.error("WebFragment", e);
                }
                banner.put(bannerObj);
            }
            else
            {
                for (int i = 0; i < bannerEntityList.size(); i++)
                {
                    BannerEntity bannerEntity = bannerEntityList.get(i);
                    String imgPath = getBannerImagePath(bannerEntity.getImgUrl());
                    bannerEntity.setImgPath(imgPath);

                    JSONObject bannerObj = new JSONObject();

                    try
                    {
                        bannerObj.put("imgPath", bannerEntity.getImgPath());
                        bannerObj.put("product", bannerEntity.getProductId());
                        bannerObj.put("resourcename", bannerEntity.getResName());
                        bannerObj.put("resourceid", bannerEntity.getResourceId());
                        bannerObj.put("resourcetype", bannerEntity.getResType());
                        bannerObj.put("lastupdatetime", bannerEntity.getLastUpdateTime());
                        bannerObj.put("publishtime", bannerEntity.getPublishTime());
                    }
                    catch (JSONException e)
                    {
                        Logger.error("WebFragment", e);
                    }
                    banner.put(bannerObj);
                }
            }

            try
            {
                result.put("banner", banner);
            }
            catch (JSONException e)
            {
                Logger.error("WebFragment", e);
            }
            json = result.toString();
        }
        return json;
    }

    /**
     * Post a message which carries notification info to main thread.
     */
    void scheduleNotifyMessage(int delayMillis)
    {
        ((HWSupportMainActivity) context).hideViewhandler.sendEmptyMessage(108);
        // The notification stored on the activity is forwarded only when both its text and its id
        // are present. They go out as notifystr and pushid under what 106 through the static main
        // handle, after delayMillis. Message 108 is sent to hideViewhandler in every case.
        if (((HWSupportMainActivity) context).activity_notifystr != null
                && ((HWSupportMainActivity) context).activity_pushid != null)
        {

            Message activityMessage = new Message();
            Bundle pushBundle = new Bundle();
            pushBundle.putString("notifystr", ((HWSupportMainActivity) context).activity_notifystr);
            pushBundle.putString("pushid", ((HWSupportMainActivity) context).activity_pushid);
            activityMessage.setData(pushBundle);

            activityMessage.what = 106;
            getMainHandle().sendMessageDelayed(activityMessage, delayMillis);
        }
    }

    /**
     * Shows a one-button message dialog with contentId and the OK label. changeDownloadStatus
     * calls this when the wifi-only setting is on and the network type is not 2.
     */
    public void Mydialogshow(int contentId, int titleId)
    {
        new com.huawei.support.mobile.enterprise.common.utils.FeedbackDialogs().showMessage(context, contentId,
                R.string.my_dialog_ok_enter);
    }

    /**
     * context2 is the dialog's context and can differ from the fragment's own context. The
     * listener is a WebPageChangeListener bound to this fragment.
     */
    public void showWifiSettingsDialog(final Context context2)
    {
        final int contentId = R.string.dialog_message_confirmdownfile;
        PageChangeListener listener = new WebPageChangeListener(this);
        setWifiDialog(context2, contentId, listener);
    }

    private void showDownloadConfirm(Context context2, int textId, int okId, final int cancelId, final String itemInfo)
    {
        AlertDialog dlg = new AlertDialog.Builder(context2).create();
        // show() comes before setContentView because an AlertDialog builds its own content the
        // first time it is shown, which would replace a custom layout set earlier.
        dlg.show();
        Window window = dlg.getWindow();

        window.setContentView(R.layout.confirm_dialog_filedownload);
        Button btnOK = (Button) window.findViewById(R.id.confirm);
        Button btnCancel = (Button) window.findViewById(R.id.cancel);
        TextView txt = (TextView) window.findViewById(R.id.download_msg);
        txt.setText(context2.getString(textId));
        btnOK.setText(context2.getString(okId));
        btnCancel.setText(context2.getString(cancelId));

        // The OK listener receives the original download argument together with the dialog. The
        // Cancel listener receives only the dialog.
        btnOK.setOnClickListener(new UrlDialogClickListener(this, itemInfo, dlg));
        btnCancel.setOnClickListener(new CancelDialogClickListener(this, dlg));
    }

    /**
     * Handles result code 11. A 'from' of 1, which is also the default, reopens the scanner; 2
     * opens manual entry and passes on its type extra; any other value or a null intent opens
     * history. The text size is then reset and the page told to go home, whether or not the launch
     * succeeded.
     */
    private void openHistoryOrScan(Intent data)
    {
        String globeLang = com.huawei.support.mobile.enterprise.common.utils.LocaleUtils.getAppLanguage(getActivity());

        Intent intent = new Intent(getActivity(), HistoryActivity.class);
        if (data != null)
        {
            int fromType = data.getIntExtra("from", 1);
            if (fromType == 1)
            {
                intent = new Intent(getActivity(), ScanActivity.class);
            }
            else if (fromType == 2)
            {
                intent = new Intent(getActivity(), ManualActivity.class);
                intent.putExtra("type", data.getIntExtra("type", 0));
            }
        }
        intent.putExtra("GlobalLang", globeLang);
        try
        {
            startActivityForResult(intent, 0);
        }
        catch (ActivityNotFoundException ex)
        {
            Logger.error("WebFragment", ex);
        }

        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.loadUrl("javascript:HW.NativeJs.backToHomePage()");
    }

    void handleLoginResult(LocalUserInfo userInfo)
    {
        // Flag 7 skips only the login response to the page. The notification forwarding, push
        // count query and delayed message 105 below run for every flag.
        if (userInfo.getLoginActionFlags() != 7)
        {
            try
            {
                JSONObject properties = new JSONObject();
                properties.put("uid", userInfo.getUid());
                properties.put("name", userInfo.getName());
                properties.put("errorCode", userInfo.getLoginErrorCode());
                properties.put("loginActionFlags", userInfo.getLoginActionFlags());

                // A pending scan URL on the activity is consumed here by setting it to null, so
                // only one login response ever carries it, marked with isScan.
                String urlfrom = ((HWSupportMainActivity) context).scan_url;
                if (!TextUtils.isEmpty(urlfrom))
                {
                    ((HWSupportMainActivity) context).scan_url = null;
                    properties.put("isScan", true);
                    properties.put("scanUrl", urlfrom);
                }
                // toString(0) produces compact JSON, which is escaped before being placed between
                // the single quotes of the JS call.
                webView.loadUrl("javascript:HW.NativeJs.loginResp('"
                        + JsonUtil.escape(properties.toString(0)) + "')");
                ((HWSupportMainActivity) context).hideViewhandler.sendEmptyMessage(108);
            }
            catch (JSONException e)
            {
                Logger.error("WebFragment", e);
            }
        }
        scheduleNotifyMessage(0);

        pushCountInterface.queryPushCount();
        // Message 105 is sent one second later through the static main handle.
        getMainHandle().sendEmptyMessageDelayed(105, 1000L);
    }

    /**
     * Releases the native copy when one is given and, when isReleaseJS is true, also clears the
     * page's copy. onDestroy passes null and true so that only the page side is cleared.
     */
    private void releaseUserInfo(LocalUserInfo userInfo, boolean isReleaseJS)
    {
        Logger.info("WebFragment", "[releaseUserInfo] isReleaseJS : " + isReleaseJS);
        if (userInfo != null)
        {
            userInfo.release();
        }

        if (isReleaseJS)
        {
            Logger.info("WebFragment", "[releaseUserInfo] release js userinfo . ");
            webView.loadUrl("javascript:HW.NativeJs.releaseUserInfo('')");
        }
    }

    void shareDocument(DocContentEntity requestEntity)
    {
        // A null entity does nothing. With no network a toast is shown and no popup is built.
        if (requestEntity != null)
        {
            if (!DeviceInfo2.isNetworkAvailable(context))
            {
                ToastUtils.showResource(context, R.string.webpage_noconnect_hint);
                return;
            }

            String currentLanguage = com.huawei.support.mobile.enterprise.config.AppConfig.getLanguageDefault(context);
            ShareLanguage lang = ShareLanguage.EN;
            // The share language is ZH only when the stored language equals
            // Locale.CHINESE.toString(), which is "zh". Any other value, including a
            // region-qualified form such as zh_CN, stays EN.
            if (StringUtils.isEqual(Locale.CHINESE.toString(), currentLanguage))
            {
                lang = ShareLanguage.ZH;
            }

            String url = buildShareUrl(requestEntity);
            Logger.info("WebFragment", "[share] share url : " + url);

            ShareEntity entity = new ShareEntity();
            entity.setLang(lang);
            entity.setTitle(requestEntity.getDocumentname());
            entity.setText(requestEntity.getDocumentname());
            entity.setUrl(url);

            sharePopup = ShareHelper.createSharePopup(context, entity,
                    new ShareSelectionListener(this));
            if (sharePopup != null)
            {
                // A popup that is already showing is left where it is and not resized.
                if (!sharePopup.isShowing())
                {
                    // Sizes are in pixels. For a top height of 50 at density 2: topHeight is 100,
                    // margin is 25, the height is the WebView height minus 75, and the top edge is
                    // placed at the status bar height plus 75. The popup therefore overlaps the
                    // page's top bar by a quarter, and its bottom lands at the status bar height
                    // plus the WebView height.
                    float topHeight = DeviceInfo2.getScreenDensity(context) * requestEntity.getTopHeight();
                    float margin = topHeight / 4;
                    float width = context.getResources().getDimension(R.dimen.share_popup_width);
                    float height = webView.getHeight() - topHeight + margin;

                    float statusHeight = DeviceInfo2.getStatusBarHeight(context);

                    sharePopup.setWidth((int) width);
                    sharePopup.setHeight((int) height);
                    sharePopup.showAtLocation(webView, Gravity.RIGHT | Gravity.TOP, 0,
                            (int) (statusHeight + topHeight - margin));

                }
            }
        }
    }

    void shareToFacebook(ShareEntity entity)
    {
        // A new CallbackManager replaces any earlier one, so onActivityResult passes results only
        // to the most recent share.
        callbackManager = CallbackManager.Factory.create();
        ShareHelper.shareToFacebook(context, callbackManager, entity, facebookCallback);
    }

    private void putTempValue(String key, String value)
    {
        tempValues.put(key, value);
    }

    /**
     * Packs the type, JSON and task id into a Bundle and posts what 2000 to messageHandler, so the
     * page is answered later on that handler and not inside the HTTP or storage caller.
     */
    private void sendTypedMessage(String type, String json, String taskId)
    {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("json", json);
        data.putString("id", taskId);
        Message msg = messageHandler.obtainMessage(2000);
        msg.setData(data);
        msg.sendToTarget();
    }

    private void sendBeforeCallback(String id, JSONObject resp)
    {
        JSONObject properties = new JSONObject();
        try
        {
            properties.put("id", id);
            // Putting a null resp removes the key from the JSONObject, so for a null resp the page
            // receives only the id.
            properties.put("resp", resp);
            String js = "javascript:HW.Util.TaskHandle.handleTask('TaskQueue.beforeCallback'," + properties + ")";
            webView.loadUrl(js);
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }
    }

    /**
     * Answers myMessage.reqMyMessage. It posts to the request's url (defaulting to "0" when
     * missing) with lasttime (default "0"), lang and the vt key. ResultCallback receives lasttime
     * as read without a default, separately from the defaulted value sent to the server.
     */
    private void postWithLastTime(JSONObject data, String taskId)
    {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        String loadingUrl = JsonUtils.getString(data, "url", "0");
        JSONObject dataObj = JsonUtils.getJSONObject(data, "data");
        String lastTime = JsonUtils.getString(dataObj, "lasttime");

        paramMap.put("lasttime", JsonUtils.getString(dataObj, "lasttime", "0"));
        // ti is sent only when non-empty, while lang is always sent, even when empty.
        if (!StringUtils.isEmpty(JsonUtils.getString(dataObj, "ti")))
        {
            paramMap.put("ti", JsonUtils.getString(dataObj, "ti"));
        }
        paramMap.put("lang", JsonUtils.getString(dataObj, "lang"));
        paramMap.put(ParamKey.vt.getKey(), "supportMobile-E");

        HttpUtils.post(loadingUrl, paramMap, new ResultCallback(this, taskId, lastTime));
    }

    /**
     * Adds the reserved size from the settings and returns true when storage cannot take the
     * total, so true means the download should not go ahead. For a file of size 100 with 50
     * reserved, 150 is checked.
     */
    boolean checkDownloadStorage(long requiredSpace)
    {
        requiredSpace += com.huawei.support.mobile.enterprise.config.AppConfig.getFiledownloadReservedSize(getActivity());
        return isStorageError(requiredSpace);
    }

    boolean shareToTarget(ShareEntity entity, ResolveInfo resolveInfo)
    {
        boolean handled = true;

        // Despite the variable name, this holds the chosen target's activity class name, and the
        // branches below compare it against known class names.
        String packageName = resolveInfo.activityInfo.name;
        if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equalsIgnoreCase(packageName))
        {
            // The first two targets and the Facebook composer are shared directly and return true.
            ShareHelper.shareToWeChatTimeline(context, entity);
        }
        else if ("com.tencent.mm.ui.tools.ShareImgUI".equalsIgnoreCase(packageName))
        {
            ShareHelper.shareToWeChatSession(context, entity);
        }
        else if ("com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias".equalsIgnoreCase(packageName))
        {
            // The Facebook composer share is deferred by one second through message 2040, which
            // carries the entity to messageHandler.
            Message selectMsg = messageHandler.obtainMessage(2040, entity);
            messageHandler.sendMessageDelayed(selectMsg, 1000);
        }
        else if ("com.twitter.android.composer.ComposerActivity".equalsIgnoreCase(packageName))
        {
            // For these targets a bundled language-specific image is saved and attached to the
            // entity, and false is returned, leaving the share itself to the caller.
            int testImageResId = (entity.getLang() == ShareLanguage.ZH ? R.drawable.docshare_tencentweibo_share_zh
                    : R.drawable.docshare_tencentweibo_share_en);
            Uri imageUri = saveResourceUri(testImageResId, "share_image.png");

            entity.setImagesUri(imageUri);
            handled = false;
        }
        else if ("com.sina.weibo.composerinde.ComposerDispatchActivity".equalsIgnoreCase(packageName))
        {
            int testImageResId = (entity.getLang() == ShareLanguage.ZH ? R.drawable.docshare_sina_share_zh
                    : R.drawable.docshare_sina_share_en);
            Uri imageUri = saveResourceUri(testImageResId, "share_image.png");

            entity.setImagesUri(imageUri);
            handled = false;
        }
        else
        {
            // Any other target gets the generic logo, saved under a separate file name so it does
            // not replace share_image.png.
            Uri imageUri = saveResourceUri(R.drawable.docshare_share_logo_en, "share_logo.png");
            entity.setImagesUri(imageUri);
            handled = false;
        }

        return handled;
    }

    /**
     * Third stage of the action chain. An action not matched here goes on to dispatchSimple, whose
     * result is returned.
     */
    private boolean dispatchCommon(String action, String argument, boolean frameInvolved)
    {
        boolean handled = true;

        if ("getSettings:".equalsIgnoreCase(action))
        {
            webIntf.getSettings(webView);
        }
        else if ("setOption:".equalsIgnoreCase(action))
        {
            setOption(argument);
        }
        else if ("setLanguage:".equalsIgnoreCase(action))
        {
            setLanguage(argument);
        }
        else if ("checkUpdate:".equalsIgnoreCase(action))
        {
            // The check is marked as requested before checkUpdate runs, which makes this check and
            // every later one non-silent.
            checkUpdateRequested = true;
            checkUpdate();
        }
        else if ("getFavoriteList:".equalsIgnoreCase(action))
        {
            favoriteIntf.sendFavoriteList(webView, argument);
        }
        else if ("openFile:".equalsIgnoreCase(action))
        {
            webIntf.openFileByPath(argument);
        }
        else if ("sendEmail:".equalsIgnoreCase(action))
        {
            webIntf.sendEmail(argument, webView);
        }
        else if ("getUserInfo:".equalsIgnoreCase(action))
        {
            webIntf.getUserInfo(webView);
        }
        else if ("delFavoriteData:".equalsIgnoreCase(action))
        {
            favoriteIntf.sendDeleteResult(webView, argument);
        }
        else
        {
            handled = dispatchSimple(action, argument, frameInvolved);
        }

        return handled;
    }

    /**
     * First stage of the action chain. An action whose lower-cased text contains "download" or
     * "cache" anywhere goes entirely to that sub-dispatcher. An unknown one there returns false
     * and never reaches the later stages; for example, "getCacheSize:" goes to
     * dispatchCacheAction. Exact names are checked next, and everything else falls to
     * dispatchCommon.
     */
    private boolean dispatchAction(String action, String argument, boolean frameInvolved, Locale locale)
    {
        boolean handled = false;

        if (action.toLowerCase(locale).contains("download"))
        {
            handled = dispatchDownloadAction(action, argument);
        }
        else if (action.toLowerCase(locale).contains("cache"))
        {
            handled = dispatchCacheAction(action, argument);
        }
        else if ("searchspareparts:".equalsIgnoreCase(action))
        {
            openSparePartsSearch();
            handled = true;
        }
        else if ("iKnow:".equalsIgnoreCase(action))
        {
            openExternalSystem();
            handled = true;
        }
        else if ("showPage:".equalsIgnoreCase(action))
        {
            webIntf.loadPageUrl(webView, argument);
            handled = true;
        }
        else if ("postReq:".equalsIgnoreCase(action))
        {
            ((HWSupportMainActivity) context).hideViewhandler.sendEmptyMessage(107);
            webIntf.login2(webView, argument, loginListener);
            handled = true;
        }
        else if ("autoLogin:".equalsIgnoreCase(action))
        {
            // autoLogin: is accepted as handled but does nothing here.
            handled = true;
        }
        else if ("saveUserInfo:".equalsIgnoreCase(action))
        {
            webIntf.saveUserInfo(argument);
            handled = true;
        }
        else if ("openImage:".equalsIgnoreCase(action))
        {
            Logger.info("WebFragment", "openImage");
            webIntf.openPage(webView, OpenImageActivity.class, argument);
            handled = true;
        }
        else if ("openLink:".equalsIgnoreCase(action))
        {
            Logger.info("WebFragment", "openLink");
            webIntf.openUrl(webView, argument);
            handled = true;
        }
        else if ("logout:".equalsIgnoreCase(action))
        {
            ((HWSupportMainActivity) context).hideViewhandler.sendEmptyMessage(107);
            webIntf.logout2(webView, argument, ((HWSupportMainActivity) context).hideViewhandler, true);
            Logger.info("WebFragment", "logout");
            handled = true;
        }
        else if ("toastMessage:".equalsIgnoreCase(action))
        {
            toastMessage(argument);
            handled = true;
        }
        else if ("checkInternet:".equalsIgnoreCase(action))
        {
            checkNetwork();
            handled = true;
        }
        else
        {
            handled = dispatchCommon(action, argument, frameInvolved);
        }

        return handled;
    }

    /**
     * Starts from the fastarrival property URL and adds the document's identifying fields as query
     * parameters. type is added only when mid is non-empty, and then mid must exactly match a
     * SupportType constant name, because enum valueOf throws IllegalArgumentException for any
     * other text.
     */
    private String buildShareUrl(DocContentEntity requestEntity)
    {
        ServerUrlManager mgr = ServerUrlManager.getInstance();
        String baseUrl = mgr.getPropertyUrl("fastarrival");

        HttpRequest request = new HttpRequest(baseUrl);
        request.addParam("pbiid", requestEntity.getPbiid());
        request.addParam("pname", requestEntity.getPname());
        request.addParam("mid", requestEntity.getMid());
        request.addParam("resourcelang", requestEntity.getResourcelang());
        request.addParam("documentid", requestEntity.getDocumentid());
        request.addParam("directoryid", requestEntity.getDirectoryid());
        request.addParam("barcode", requestEntity.getBarcode());
        if (!TextUtils.isEmpty(requestEntity.getMid()))
        {
            request.addParam("type", SupportType.valueOf(requestEntity.getMid()).getCode());
        }
        request.addParam("clickfrom", "docdetailshare");

        return request.getUrl();
    }

    /**
     * Entry point for task-style requests shaped like
     * {"id":"7","data":{"reqName":"index.getBannerCache","reqData":{"bannerType":"1"}}}. A missing
     * id or request name returns at once with no callbacks. Otherwise the pair is remembered,
     * beforeCallback fires immediately, and the named handler runs. Most handlers answer
     * asynchronously, but barcodeScan sends only complete and openImage sends success and complete
     * right away. Unknown names receive only the before callback. The method always returns null.
     */
    String handleTaskRequest(String js)
    {
        try
        {
            JSONObject data = JsonUtils.parseObject(js);
            String taskId = JsonUtils.getString(data, "id");

            JSONObject otherData = JsonUtils.getJSONObject(data, "data");
            String reqName = JsonUtils.getString(otherData, "reqName");
            JSONObject reqData = JsonUtils.getJSONObject(otherData, "reqData");

            if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(reqName))
            {
                return null;
            }

            putTempValue(reqName, taskId);
            sendBeforeCallback(taskId, null);

            Logger.debug("WebFragment", "reqName=" + reqName);
            if (reqName.equalsIgnoreCase("index.getBannerCache"))
            {
                requestMainpageBanner(reqData, taskId);
            }
            else if (reqName.equalsIgnoreCase("index.setBannerCache"))
            {
                postProductRequest(reqData, taskId);
            }
            else if (reqName.equalsIgnoreCase("product.getBannerCache"))
            {
                handleProductlineBanner(reqData, taskId);
            }
            else if (reqName.equalsIgnoreCase("product.setBannerCache"))
            {
                handleProductlineBannerResponse(reqData, taskId);

            }
            else if (reqName.equalsIgnoreCase("index.getBulletinCache"))
            {
                bulletinController.getBulletin(true, taskId);
            }
            else if (reqName.equalsIgnoreCase("index.setBulletinCache"))
            {
                // The bulletin setter expects its post fields one level deeper, under
                // reqData.data. If that key is missing, the exception is logged and the page gets
                // only the before callback.
                postDataRequest(reqData.getJSONObject("data"), taskId);
            }
            else if (reqName.equalsIgnoreCase("index.barcodeScan"))
            {
                openQrCodeCapture();
                sendCompleteCallback(taskId, null);
            }
            else if (reqName.equalsIgnoreCase("myMessage.reqMyMessage"))
            {
                postWithLastTime(reqData, taskId);
            }
            else if (reqName.equalsIgnoreCase("docContent.openImage"))
            {
                webIntf.previewImages(webView, reqData.toString());

                sendSuccessCallback(taskId, null);
                sendCompleteCallback(taskId, null);
            }
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }

        return null;
    }

    /**
     * Reuses the returned intent and its extras, retargeted at BomActivity. A null intent starts
     * nothing.
     */
    private void openBomDetail(Intent data)
    {
        if (data != null)
        {
            data.setClass(getActivity(), BomActivity.class);
            startActivityForResult(data, 0);
        }
    }

    /**
     * Flag 3 opens the native login screen. Every other flag builds a status object, but only flag
     * 5 sends it to the page, after which the native copy is released and the page copy is kept. A
     * pending scan URL is cleared for every flag other than 3, even when nothing is sent.
     */
    void handleLoginStatus(LocalUserInfo userInfo)
    {
        ((HWSupportMainActivity) context).hideViewhandler.sendEmptyMessage(108);
        if (userInfo != null)
        {

            if (userInfo.getLoginActionFlags() == 3)
            {
                openLogin();
            }
            else
            {
                try
                {
                    JSONObject properties = new JSONObject();
                    properties.put("loginActionFlags", userInfo.getLoginActionFlags());
                    properties.put("errorCount", userInfo.getLoginErrorCount());
                    properties.put("errorCode", userInfo.getLoginErrorCode());

                    String urlfrom = ((HWSupportMainActivity) context).scan_url;
                    if (!TextUtils.isEmpty(urlfrom))
                    {
                        ((HWSupportMainActivity) context).scan_url = null;
                        properties.put("isScan", true);
                        properties.put("scanUrl", urlfrom);
                    }

                    if (5 == userInfo.getLoginActionFlags())
                    {
                        webView.loadUrl("javascript:HW.NativeJs.loginResp('"
                                + JsonUtil.escape(properties.toString(0)) + "')");
                    }
                    releaseUserInfo(userInfo, false);
                }
                catch (JSONException e)
                {
                    Logger.error("WebFragment", e);
                }
            }
        }
    }

    /**
     * Posts what 2020 with the JSON and task id to messageHandler.
     */
    void sendJsonMessage(String json, String taskId)
    {
        Bundle data = new Bundle();
        data.putString("json", json);
        data.putString("id", taskId);
        Message msg = messageHandler.obtainMessage(2020);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Posts the same what 2000 message as sendTypedMessage. getProductlineBanner uses this one.
     */
    private void sendTypedMessageCopy(String type, String json, String taskId)
    {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("json", json);
        data.putString("id", taskId);
        Message msg = messageHandler.obtainMessage(2000);
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Sends {"id":..,"resp":..} to TaskQueue.successCallback. A null resp drops the key, so the
     * page sees only the id.
     */
    private void sendSuccessCallback(String id, JSONObject resp)
    {
        JSONObject properties = new JSONObject();
        try
        {
            properties.put("id", id);
            properties.put("resp", resp);
            String js = "javascript:HW.Util.TaskHandle.handleTask('TaskQueue.successCallback'," + properties + ")";
            webView.loadUrl(js);
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }
    }

    /**
     * Answers index.setBulletinCache. Each field read from the request, including the URL, falls
     * back to "0" when missing. BulletinCallback receives the task id so it can answer the page.
     */
    private void postDataRequest(JSONObject data, String taskId)
    {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        String loadingUrl = JsonUtils.getString(data, "url", "0");

        paramMap.put("lastupdatetime", JsonUtils.getString(data, "lastupdatetime", "0"));
        paramMap.put("ti", JsonUtils.getString(data, "ti", "0"));
        paramMap.put("lang", JsonUtils.getString(data, "lang", "0"));
        paramMap.put("userid", JsonUtils.getString(data, "userid", "0"));
        paramMap.put(ParamKey.vt.getKey(), "supportMobile-E");

        HttpUtils.post(loadingUrl, paramMap, new BulletinCallback(this, taskId));
    }

    /**
     * Returns true and posts what 20001, with the matching string id in arg1, when space is short
     * or the storage is read-only or unmounted. Any other state returns false and posts nothing.
     */
    private boolean isStorageError(long requiredSpace)
    {
        boolean result = true;
        StorageState status = DeviceInfo2.getStorageStatus(requiredSpace);
        if (status == StorageState.LACKSPACE)
        {
            Message msg = messageHandler.obtainMessage(20001);
            msg.arg1 = R.string.webpage_space_full;
            messageHandler.sendMessage(msg);
        }
        else if (status == StorageState.READONLY || status == StorageState.UNMOUNTED)
        {
            Message msg = messageHandler.obtainMessage(20001);
            msg.arg1 = R.string.webpage_sdcard_error;
            messageHandler.sendMessage(msg);
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Fourth stage of the action chain. An action not matched here goes on to dispatchWebAction.
     */
    private boolean dispatchSimple(String action, String argument, boolean frameInvolved)
    {
        boolean handled = false;
        if ("tel:".equalsIgnoreCase(action))
        {
            webIntf.callPhone(argument);
            handled = true;
        }
        else if ("clearUserInfo:".equalsIgnoreCase(action))
        {
            webIntf.clearLoginInfo();
            handled = true;
        }
        else if ("saveUserAndPsd:".equalsIgnoreCase(action))
        {
            webIntf.saveUserAndPsd(webView);
            handled = true;
        }
        else if ("addFavoritepage:".equalsIgnoreCase(action))
        {
            favoriteIntf.addFavorite(argument);
            handled = true;
        }
        else if ("showRegisterPage:".equalsIgnoreCase(action))
        {
            webIntf.openRegister();
            handled = true;
        }
        else if ("showForgotPDPage:".equalsIgnoreCase(action))
        {
            webIntf.openGetPassword();
            handled = true;
        }
        else if ("checkSDCardIsAvailable:".equalsIgnoreCase(action))
        {
            webIntf.checkSdCardAvailable(webView);
            handled = true;
        }
        else if ("backindexpage:".equalsIgnoreCase(action))
        {
            // This only clears isHomePage. On the next back press on the main page,
            // handleBackPressed then restores it and returns to the index section instead of
            // showing FeedbackDialogs.showDownloadNotice.
            isHomePage = false;
            handled = true;
        }
        else if ("setFontSizeToSignIn:".equalsIgnoreCase(action))
        {
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            handled = true;
        }
        else if ("setFontSize:".equalsIgnoreCase(action))
        {

            setFontSize(argument);
            handled = true;
        }
        else
        {
            handled = dispatchWebAction(action, argument, frameInvolved);
        }

        return handled;
    }

    /**
     * Builds the argument list for getDetailDocByUrl, not a URL: two JSON-quoted strings and the
     * from number. For url "a?x=1", result "K1" and from 2 it yields
     * "a?x=1&ti=bominfo&clickfrom=enter","K1",2, including the quotes. A missing url or result
     * gives "".
     */
    private String buildBomUrl(Intent data)
    {
        String bomSearchUrl = "";
        if (data != null)
        {

            String url = data.getStringExtra("url");
            if (url != null)
            {

                String keyId = data.getStringExtra("result");
                if (keyId != null)
                {

                    int from = data.getIntExtra("from", 1);
                    String type = "scan";

                    // An unknown from value keeps clickfrom=scan, but the original number is still
                    // appended as the third argument.
                    switch (from)
                    {
                    case 1:
                        type = "scan";
                        break;
                    case 2:
                        type = "enter";
                        break;
                    case 3:
                        type = "history";
                        break;
                    }
                    // The suffix starts with &, so the url extra must already contain a query
                    // string for the result to form valid parameters.
                    bomSearchUrl = JSONObject.quote(url + "&ti=bominfo&clickfrom=" + type) + ","
                            + JSONObject.quote(keyId) + "," + from;

                }
            }
        }

        return bomSearchUrl;
    }

    /**
     * Registers on the hosting activity for the preload broadcast action. onDestroy unregisters it
     * through the same activity.
     */
    private void registerPreloadReceiver()
    {
        preloadReceiver = new PreloadReceiver(this);
        IntentFilter ft = new IntentFilter();
        ft.addAction("com.huawei.support.mobile.enterprise.preload");
        getActivity().registerReceiver(preloadReceiver, ft);
    }

    /**
     * Sends the full profile with loginStatus success, releases the native copy, and then calls
     * the page's SendEmail.showUserInfo. A JSONException is logged, and in that case neither page
     * call runs.
     */
    void sendUserInfo(LocalUserInfo userInfo)
    {
        try
        {

            JSONObject properties = new JSONObject();
            properties.put("uid", userInfo.getUid());
            properties.put("name", userInfo.getName());
            properties.put("telephone", userInfo.getTel());
            properties.put("email", userInfo.getEmail());
            properties.put("enName", userInfo.getEnName());
            properties.put("chName", userInfo.getChName());
            properties.put("sex", userInfo.getSex());
            properties.put("userType", userInfo.getUserType());
            properties.put("loginStatus", "success");
            properties.put("loginActionFlags", userInfo.getLoginActionFlags());

            webView.loadUrl("javascript:HW.NativeJs.getUserInfoResp('"
                    + JsonUtil.escape(properties.toString(0)) + "')");
            releaseUserInfo(userInfo, false);

            webView.loadUrl("javascript:HW.SendEmail.showUserInfo()");
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }
    }

    /**
     * Runs only when the last product line response had no banners. It deletes the stored main
     * page banners of bannerType for the current language, picks the language's default asset and
     * link, and sends one banner built from them. The message is tagged with the bannerType of
     * that last product response.
     */
    void sendDefaultBanner(String taskId)
    {
        if (bannerCount == 0)
        {
            JSONObject json = new JSONObject();
            JSONArray banner = new JSONArray();
            String lang = com.huawei.support.mobile.enterprise.config.AppConfig.getLanguageDefault(context);
            bannerInterface.deleteMainpage(bannerType, lang, context);
            setupDefaultBanner();

            for (int j = 0; j < 1; j++)
            {
                JSONObject bannerObj = new JSONObject();
                try
                {
                    bannerObj.put("imgPath", defaultBannerPath);
                    bannerObj.put("href", defaultBannerHref);
                }
                catch (JSONException e)
                {
                    Logger.error("WebFragment", e);
                }
                banner.put(bannerObj);
            }
            try
            {
                json.put("banner", banner);
            }
            catch (JSONException e)
            {
                Logger.error("WebFragment", e);
            }
            sendTypedMessage(bannerType, json.toString(), taskId);
        }
    }

    /**
     * Empty or unparsable JSON still produces success with a null resp followed by complete, so
     * every task passed here receives both callbacks.
     */
    void sendJsonCallback(String json, String taskId)
    {
        JSONObject properties = null;
        try
        {
            properties = TextUtils.isEmpty(json) ? null : new JSONObject(json);
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
            // fail to parse json and do not send error.
        }
        sendSuccessCallback(taskId, properties);
        sendCompleteCallback(taskId, null);
    }

    void sendJsonCallbackIfValid(String data, String json, String taskId)
    {
        // Unlike sendJsonCallback, a null data or empty json sends neither callback. A parse
        // failure still sends success with a null resp, then complete.
        if (data == null || StringUtils.isEmpty(json))
        {
            return;
        }

        JSONObject properties = null;
        try
        {
            properties = new JSONObject(json);
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }

        sendSuccessCallback(taskId, properties);
        sendCompleteCallback(taskId, null);
    }

    private void sendCompleteCallback(String id, JSONObject resp)
    {
        try
        {
            JSONObject properties = new JSONObject();
            properties.put("id", id);
            // The complete payload is only the id. The cast selects put(String, Object), and
            // putting null removes the key.
            properties.put("resp", (JSONObject) null);
            String js = "javascript:HW.Util.TaskHandle.handleTask('TaskQueue.completeCallback'," + properties + ")";
            webView.loadUrl(js);
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }
    }

    /**
     * Reads bannerType from the request. If the key is missing, the error is logged and no banner
     * is sent, so the page gets only its before callback.
     */
    private void requestMainpageBanner(JSONObject data, String taskId)
    {
        JSONObject bannerType = data;
        String lang = com.huawei.support.mobile.enterprise.config.AppConfig.getLanguageDefault(context);
        String type;
        try
        {
            type = bannerType.getString("bannerType");
            getMainpageBanner(type, lang, taskId);
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }
    }

    /**
     * Last stage of the action chain. An unmatched action returns frameInvolved rather than false,
     * and dispatchLocalAction passes false, so unmatched local actions are reported as unhandled.
     */
    private boolean dispatchWebAction(String action, String argument, boolean frameInvolved)
    {
        boolean handled = frameInvolved;

        if ("feedback:".equalsIgnoreCase(action))
        {
            openFeedback(argument);
            handled = true;
        }
        else if ("feedbackId:".equalsIgnoreCase(action))
        {
            openFeedbackId(argument);
            handled = true;
        }
        else if ("navigationBar:".equalsIgnoreCase(action))
        {
            handleNavigationBar(argument);
            handled = true;

        }
        else if ("showDateDialog:".equalsIgnoreCase(action))
        {
            FeedbackDialogs.showDatePicker(context, argument, webView);
            handled = true;

        }
        else if ("navigationBarReqDisplay:".equalsIgnoreCase(action))
        {
            handleNavigationBarReq(argument);
            handled = true;
        }
        else if ("setLocalStorage:".equalsIgnoreCase(action))
        {

            setLocalStorageValue(argument);
            handled = true;
        }
        else if ("getLocalStorage:".equalsIgnoreCase(action))
        {

            getLocalStorageValue(argument);
            handled = true;
        }
        else if ("clearLocalStorage:".equalsIgnoreCase(action))
        {
            clearLocalStorageValue(argument);

            handled = true;
        }
        else if ("setSignInPageFlags:".equalsIgnoreCase(action))
        {

            setSignInPageFlag(argument);
            handled = true;
        }

        return handled;
    }

    /**
     * Binds bridge names to handler objects that each hold this fragment. It runs in onCreateView,
     * before context and the helpers are set in onActivityCreated, so handlers can only use
     * fragment state once they are invoked. Some names, such as feedback: and setFontSize:, are
     * also handled by the dispatch chain.
     */
    private void registerHandlers()
    {
        jsBridge.registerHandler("setSignInPageFlags:", new WebFlagsHandler(this));
        jsBridge.registerHandler("navigationBar:", new NavigateHandler(this));
        jsBridge.registerHandler("saveUserAndPsd:", new RefreshHandler(this));
        jsBridge.registerHandler("navigationBarReqDisplay:", new WebFragmentStringHandler(this));
        jsBridge.registerHandler("closeCodeScanView:", new ScanResultHandler(this));
        jsBridge.registerHandler("closeWelcomePage:", new DelayedMessageHandler(this));
        jsBridge.registerHandler("addDataCache:", new WebFragmentStringHandler2(this));
        jsBridge.registerHandler("nativeCall:", new WebFragmentJsCallHandler(this));
        jsBridge.registerHandler("isSearchPage:", new WebFragmentFlagHandler(this));
        jsBridge.registerHandler("getUserAction:", new GetInfoHandler(this));
        jsBridge.registerHandler("performClick:", new PerformClickHandler(this));
        jsBridge.registerHandler("logoutToIndexType:", new LogoutTypeHandler(this));
        jsBridge.registerHandler("deleteNewPush:", new SaveLoginUserHandler(this));
        jsBridge.registerHandler("addNewPush:", new SaveDataHandler(this));
        jsBridge.registerHandler("queryNewPush:", new SaveDataWithUserHandler(this));
        jsBridge.registerHandler("updateNewPush:", new UpdateUserDataHandler(this));
        jsBridge.registerHandler("getNewPushCount:", new QueryUserDataHandler(this));
        jsBridge.registerHandler("addLastTime:", new ContentHandler(this));
        jsBridge.registerHandler("getLastTime:", new ReloadHandler(this));
        jsBridge.registerHandler("sendToNotificationBar:", new NotificationHandler(this));
        jsBridge.registerHandler("feedback:", new TitleHandler(this));
        jsBridge.registerHandler("feedbackId:", new ActionOneHandler(this));
        jsBridge.registerHandler("orderSearch:", new ActionTwoHandler(this));
        jsBridge.registerHandler("warningSearch:", new ActionThreeHandler(this));
        jsBridge.registerHandler("backToVideo:", new HideVideoHandler(this));
        jsBridge.registerHandler("cancelNotifyMsg:", new ClearNotificationHandler(this));
        jsBridge.registerHandler("addDocNative:", new ShareDocHandler(this));
        jsBridge.registerHandler("titleBarHeight:", new TitleBarHeightHandler(this));
        jsBridge.registerHandler("setFontSize:", new FontSizeHandler(this));
        jsBridge.registerHandler("appFeedback:", new FeedbackHandler(this));
        jsBridge.registerHandler("proRegister:", new ProductRegisterHandler(this));
    }

    /**
     * A non-null user produces an empty getUserInfoResp. A null user sends nothing.
     */
    void sendEmptyUserInfo(LocalUserInfo userInfo)
    {
        if (userInfo != null)
        {
            webView.loadUrl("javascript:HW.NativeJs.getUserInfoResp('')");
        }
    }

    void setSignInPageFlag(String flag)
    {
        // Only "1" and "0" change the flag. Any other value leaves it as it was.
        if ("1".equalsIgnoreCase(flag))
        {
            isSignInPage = true;
        }
        else if ("0".equalsIgnoreCase(flag))
        {
            isSignInPage = false;
        }
    }

    /**
     * Has the same contract as sendJsonCallback: success with the parsed JSON or null, then
     * complete.
     */
    void sendJsonResult(String json, String taskId)
    {
        JSONObject properties = null;

        try
        {
            properties = TextUtils.isEmpty(json) ? null : new JSONObject(json);
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
            // fail to parse json and do not send error.
        }

        sendSuccessCallback(taskId, properties);
        sendCompleteCallback(taskId, null);
    }

    final void sendDownloadMessage(String json, String taskId, String postType)
    {
        Bundle data = new Bundle();
        data.putString("json", json);
        data.putString("id", taskId);

        Message msg = null;
        // postType "0" posts what 2080. Anything else, including null, posts 2060.
        if (!"0".equals(postType))
        {
            msg = messageHandler.obtainMessage(2060);
        }
        else
        {
            msg = messageHandler.obtainMessage(2080);
        }
        msg.setData(data);
        msg.sendToTarget();
    }

    /**
     * Answers index.setBannerCache. The nested object is read from the key "Data" with a capital
     * D, unlike the "data" key used in postWithLastTime. BannerCallback receives the task id.
     */
    private void postProductRequest(JSONObject data, String taskId)
    {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        String loadingUrl = JsonUtils.getString(data, "url");

        JSONObject dataObj = JsonUtils.getJSONObject(data, "Data");
        paramMap.put("lastupdatetime", JsonUtils.getString(dataObj, "lastupdatetime"));
        paramMap.put("productid", JsonUtils.getString(dataObj, "productid"));
        paramMap.put("ti", JsonUtils.getString(dataObj, "ti"));
        paramMap.put("lang", JsonUtils.getString(dataObj, "lang"));
        paramMap.put("userid", JsonUtils.getString(dataObj, "userid"));

        HttpUtils.post(loadingUrl, paramMap, new BannerCallback(this, taskId));
    }

    /**
     * The first lines cast context, so onActivityCreated must assign it before calling this.
     * messageHandler already exists as a field, so UserInfoLoader receives a live handler. The
     * static main handle is replaced with a handler bound to this instance.
     */
    private void initFields()
    {
        navBarController = ((HWSupportMainActivity) context).getshowHideListener();
        performClickListener = ((HWSupportMainActivity) context).getPerformClickListener();
        webIntf = new WebIntf(context);
        downloadIntf = new DownloadIntf(context);
        favoriteIntf = new FavoriteIntf(context);
        sendErrorLog = new SendErrorLog(context);
        // Uses 2^30 as the upper bound, the same value setOption restores as the maximum cache
        // size.
        cacheManager = new CacheManager(context, 0L, 1073741824);
        userInfoLoader = new UserInfoLoader(context, messageHandler);
        loginListener = new LoginCallback2(this, getActivity());
        extLogoutListener = new LogoutCallback(this);
        if (TextUtils.isEmpty(com.huawei.support.mobile.enterprise.config.AppConfig.getCookie(context)))
        {
            com.huawei.support.mobile.enterprise.config.AppConfig.clearCookie(context);
        }
        currVersion = AppVersionInfo.getVersionName(context);
        setMainHandle(new WebFragmentHandler2(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        // Only senders holding WRITE_EXTERNAL_STORAGE can deliver this broadcast to the receiver.
        // With a null scheduler, onReceive runs on the main thread.
        context.registerReceiver(downloadCompleteReceiver, filter, "android.permission.WRITE_EXTERNAL_STORAGE", null);
    }

    private void setLocalStorageValue(String localStorageJson)
    {
        DataManager.setLocalStorage(context, localStorageJson);
    }

    /**
     * Needs both bannerType and product. If either key is missing, the JSONException is logged and
     * no answer is sent.
     */
    private void handleProductlineBanner(JSONObject data, String taskId)
    {
        try
        {
            String bannerType = data.getString("bannerType");
            String lang = com.huawei.support.mobile.enterprise.config.AppConfig.getLanguageDefault(context);
            String product = data.getString("product");
            getProductlineBanner(bannerType, product, lang, taskId);
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }
    }

    /**
     * Public entry to the action chain. A null or empty action returns false without dispatching.
     * Otherwise the default locale is used for lower-casing and frameInvolved is false, so
     * "getCacheSize:" returns true through the cache branch while an unknown action returns false.
     */
    boolean dispatchLocalAction(String action, String argument)
    {
        return TextUtils.isEmpty(action) ? false : dispatchAction(action, argument, false, Locale.getDefault());
    }

    /**
     * Reads the last login record and decrypts it with the stored IV when one exists. The page is
     * told only when the record parses and has auto login on, and the value sent is always the
     * string 'true'.
     */
    final void checkAutoLogin()
    {

        String vi = LoginConfigManager.getLastLoginUserInfo(context);
        byte[] lastvi = LoginConfigManager.getLastLoginvi(context);
        vi = (lastvi != null ? LoginManager.aesDecrypt(vi, 1, lastvi) : vi);
        LocalUserInfo userInfo = LocalUserInfo.parseFromJson(vi);
        if ((userInfo != null) && (userInfo.isAutoLogin()))
        {
            boolean isAjaxLoading = true;
            String url = "javascript:HW.Index.isAjaxDelayed('" + isAjaxLoading + "')";
            webView.loadUrl(url);
        }
    }

    /**
     * Both key and value pass through JSONObject.quote, which turns them into valid JS string
     * literals. An empty or missing value sends nothing, so the page receives no reply for unknown
     * keys.
     */
    private void getLocalStorageValue(String key)
    {
        String value = DataManager.getLocalStorage(context, key);
        if (!TextUtils.isEmpty(value))
        {
            String js = "javascript:HW.Tools.getLocalStorageResp(" + JSONObject.quote(key) + ","
                    + JSONObject.quote(value) + ")";
            webView.loadUrl(js);
        }
    }

    /**
     * Handles product.setBannerCache, reading data.body with bannerType, name, lastupdatetime and
     * a banners array. An empty array deletes the stored banners for that product name and answers
     * at once from storage. Otherwise every banner becomes a BannerEntity, the list is saved, and
     * the image downloads start. bannerType and bannerCount are kept on the fragment for
     * sendDefaultBanner.
     */
    private void handleProductlineBannerResponse(JSONObject data, String taskId)
    {
        List<String> imgUrlList = new ArrayList<String>();
        List<BannerEntity> bannerEntityList = new ArrayList<BannerEntity>();
        try
        {
            JSONObject dataObj = data.getJSONObject("data");
            JSONObject dataBody = dataObj.getJSONObject("body");
            JSONArray bannerArray = dataBody.getJSONArray("banners");

            bannerType = dataBody.getString("bannerType");
            String lang = com.huawei.support.mobile.enterprise.config.AppConfig.getLanguageDefault(context);

            String pname;
            String lastupdatetime;
            String publishtime;
            String resourcetype;

            bannerCount = bannerArray.length();
            String productId = null;
            pname = dataBody.getString("name");
            lastupdatetime = dataBody.getString("lastupdatetime");
            // every banner (at least one pass: no banners is handled inside)
            for (int i = 0; i < Math.max(bannerCount, 1); i++)
            {
                if (bannerCount == 0)
                {
                    lang = com.huawei.support.mobile.enterprise.config.AppConfig.getLanguageDefault(context);
                    BannerManager bannerManager = new BannerManager();
                    bannerManager.deleteProductline(pname, lang, context);
                    getProductlineBanner(bannerType, pname, lang, taskId);
                    return;
                }
                else
                {

                    JSONObject imgUrlObj = (JSONObject) bannerArray.get(i);
                    String imgUrl = imgUrlObj.getString("imageurl");

                    // productId and lang are overwritten by each banner, so saving and downloading
                    // use the values of the last entry in the array.
                    productId = imgUrlObj.getString("productid");
                    lang = imgUrlObj.getString("language");
                    String resName = imgUrlObj.getString("resourcename");
                    String resId = imgUrlObj.getString("resourceid");
                    resourcetype = imgUrlObj.getString("resourcetype");
                    publishtime = imgUrlObj.getString("publishtime");

                    imgUrlList.add(imgUrl);
                    BannerEntity bannerEntity = new BannerEntity();
                    bannerEntity.setImgUrl(imgUrl);
                    bannerEntity.setProductId(productId);
                    bannerEntity.setResourceId(resId);
                    bannerEntity.setResName(resName);
                    bannerEntity.setPublishTime(publishtime);
                    bannerEntity.setResType(resourcetype);
                    // Every entity receives the body's lastupdatetime rather than a time of its
                    // own.
                    bannerEntity.setLastUpdateTime(lastupdatetime);
                    bannerEntityList.add(bannerEntity);

                }
            }

            bannerInterface.saveProductlineBanners(bannerEntityList, productId, lang, context);
            downloadProductlineImage(bannerType, productId, lang, imgUrlList, taskId, context);
            return;
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }
    }

    /**
     * Returns false only for an action containing "download" that matches none of the names below.
     * dispatchAction then returns that false without trying any other stage.
     */
    private boolean dispatchDownloadAction(String action, String argument)
    {
        boolean handled = true;
        if ("getDownloadList:".equalsIgnoreCase(action))
        {
            getDownloadList(argument);
        }
        else if ("addDownload:".equalsIgnoreCase(action))
        {
            addDownload(argument);
        }
        else if ("changeDownloadStatus:".equalsIgnoreCase(action))
        {
            changeDownloadStatus(argument);
        }
        else if ("delDownloadData:".equalsIgnoreCase(action))
        {
            String respjson = downloadIntf.deleteDownloads(argument);
            Logger.info("WebFragment", respjson);
            webView.loadUrl("javascript:HW.Nativ.DownloadManager.delDownloadDataResp('" + respjson
                    + "')");
            Logger.info("WebFragment", "Del -----respjson" + respjson);
        }
        else if ("delAllDownloadData:".equalsIgnoreCase(action))
        {
            // delAllDownloadData: is answered by loadDownloadListAsync with the raw argument.
            downloadIntf.loadDownloadListAsync(webView, argument);
        }
        else
        {
            handled = false;
        }

        return handled;
    }

    private void openExternalSystem()
    {
        // Without a network only a long toast is shown.
        if (!DeviceInfo2.isNetworkAvailable(context))
        {
            ToastUtils.showTextLong(context, context.getString(R.string.no_connect_hint));
            return;
        }
        Intent intent = new Intent(context, ExternalSystemActivity.class);
        context.startActivity(intent);
    }

    private void clearLocalStorageValue(String localStorageJson)
    {
        DataManager.clearLocalStorage(context);
    }

    /**
     * getCacheSize: sends the total size as a string argument. setDataCache: clears every cache
     * through clearAllCache rather than storing a value.
     */
    private boolean dispatchCacheAction(String action, String argument)
    {
        boolean handled = true;

        if ("getCacheSize:".equalsIgnoreCase(action))
        {
            long size = DataManager.getTotalCacheSize(context);
            Logger.debugFormat("WebFragment", "[dispatchCacheAction]cacheSize : %s.", size);

            webView.loadUrl("javascript:HW.NativeJs.resCacheSize('" + size + "')");
        }
        else if ("addDataCache:".equalsIgnoreCase(action))
        {
            addDataCache(argument);
        }
        else if ("getDataCache:".equalsIgnoreCase(action))
        {
            getDataCache(argument);
        }
        else if ("addImageDataCache:".equalsIgnoreCase(action))
        {
            addImageDataCache(argument);

        }
        else if ("getImageDataCache:".equalsIgnoreCase(action))
        {
            getImageDataCache(argument);

        }
        else if ("setDataCache:".equalsIgnoreCase(action))
        {
            clearAllCache();
        }
        else
        {
            handled = false;
        }

        return handled;
    }

    public static WebFragmentHandler2 getMainHandle()
    {
        return mainHandle;
    }

    private void openLogin()
    {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException ex)
        {
            Logger.error("WebFragment", ex);
        }
    }

    /**
     * When the argument does not parse, responseJson stays empty and the page still receives
     * getDownloadListResp(''). Null and empty keywords are both sent as "".
     */
    private void getDownloadList(String argument)
    {
        String responseJson = "";

        Type type = new RequesDownListType(this).getType();

        RequesDownList requesDownList = JsonUtil.fromJson(argument, type);
        if (requesDownList != null)
        {
            Logger.debugFormat("WebFragment", "download type : %s .", requesDownList.type);
            if (!TextUtils.isEmpty(requesDownList.keywords))
            {
                responseJson = downloadIntf.buildDownloadList(requesDownList.type, requesDownList.keywords,
                        requesDownList.curIdx, requesDownList.pageSize);
            }
            else
            {
                responseJson = downloadIntf.buildDownloadList(requesDownList.type, "", requesDownList.curIdx,
                        requesDownList.pageSize);
            }
        }

        Logger.info("WebFragment", responseJson);
        webView.loadUrl("javascript:HW.Nativ.DownloadManager.getDownloadListResp('" + responseJson + "')");
    }

    private void openSparePartsSearch()
    {

        Intent intent = new Intent();
        intent.setClass(context, SparePartsSearchZHActivity.class);
        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException ex)
        {
            Logger.error("WebFragment", ex);
        }
    }

    /**
     * Checks run in order. An empty argument does nothing; no network shows a toast; with
     * wifi-only on and a network type other than 2 the wifi dialog opens; with wifi-only off,
     * confirmMobileData true and type 3 the confirm dialog opens; otherwise the download starts at
     * once. With wifi-only off, type 3 and confirmMobileData false, it starts directly.
     */
    private void addDownload(String argument)
    {
        Logger.debugFormat("WebFragment", "[addDownload] data : %s .", argument);

        if (TextUtils.isEmpty(argument))
        {
            return;
        }

        if (!DeviceInfo2.isNetworkAvailable(context))
        {
            ToastUtils.showResource(context, R.string.webpage_noconnect_hint);
            return;
        }

        int type = NetworkUtils.getNetworkType(context);
        boolean wifiOnly = com.huawei.support.mobile.enterprise.config.AppConfig.isWifiEnabledByDefault(context);
        if (wifiOnly && (2 != type))
        {
            PageChangeListener listener = new ConfigPageChangeListener(this);
            setWifiDialog(context, R.string.dialog_message_confirmdownfile, listener);
        }
        else if (!wifiOnly && confirmMobileData && 3 == type)
        {
            // The confirm dialog passes the raw argument on to its OK listener.
            showDownloadConfirm(context, R.string.con_dialog_cancel,
                    R.string.download_con_dialog, R.string.download_cancel_dialog, argument);
        }
        else
        {
            startDownload(argument);
        }
    }

    public static boolean isAtDownManagerPage()
    {
        return atDownManagerPage;
    }

    public static boolean isDestroy()
    {
        return destroyed;
    }

    final void openProductPage()
    {
        ActivityLauncher.launch(context, ProductActivity.class, null);
    }

    /**
     * Queues the download through parseJsonAsync, then parses the same JSON again only to set
     * downloadType from the first item. The argument must parse to a ResponseEntity whose list has
     * at least one item, because results and the first item are used without checks.
     */
    final void startDownload(String argument)
    {

        downloadIntf.parseJsonAsync(argument);

        Type type = new ResponseDownListType(this).getType();

        ResponseEntity<RequesDownList> results = JsonUtil.fromJson(argument, type);

        if (results.list.get(0).typeParameter != null)
        {
            if (results.list.get(0).typeParameter.equals("video"))
            {
                downloadType = 1;
            }
        }
        else
        {
            downloadType = 0;
        }
        Logger.info("WebFragment", "add file to download .");
    }

    /**
     * Clears the banner, bulletin and data caches, then always reports rcode 0 through
     * addDataCacheResp.
     */
    private void clearAllCache()
    {
        BannerManager bannerManager = new BannerManager();
        bannerManager.clearCache(context);
        bulletinController.clearAll();

        DataManager.clearCache(context);

        Entity entity = new Entity();
        entity.rcode = 0;
        String respjson = JsonUtil.toJson(entity);
        Logger.info("WebFragment", respjson);
        webView.loadUrl("javascript:HW.NativeJs.DataCache.addDataCacheResp('" + respjson + "')");

    }

    /**
     * With wifi-only on and a network type other than 2, a message dialog is shown. Otherwise type
     * 1 shows a toast, and only the remaining types apply the change. With wifi-only on and type
     * 1, the dialog wins and no toast appears.
     */
    private void changeDownloadStatus(String argument)
    {
        int type = NetworkUtils.getNetworkType(context);
        if (com.huawei.support.mobile.enterprise.config.AppConfig.isWifiEnabledByDefault(context) && (2 != type))
        {
            Mydialogshow(R.string.dialog_message_confirmdownfile, R.string.dialog_message_confirmdownfile);
        }
        else if (1 == type)
        {
            ToastUtils.showResource(context, R.string.dialog_message_need_wifi);
        }
        else
        {
            applyDownloadStatus(argument);
        }
    }

    /**
     * Reports rcode 0 on success and 1 on failure, while changeState uses -1 for failure. Nothing
     * is written to the download database here.
     */
    private void applyDownloadStatus(String argument)
    {
        boolean success = false;

        Type type = new DownloadEntityType(this).getType();

        DownloadEntity entity = JsonUtil.fromJson(argument, type);

        if (entity == null)
        {
            return;
        }

        success = downloadIntf.applyDownloadAction(entity.id, entity.status);

        DownloadEntity resultEntity = new DownloadEntity();
        resultEntity.rcode = success ? 0 : 1;
        resultEntity.id = entity.id;
        resultEntity.status = entity.status;

        // When resuming, status 2 is reported if another item is first among the running threads;
        // otherwise 1 is kept. Resuming id 5 while id 3 runs first reports 2, and resuming id 3
        // itself reports 1.
        if (entity.status == 1)
        {
            if (DownloadManager.downloadingThreads.size() > 0
                    && DownloadManager.downloadingThreads.get(0).getEntity().id != resultEntity.id)
            {
                resultEntity.status = 2;
            }
            else
            {
                resultEntity.status = 1;
            }
        }

        String respjson = JsonUtil.toJson(resultEntity);

        webView.loadUrl("javascript:HW.Nativ.DownloadManager.changeDownloadStatusResp('"
                + respjson + "')");
    }

    /**
     * Returns true when the press was consumed. On the sign-in page the page's back function is
     * called and the flag cleared. On the main page, a press on the home section shows
     * showDownloadNotice, and a press in another section returns to the index. The URL check here
     * can set isMainPage but never clears it, so a true value left by updatePageFlags stays.
     */
    private boolean handleBackPressed()
    {
        boolean handled = true;

        String env = com.huawei.support.mobile.enterprise.config.AppConfig.getServerEnvironment(context).name();
        StringBuilder mainPageUrlSuffix = new StringBuilder().append("index.html?env=").append(env);
        String url = webView.getUrl();
        if (!TextUtils.isEmpty(url) && url.endsWith(mainPageUrlSuffix.toString()))
        {
            isMainPage = true;
        }

        if (isSignInPage)
        {
            webView.loadUrl("javascript:HW.SignIn.signpageBack()");
            isSignInPage = false;
        }
        else if (isMainPage)
        {
            if (isHomePage)
            {
                FeedbackDialogs.showDownloadNotice(context);
            }
            else
            {
                isHomePage = true;
                webView.loadUrl("javascript:HW.Tools.backIndexPage()");
            }

        }
        else
        {
            handled = false;
        }
        return handled;
    }

    final void showWeakPasswordTip()
    {
        webView.loadUrl("javascript:HW.NativeJs.loginTipForWeekPassword()");
    }

    /**
     * Accepts "select|level" or a single number that serves as both. The level is saved and the
     * select value picks the size: -1 and 1 give NORMAL, 0 gives SMALLER, anything else LARGER.
     * "2|3" saves 3 and uses LARGER, and "0" saves 0 and uses SMALLER. A non-numeric part throws
     * NumberFormatException to the caller.
     */
    final void setFontSize(String argument)
    {
        android.webkit.WebSettings webSettings = webView.getSettings();

        Type type = new FontSizeEntityType(this).getType();

        FontSizeEntity fontSizeEntity = JsonUtil.fromJson(argument, type);

        String fontSize = fontSizeEntity.fontSize;

        Logger.debugFormat("WebFragment", "fontSize : %s .", fontSize);

        if (!TextUtils.isEmpty(fontSize))
        {
            int selectSize;
            int fontLevel;

            if (fontSize.indexOf("|") != -1)
            {
                String[] args = fontSize.split("\\|", 2);
                selectSize = Integer.parseInt(args[0]);
                fontLevel = Integer.parseInt(args[1]);
            }
            else
            {
                selectSize = Integer.parseInt(fontSize);
                fontLevel = selectSize;
            }
            com.huawei.support.mobile.enterprise.config.AppConfig.saveFontSize(context, fontLevel);

            if (selectSize == -1)
            {
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            }
            else if (selectSize == 0)
            {
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);
            }
            else if (selectSize == 1)
            {
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            }
            else
            {
                webSettings.setTextSize(WebSettings.TextSize.LARGER);
            }
        }
    }

    /**
     * Builds a non-skippable update request for the check_update URL and passes the extra query
     * text to the checker. It is silent unless the page has asked for a check.
     */
    final void checkUpdate()
    {
        Logger.info("WebFragment", "[checkUpdate]");

        String url = ServerUrlManager.getInstance().getUrl("check_update");

        final UpdateInfo info = new UpdateInfo();
        info.setSkippable(false);
        info.setUrl(url);
        info.addParam("tokentype", "android");
        info.setApkName("techsupport-enterprise.apk");

        info.setSilentUpdate(!checkUpdateRequested);

        UpdateChecker.getInstance(context).checkUpdate(info, updateCallback, "fromAPP=EnterpriseMobile");
    }

    final void requestWithCallback(String argument)
    {
        webIntf.sendFeedback(argument, finishCallback);
    }

    /**
     * onDestroy calls this to stop any check still running.
     */
    final void cancelUpdate()
    {
        UpdateChecker.getInstance(context).stop();
    }

    /**
     * Store cache data sent by js and return the result to js.
     * 
     * @param argument
     */
    final void addDataCache(String argument)
    {
        // The key and data are stored first. The navigation bar and favorite icon are then updated
        // from the same request whether or not storing succeeded, and the result is reported as
        // rcode 0 or -1.
        Type dataCacheType = new DataCacheEntityType(this).getType();
        DataCacheEntity item = JsonUtil.fromJson(argument, dataCacheType);

        boolean success = DataManager.setDataCache(context, item.key, item.data);
        navBarController.showOrHide(item.type);
        // isFav 0 shows the favorite icon, and any other value hides it.
        if (item.isFav == 0)
        {
            Logger.info("WebFragment", "imageView" + item.isFav);
            homeFavImage.setVisibility(View.VISIBLE);
        }
        else
        {
            Logger.info("WebFragment", "imageView" + item.isFav);
            homeFavImage.setVisibility(View.GONE);
        }
        Entity entity1 = new Entity();
        if (success)
        {
            entity1.rcode = 0;
        }
        else
        {
            entity1.rcode = -1;
        }
        String respjson1 = JsonUtil.toJson(entity1);
        Logger.info("WebFragment", respjson1);
        webView.loadUrl("javascript:HW.NativeJs.DataCache.addDataCacheResp('" + respjson1 + "')");
    }

    /**
     * Looks up data by key and updates the navigation bar and favorite icon the same way
     * addDataCache does. Found data is answered with rcode 0 and missing data with rcode -1, each
     * with its errorMsg text.
     */
    private void getDataCache(String argument)
    {
        Type dataCacheType = new DataCacheEntityTypeAlt(this).getType();
        DataCacheEntity item = JsonUtil.fromJson(argument, dataCacheType);
        DataCacheRespEntity respEntity = new DataCacheRespEntity();
        respEntity.data = DataManager.getDataCacheByKey(context, item.key);
        navBarController.showOrHide(item.type);
        if (respEntity.rcode == 0)
        {
        }
        if (item.isFav == 0)
        {
            Logger.info("WebFragment", "imageView" + item.isFav);
            homeFavImage.setVisibility(View.VISIBLE);
        }
        else
        {
            Logger.info("WebFragment", "imageView" + item.isFav);
            homeFavImage.setVisibility(View.GONE);
        }
        if (respEntity.data != null)
        {
            respEntity.rcode = 0;
            respEntity.errorMsg = "获取成功";

            // Escape backslash and quote to form a valid json string.
            respEntity.data = respEntity.data.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"");
        }
        else
        {
            respEntity.rcode = -1;
            respEntity.errorMsg = "获取失败";
        }

        // The whole response is placed inside single quotes in the JS call, which is why the
        // data's backslashes and double quotes are escaped above.
        String respjson = JsonUtil.toJson(respEntity);
        Logger.info("WebFragment", respjson);
        webView.loadUrl("javascript:HW.NativeJs.DataCache.getDataCacheResp('" + respjson + "')");

        // Clear reference of data.
        respEntity.data = null;
    }

    /**
     * Checks only the reserved size from the settings, and returns true when storage cannot
     * provide it.
     */
    final boolean isStorageUnavailable()
    {
        long sdcardReservedSize = com.huawei.support.mobile.enterprise.config.AppConfig.getSdcardReservedSize(getActivity());
        return isStorageError(sdcardReservedSize);
    }

    /**
     * Starts the scanner with request code 0 and the app language as an extra.
     */
    private void openScan()
    {

        String globeLang = com.huawei.support.mobile.enterprise.common.utils.LocaleUtils.getAppLanguage(getActivity());
        Intent intent = new Intent(getActivity(), ScanActivity.class);
        intent.putExtra("GlobalLang", globeLang);
        try
        {
            startActivityForResult(intent, 0);
        }
        catch (ActivityNotFoundException ex)
        {
            Logger.error("WebFragment", ex);
        }
    }

    /**
     * Stores each URL parsed from urlArray in the image cache. Nothing is reported back to the
     * page.
     */
    private void addImageDataCache(String argument)
    {
        Type type = new ImageCacheEntityType(this).getType();
        ImageCacheEntity imageCache = JsonUtil.fromJson(argument, type);
        List<String> urlList = new ArrayList<String>();
        urlList = com.huawei.support.mobile.enterprise.common.utils.FileUtils.parseUrlList(imageCache.urlArray);
        for (String url : urlList)
        {
            DataManager.setImageCache(context, url);
        }
    }

    /**
     * Starts history with request code 2, while openManual uses 1. onActivityResult routes by
     * result code only, so these request codes do not change the routing.
     */
    private void openHistory()
    {

        Intent intent = new Intent(getActivity(), HistoryActivity.class);
        intent.putExtra("GlobalLang", com.huawei.support.mobile.enterprise.config.AppConfig.getLanguageDefault(context));
        try
        {
            startActivityForResult(intent, 2);
        }
        catch (ActivityNotFoundException ex)
        {
            Logger.error("WebFragment", ex);
        }

    }

    /**
     * Joins the cached file URL of each input URL with '|' and removes the trailing bar. Two URLs
     * give "p1|p2", and none gives "". A null from getCachedFileUrl would be appended as the text
     * "null".
     */
    private void getImageDataCache(String argument)
    {
        Type type = new ImageCacheEntityTypeAlt(this).getType();

        ImageCacheEntity imageCacheEntity = JsonUtil.fromJson(argument, type);
        List<String> urlList = new ArrayList<String>();
        urlList = com.huawei.support.mobile.enterprise.common.utils.FileUtils.parseUrlList(imageCacheEntity.urlArray);
        Logger.info("WebFragment", "urlList = " + (urlList));
        String filePath = "";
        for (String url : urlList)
        {
            filePath += cacheManager.getCachedFileUrl(url);
            filePath += "|";
        }
        if (!"".equals(filePath))
        {
            filePath = filePath.substring(0, filePath.length() - 1);
        }
        Logger.info("WebFragment", "arrayString = " + (filePath));
        webView.loadUrl("javascript:HW.NativeJs.DataCache.getImageDataCacheResp('" + filePath + "')");
    }

    private void openManual()
    {
        Intent intent = new Intent(getActivity(), ManualActivity.class);
        intent.putExtra("GlobalLang", com.huawei.support.mobile.enterprise.config.AppConfig.getLanguageDefault(context));
        try
        {
            startActivityForResult(intent, 1);
        }
        catch (ActivityNotFoundException ex)
        {
            Logger.error("WebFragment", ex);
        }

    }

    /**
     * Type 4 with status 0 resets the maximum cache size to 2^30 before the settings are stored.
     */
    private void setOption(String argument)
    {
        Type type = new RequesDownListTypeFirst(this).getType();

        RequesDownList requesDownList = JsonUtil.fromJson(argument, type);
        if (requesDownList.type == 4
                && requesDownList.status == 0)
        {
            DataManager.setMaxCacheSize(context, 1073741824);
        }

        webIntf.setSettingStatus(argument);
    }

    public static void setDestroy(boolean destroy)
    {
        destroyed = destroy;
    }

    public static void setMainHandle(WebFragmentHandler2 mainHandle)
    {
        WebFragment.mainHandle = mainHandle;
    }

    /**
     * Reports the current network type to the page through sendNetState.
     */
    private void checkNetwork()
    {
        sendNetState(NetworkUtils.getNetworkType(context));
    }

    /**
     * Saves a non-empty locale. The locale is then always reapplied, the activity's language
     * refreshed and, when logged in, the push count sent again. A null parse result skips only the
     * save.
     */
    private void setLanguage(String argument)
    {
        Type type = new RequesDownListTypeSecond(this).getType();

        RequesDownList requesDownList = JsonUtil.fromJson(argument, type);
        if (requesDownList != null)
        {
            if (!TextUtils.isEmpty(requesDownList.locale))
            {
                com.huawei.support.mobile.enterprise.config.AppConfig.saveLanguage2(context, requesDownList.locale);
            }
        }
        com.huawei.support.mobile.enterprise.common.utils.LocaleUtils.applyLocale(context);
        ((HWSupportMainActivity) context).changeLan();
        if (com.huawei.support.mobile.enterprise.config.AppConfig.isLogin(context))
        {
            pushCountInterface.sendPushCount(webView, true);
        }

    }

    /**
     * Registers scanCallback on the application and switches the activity to the index tab before
     * starting the scanner with ischeck set to true.
     */
    final void openQrCodeCapture()
    {
        ((HWSupportApplication) getActivity().getApplication()).addScanCallback(scanCallback);

        ((HWSupportMainActivity) context).switchToIndex();

        String lang = com.huawei.support.mobile.enterprise.common.utils.LocaleUtils.getAppLanguage(context);

        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("GlobalLang", lang);

        intent.putExtra("ischeck", true);

        try
        {
            startActivityForResult(intent, 0);
        }
        catch (ActivityNotFoundException ex)
        {
            Logger.error("WebFragment", ex);
        }
    }

    /**
     * Reads url, source, nodeid, mid and ti. Every getString runs before the first put, so on a
     * parse error the dialog still opens, with an empty parameter map and a null URL.
     */
    final void openFeedback(String argument)
    {
        final HashMap<String, String> param = new HashMap<String, String>();
        // The one-element array lets the callback hold the URL that is read inside the try block.
        final String[] url = new String[1];
        try
        {
            JSONObject params = new JSONObject(argument);
            String loadingUrl = params.getString("url");
            String source = params.getString("source");
            String nodeId = params.getString("nodeid");
            String type = params.getString("mid");
            String ti = params.getString("ti");
            url[0] = loadingUrl;
            param.put("source", source);
            param.put("nodeid", nodeId);
            param.put("mid", type);
            param.put("ti", ti);
            param.put("source", source);

        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }

        feedbackDialog = new FeedbackDialogs();
        feedbackDialog.showFeedbackDialog(context);
        FeedbackSubmitCallback listener = new FeedbackSubmitCallback(this, param, url);

        feedbackDialog.setCallback(listener);

    }

    final void refreshTitleBarHeight()
    {
        webView.loadUrl("javascript:HW.Index.titleBarHeight()");
    }

    /**
     * A leading 'A' is removed from the id sent to the server, while the callback receives the
     * original: A123 sends 123, and B123 sends B123. feedbackid must be non-empty, because
     * substring(0, 1) throws on "". Unlike openFeedback, no dialog is shown when parsing fails.
     */
    final void openFeedbackId(String argument)
    {
        final HashMap<String, String> param = new HashMap<String, String>();
        final String[] url = new String[1];
        try
        {
            JSONObject params = new JSONObject(argument);
            String feedbackid = params.getString("feedbackid");
            String userName = params.getString("userName");
            url[0] = params.getString("url");
            String source = params.getString("source");
            String type = params.getString("mid");
            String ti = params.getString("ti");

            String trimmedId = "A".equals(feedbackid.substring(0, 1)) ? feedbackid.substring(1) : feedbackid;

            param.put("feedbackid", trimmedId);
            param.put("source", source);
            param.put("mid", type);
            param.put("ti", ti);
            param.put(ParamKey.vt.getKey(), "supportMobile-E");
            param.put(ParamKey.lang.getKey(), com.huawei.support.mobile.enterprise.config.AppConfig.getLanguageDefault(context));

            FeedbackDialogs fbId = new FeedbackDialogs();
            fbId.showHintDialog(context, userName);
            FeedbackIdCallback listener = new FeedbackIdCallback(this, param, url, feedbackid);
            fbId.setCallback(listener);
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }

    }

    /**
     * The data field is itself a JSON string and is parsed again, and commandname is URL-decoded
     * as UTF-8 before sending. searchMore and isSort are true only for the exact text "true". At
     * 20 per page, isNext is true when the page implied by offset is not beyond pageNumber: offset
     * 0 or 19 gives page 1 and true, and offset 20 gives page 2 and false.
     */
    final void queryOrderSearch(String argument)
    {
        JSONObject jsonObject;
        HashMap<String, Object> param = new HashMap<String, Object>();
        try
        {
            jsonObject = new JSONObject(argument);
            String loadingUrl = jsonObject.getString("url");
            JSONObject data = new JSONObject(jsonObject.getString("data"));
            String commandname = URLDecoder.decode(data.getString("commandname"), "UTF-8");

            param.put("productid", data.getString("productid"));
            param.put("commandname", commandname);
            param.put("qureytype", data.getString("qureytype"));
            param.put("limit", data.getString("limit"));
            param.put("offset", data.getString("offset"));
            param.put("ti", data.getString("ti"));
            param.put("lang", jsonObject.getString("lang"));
            param.put("userid", jsonObject.getString("userid"));
            param.put("vt", jsonObject.getString("vt"));

            boolean searchMore = "true".equals(data.getString("searchMore")) ? true : false;
            boolean isSort = "true".equals(data.getString("isSort")) ? true : false;
            boolean isNext = (Integer.parseInt(data.getString("offset")) / 20 + 1 > pageNumber) ? false
                    : true;

            // isSort is removed, and data is put back as an object instead of a string, before the
            // request JSON is handed to the listener.
            data.remove("isSort");
            jsonObject.remove("data");
            jsonObject.put("data", new JSONObject(data.toString()));

            OrderSearchResultListener responseHandler = new OrderSearchResultListener(this, isSort,
                    searchMore, isNext, jsonObject);
            HttpUtils.post(loadingUrl, param, responseHandler);
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.error("WebFragment", e);
        }
    }

    /**
     * Follows the same flow as queryOrderSearch, with alarmname in place of commandname and
     * results going to WarningSearchResultListener.
     */
    final void queryWarningSearch(String argument)
    {
        JSONObject jsonObject;
        HashMap<String, Object> param = new HashMap<String, Object>();
        try
        {
            jsonObject = new JSONObject(argument);
            String loadingUrl = jsonObject.getString("url");
            JSONObject data = new JSONObject(jsonObject.getString("data"));
            String alarmname = URLDecoder.decode(data.getString("alarmname"), "UTF-8");

            param.put("productid", data.getString("productid"));
            param.put("alarmname", alarmname);
            param.put("qureytype", data.getString("qureytype"));
            param.put("limit", data.getString("limit"));
            param.put("offset", data.getString("offset"));
            param.put("ti", data.getString("ti"));
            param.put("lang", jsonObject.getString("lang"));
            param.put("userid", jsonObject.getString("userid"));
            param.put("vt", jsonObject.getString("vt"));

            boolean searchMore = "true".equals(data.getString("searchMore")) ? true : false;
            boolean isSort = "true".equals(data.getString("isSort")) ? true : false;
            boolean isNext = (Integer.parseInt(data.getString("offset")) / 20 + 1 > pageNumber) ? false
                    : true;

            data.remove("isSort");
            jsonObject.remove("data");
            jsonObject.put("data", new JSONObject(data.toString()));

            WarningSearchResultListener responseHandler = new WarningSearchResultListener(this, isSort,
                    searchMore, isNext, jsonObject);
            HttpUtils.post(loadingUrl, param, responseHandler);
        }
        catch (JSONException e)
        {
            Logger.error("WebFragment", e);
        }
        catch (UnsupportedEncodingException e)
        {
            Logger.error("WebFragment", e);
        }
    }

    /**
     * The icon is hidden first and shown again only for isFav 0, so every other value leaves it
     * hidden.
     */
    final void handleNavigationBar(String argument)
    {
        Type token = new NavigationBarEntityToken(this).getType();
        NavigationBarEntity entity = JsonUtil.fromJson(argument, token);

        navBarController.showOrHide(entity.getType());
        homeFavImage.setVisibility(View.GONE);

        Logger.info("WebFragment", "is fav : " + entity.getIsFav());
        if (entity.getIsFav() == 0)
        {
            homeFavImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Always hides the navigation bar, whatever the argument.
     */
    final void handleNavigationBarReq(String argument)
    {
        nationbarDisplay(false);
    }

    /**
     * Ask the page to show the BOM detail of a scan, manual entry or history result.
     */
    public void ChangeToBomDetail(Intent data)
    {
        if (data != null)
        {
            String bomSearchUrl = buildBomUrl(data);
            String loadingString = bomSearchUrl;
            Logger.info("[preLoadBomDetail]", "loadingString : " + loadingString);
            // buildBomUrl returns "" for missing extras, so only a non-empty argument list is sent
            // to the page.
            if (isNonEmpty(loadingString))
            {
                webView.loadUrl("javascript:HW.NativeJs.getDetailDocByUrl(" + loadingString + ")");
                Logger.info("[preLoadBomDetail]", " loadUrl finish ");
            }
        }

    }

    public void setWifiDialog(Context context, int contentId, PageChangeListener listener)
    {
        new FeedbackDialogs().showMessageWithCallback(context, contentId, listener);
    }

    public void index()
    {
        NavigationBarOnClick(NAVIGATION_INDEX);

    }

    public void tools()
    {
        NavigationBarOnClick(NAVIGATION_TOOLS);
    }

    public void zone()
    {
        NavigationBarOnClick(NAVIGATION_ZONE);
    }

    /**
     * isHomePage becomes true only for the index tab. Child views are removed, and the page
     * receives the stored web version and the tab id; for the tools tab the second argument is
     * '2'.
     */
    public void NavigationBarOnClick(int checkedId)
    {
        int type = checkedId;
        Logger.info("WebFragment", "[NavigationBarOnClick] type : " + type);

        isHomePage = (type == NAVIGATION_INDEX);

        webView.removeAllViews();
        webView.loadUrl("javascript:HW.NativeJs.navigationBarReq('"
                + com.huawei.support.mobile.enterprise.config.AppConfig.getStoredWebVersion(context) + "','" + type + "')");
    }

    public void nationbarDisplay(boolean show)
    {
        navBarController.show(show);
    }

    /**
     * Only "zh", in any case, selects the Chinese assets. Every other language, including regional
     * forms, uses the English ones.
     */
    protected void setupDefaultBanner()
    {
        String lang = com.huawei.support.mobile.enterprise.config.AppConfig.getLanguageDefault(context);
        if (lang.equalsIgnoreCase("zh"))
        {
            defaultBannerPath = "skin/default/pic/default_banner_zh.png";
            defaultBannerHref = "index_centent/zh/help_list.html";
        }
        else
        {
            defaultBannerPath = "skin/default/pic/default_banner_en.png";
            defaultBannerHref = "index_centent/en/help_list.html";
        }
    }

    /**
     * Forwards the pending scan URL to uiHandler as message 12289 after delayMillis and clears it
     * on the activity. With isCheckLogin, it returns early and keeps the URL when the stored
     * record has auto login on and is valid but the user is not logged in yet, leaving it for the
     * login handlers to pick up. With no stored record, the URL is posted.
     */
    public void jumpNewUrl(boolean isCheckLogin, long delayMillis)
    {
        String scanWebUrl = ((HWSupportMainActivity) context).scan_url;
        if (!TextUtils.isEmpty(scanWebUrl))
        {
            boolean isAutoLogin = false;
            boolean isLogin = true;
            if (isCheckLogin)
            {
                String lastestVi = LoginConfigManager.getLastLoginUserInfo(context);
                byte[] lastestiv = LoginConfigManager.getLastLoginvi(context);

                lastestVi = (lastestiv != null ? LoginManager.aesDecrypt(lastestVi, 1, lastestiv)
                        : lastestVi);

                LocalUserInfo userinfo = LocalUserInfo.parseFromJson(lastestVi);
                if (userinfo != null)
                {
                    isAutoLogin = userinfo.isAutoLogin();
                    isLogin = userinfo.isValid();
                }

                boolean isAutoLogining = (isAutoLogin && isLogin);

                isLogin = LoginConfigManager.isLogin(context);
                if (!isLogin)
                {
                    if (isAutoLogining)
                    {
                        return;
                    }
                }
            }

            ((HWSupportMainActivity) context).scan_url = null;
            Message message = uiHandler.obtainMessage();
            message.what = 12289;
            message.obj = scanWebUrl;
            uiHandler.sendMessageDelayed(message, delayMillis);
        }
    }

    /**
     * Posts 12292 to uiHandler after half a second.
     */
    public void showScanError()
    {
        uiHandler.sendEmptyMessageDelayed(12292, 500L);
    }

    public String getCurrentUrl()
    {
        return webView.getUrl();
    }

    /**
     * Start loading web page.
     */
    public void loadIndexPage()
    {
        // Message 0 on indexHandler starts the page load.
        indexHandler.sendEmptyMessage(0);
    }

    /**
     * Handle the back key, ignoring presses less than 200 ms apart.
     */
    public void back()
    {
        // Only accepted presses update lastBackTime. Presses at 0, 150 and 250 ms are accepted,
        // ignored and accepted, because 250 is measured against 0.
        long time = System.currentTimeMillis();
        if (time - lastBackTime < 200L)
        {
            return;
        }

        lastBackTime = System.currentTimeMillis();
        if (canNavigateBack)
        {
            Logger.info("WebFragment", "click on back key.");
            Logger.info("WebFragment", "Url: " + webView.getUrl());

            // Before routing, the navigation bar is shown, the text size reset and the page given
            // the current network state.
            nationbarDisplay(true);

            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            checkNetwork();

            String url = webView.getUrl();

            // Pages not consumed by handleBackPressed get a back function chosen by URL substring,
            // in order. These are substring tests, so a file name such as home.html also takes the
            // me.html branch.
            if (!handleBackPressed())
            {
                if (!TextUtils.isEmpty(url))
                {
                    if (url.contains("doc.html"))
                    {
                        webView.loadUrl("javascript:HW.DocIndex.docBackBtn()");
                    }
                    else if (url.contains("docContent.html"))
                    {
                        webView.loadUrl("javascript:HW.DocContent.docContentBackClick()");
                    }
                    else if (url.contains("boardSearchDetail.html"))
                    {
                        webView.loadUrl("javascript:HW.boardSearchDetail.boardDetailBackClick()");
                    }
                    else if (url.contains("downList.html"))
                    {
                        webView.loadUrl("javascript:HW.DownList.downListBackBtn()");
                    }
                    else if (url.contains("siteSearchList.html"))
                    {
                        webView.loadUrl("javascript:HW.GlobalSiteSearchList.siteSearchListBackBtn()");
                    }
                    else if (url.contains("me.html"))
                    {
                        ((HWSupportMainActivity) context).homeLayout.performClick();
                    }
                    else if (url.contains("toolsMake.html"))
                    {
                        ((HWSupportMainActivity) context).homeLayout.performClick();
                    }
                    else
                    {
                        webView.loadUrl("javascript:HW.NativeJs.pageBack()");
                    }
                }
                else
                {
                    webView.loadUrl("javascript:HW.NativeJs.pageBack()");
                }
            }
        }
    }

    /**
     * The user agent is read after applySettings, so both HTTP helpers use the agent of the
     * configured WebView.
     */
    public void bindEvents()
    {
        WebViewConfigurer.applySettings(webView.getSettings());
        HttpConfig.setUserAgent(webView.getSettings().getUserAgentString());
        WebViewConfigurer.attachClients(webView, webViewClient, webChromeClient,
                context);
        HttpClientComponent.setUserAgent(webView.getSettings().getUserAgentString());
        webView.setOnLongClickListener(new LongClickListener(this));
    }

    public String buildImagePath(String iconUrl)
    {
        // For "abc" the name is 96354-3, because "abc".hashCode() is 96354. Hash codes can be
        // negative, which gives names that start with a minus sign.
        return imageCacheDir + iconUrl.hashCode() + "-" + iconUrl.length(); // notice:文件名以url的hash值加长度命名
    }

    /**
     * Works like applyDownloadStatus but reports failure as -1 and also persists the change: a
     * reported status 0 stores type 1, and any other status stores type 2. The JSON for the page
     * is built before type is set, so it does not carry the new type.
     */
    public void changeState(DownloadEntity entity)
    {
        if (entity == null)
        {
            return;
        }

        boolean success = downloadIntf.applyDownloadAction(entity.id, entity.status);
        DownloadEntity resp = new DownloadEntity();
        if (success)
        {
            resp.rcode = 0;
        }
        else
        {
            resp.rcode = -1;
        }
        resp.id = entity.id;
        if (entity.status == 1)
        {
            if (DownloadManager.downloadingThreads.size() > 0
                    && DownloadManager.downloadingThreads.get(0).getEntity().id != resp.id)
            {
                resp.status = 2;
            }
            else
            {
                resp.status = 1;
            }
        }
        else
        {
            resp.status = entity.status;
        }
        String respjson1 = JsonUtil.toJson(resp);
        if (resp.status == 0)
        {
            resp.type = 1;
            DownloadInfoDao.getInstance().updateTypeAndStatus(resp, context);
        }
        else
        {
            resp.type = 2;
            DownloadInfoDao.getInstance().updateTypeAndStatus(resp, context);
        }
        Logger.info("WebFragment", "respjson" + respjson1);
        webView.loadUrl("javascript:HW.Nativ.DownloadManager.changeDownloadStatusResp('"
                + respjson1 + "')");
    }

    /**
     * Close the feedback dialog if one was opened.
     */
    public void closeFeedbackDialog()
    {
        // Only a dialog opened by openFeedback is tracked here. openFeedbackId uses its own local
        // dialog.
        if (feedbackDialog != null)
        {
            feedbackDialog.dismissDialog();
        }
    }

    /**
     * An empty list returns without any callback. Otherwise the shared loader is cleared first,
     * and every URL is loaded with a callback that carries task, length and type.
     */
    public void downloadMainpageImage(final String task, final String type, final String length,
            final List<String> imageList, Context context)
    {
        if (imageList.size() == 0)
        {
            return;
        }

        imageCount = imageList.size();
        ImageLoader.getInstance(context).clear();
        for (int i = 0; i < imageList.size(); i++)
        {
            String iconUrl = imageList.get(i);
            ImageLoader.getInstance(context).load(iconUrl, null,
                    new MainpageBannerImageCallback(this, task, length, type));
        }
    }

    /**
     * Unlike the main page variant, an empty list still sends the complete callback, so the page
     * task finishes.
     */
    public void downloadProductlineImage(final String task, final String type, final String length,
            final List<String> imageList, final String taskId, Context context)
    {
        if (imageList.size() == 0)
        {
            sendCompleteCallback(taskId, null);
            return;
        }

        imageCount = imageList.size();
        ImageLoader.getInstance(context).clear();
        for (int i = 0; i < imageList.size(); i++)
        {
            String iconUrl = imageList.get(i);
            ImageLoader.getInstance(context).load(iconUrl, null,
                    new ProductlineBannerImageCallback(this, task, type, length, taskId));
        }
    }

    public String getBannerImagePath(String iconUrl)
    {

        String filePath = new FileBitmapConverter(getActivity()).getCachePath(iconUrl);
        final String DEFAULT_BANNER_IMAGE_PATH = "skin/default/images/default_banner.png";
        String imagePath = FileUtils.isFileExists(filePath) ? "file:///" + filePath
                : DEFAULT_BANNER_IMAGE_PATH;
        return imagePath;
    }

    /**
     * Has the same fallback as getBannerImagePath, but with the default notice image.
     */
    public String getImagePath(String iconUrl)
    {
        String filePath = new FileBitmapConverter(getActivity()).getCachePath(iconUrl);
        final String DEFAULT_NOTICE_IMAGE_PATH = "skin/default/images/notice_default.png";
        String imagePath = FileUtils.isFileExists(filePath) ? "file:///" + filePath
                : DEFAULT_NOTICE_IMAGE_PATH;
        return imagePath;
    }

    public String getIndexPagebulletinUpdateTime()
    {
        return this.bulletinUpdateTime;
    }

    /**
     * With nothing stored, sends one language-specific default banner plus lastupdatetime.
     * accumulate on a new key simply sets it, and a null lastUpdateTime leaves the key out. Stored
     * banners go through buildBannerJson.
     */
    public void getMainpageBanner(String bannerType, String lang, String taskId)
    {
        List<BannerEntity> bannerList = new ArrayList<BannerEntity>();
        String imgPath = null;
        bannerList = bannerInterface.getMainpageBanners(lang, bannerType, context);
        if (bannerList.size() == 0)
        {
            JSONObject json = new JSONObject();

            JSONObject banner1 = new JSONObject();
            JSONArray banner = new JSONArray();

            String href = null;
            if (lang.equalsIgnoreCase("zh"))
            {
                imgPath = "skin/default/pic/default_banner_zh.png";
                href = "index_centent/zh/help_list.html";
            }
            else
            {
                imgPath = "skin/default/pic/default_banner_en.png";
                href = "index_centent/en/help_list.html";
            }

            for (int j = 0; j < 1; j++)
            {
                try
                {
                    banner1.put("imgPath", imgPath);
                    banner1.put("href", href);
                    banner.put(banner1);
                }
                catch (JSONException e)
                {
                    Logger.error("WebFragment", e);
                }
            }
            try
            {
                json.put("banner", banner);
                json.accumulate("lastupdatetime", lastUpdateTime);
            }
            catch (JSONException e)
            {
                Logger.error("WebFragment", e);
            }
            sendTypedMessage(bannerType, json.toString(), taskId);
        }
        else
        {
            String product = "";
            // product is empty for the main page. It only appears in the output for type "2" with
            // an empty list.
            String json = buildBannerJson(lang, bannerType, bannerList, product);
            sendTypedMessage(bannerType, json, taskId);
        }
    }

    /**
     * Reads the stored banners for the product and language and posts the JSON from
     * buildBannerJson. An empty list yields one placeholder for type "2".
     */
    public void getProductlineBanner(String bannerType, String product, String lang, String taskId)
    {
        List<BannerEntity> bannerEntitylist = new ArrayList<BannerEntity>();
        bannerEntitylist = bannerInterface.getProductlineBanners(product, lang, context);
        String json = buildBannerJson(lang, bannerType, bannerEntitylist, product);
        sendTypedMessageCopy(bannerType, json, taskId);
    }

    /**
     * On first install the system language is saved. The stored language, defaulting to the system
     * one, then selects the welcome image.
     */
    public void initview()
    {
        homeFavImage = (ImageView) ((Activity) context).findViewById(R.id.imageview_58);
        String language = com.huawei.support.mobile.enterprise.common.utils.LocaleUtils.getSystemLanguage(context);
        if (com.huawei.support.mobile.enterprise.config.AppConfig.isFirstInstall(context))
        {
            com.huawei.support.mobile.enterprise.config.AppConfig.saveLanguage2(context, language);
        }
        language = com.huawei.support.mobile.enterprise.config.AppConfig.getLanguage2(context, language);
        ((HWSupportMainActivity) context).showWelcomeImage(language);

    }

    /**
     * context must be set before initFields, which casts it. The bulletin, push and banner helpers
     * are created after bindEvents, so they stay null until this method ends.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initFields();
        initview();

        bindEvents();
        bulletinController = new BulletinController(this, context);
        pushMessageJs = new PushMessageJSInterface(context);
        bannerInterface = new BannerInterface(context);

        pushCountInterface = new PushCountInterface(context);
    }

    /**
     * Routes by result code regardless of request code: 15 opens manual entry, 14 history, 12 BOM
     * detail, 11 history or the scanner, and 13 the scanner. Once a Facebook share has created the
     * callback manager, it also receives every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        if (resultCode == 15)
        {
            openManual();
        }
        else if (resultCode == 14)
        {
            openHistory();
        }
        else if (resultCode == 12)
        {
            openBomDetail(data);
        }
        else if (resultCode == 11)
        {
            openHistoryOrScan(data);
        }
        else if (resultCode == 13)
        {
            openScan();
        }
        if (callbackManager != null)
        {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout without a parent. The bridge, its handlers and the preload receiver are
     * set up here, before context exists, and the HTTP configuration is initialised from the
     * application each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragment = inflater.inflate(R.layout.fragment_web, null);
        webView = (WebView) fragment.findViewById(R.id.main_web);
        jsBridge = new JsBridge(webView);
        registerHandlers();
        registerPreloadReceiver();

        PropertiesConfig.init(getActivity().getApplication());
        HttpConfig.init(getActivity().getApplication(), PropertiesConfig.getInstance());

        return fragment;
    }

    /**
     * Teardown order: the preload receiver and update check are stopped, the static flag and
     * handle are reset, login state and cookies are cleared, the remaining receivers are
     * unregistered, and a logout is started. The process is then killed right after
     * super.onDestroy, so nothing in this process runs after this method.
     */
    @Override
    public void onDestroy()
    {
        if (preloadReceiver != null)
        {
            getActivity().unregisterReceiver(preloadReceiver);
        }

        Logger.info("WebFragment", "onDestroy");

        releaseUserInfo(null, true);

        cancelUpdate();

        destroyed = true;
        DownloadManager.resetDownloads(context);
        setMainHandle(null);
        Intent intent = new Intent("com.hw.android.service");
        try
        {
            // Stopping a service through an implicit intent can throw on newer platforms. Both
            // exceptions are logged and teardown continues.
            context.stopService(intent);
        }
        catch (SecurityException | IllegalArgumentException e)
        {
            Logger.error("WebFragment", e);
        }

        com.huawei.support.mobile.enterprise.config.AppConfig.setIsLogin(context, false);
        com.huawei.support.mobile.enterprise.config.AppConfig.setIsLogout(context, true);
        // Clear last cookie when application closed.
        LoginManager.clearAllCookie();
        com.huawei.support.mobile.enterprise.config.AppConfig.clearCookie(getActivity());
        context.unregisterReceiver(downloadCompleteReceiver);
        context.unregisterReceiver(((HWSupportMainActivity) context).loginAlarmReceiver);
        context.unregisterReceiver(((HWSupportMainActivity) context).networkReceiver);

        final LoginManager loginManager = LoginManager.getInstanse(context.getApplicationContext());
        LogoutListener logoutCallback = new WebLogoutListener(this);
        loginManager.logout(logoutCallback);

        super.onDestroy();

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onDestroyView()
    {
        // Close input streams that are still open.
        if (openStreams != null && !openStreams.isEmpty())
        {
            // A failed close is logged and the loop continues. The list is not emptied, so a later
            // call would close the same streams again.
            for (InputStream inputStream : openStreams)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                    Logger.error("WebFragment", e);
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Dismisses the share menu so it does not stay up over a paused page.
        if (sharePopup != null && sharePopup.isShowing())
        {
            sharePopup.dismiss();
        }
    }

    @Override
    public void onResume()

    {
        // Once back navigation is enabled, every resume posts 12290 to uiHandler one second later.
        if (canNavigateBack)
        {
            uiHandler.sendEmptyMessageDelayed(12290, 1000L);
        }

        super.onResume();
    }

    /**
     * Maps the network type to the page's status value: type 1 gives 0 and also resets and pauses
     * all downloads, type 2 gives 1, type 3 gives 2, and any other type sends no status. Reports
     * of types 1, 3 and 2 in turn leave lastNetState at 1, 2 and 0. loginStatus is true only when
     * logged in and not flagged as logged out, and nothing is sent when the WebView is null.
     */
    public void sendNetState(int info)
    {
        Map<String, Object> netStateMap = new HashMap<String, Object>();
        int status = info;

        if (status == 1)
        {
            netStateMap.put("status", 0);
            lastNetState = 1;

            DownloadManager.resetDownloads(context);
            DownloadManager.pauseAll(context);
        }
        else if (2 == status)
        {
            lastNetState = 1 == lastNetState ? 2 : 0;
            netStateMap.put("status", 1);
        }
        else if (3 == status)
        {
            netStateMap.put("status", 2);
            lastNetState = 1 == lastNetState ? 2 : 0;
        }
        boolean loginStatus = com.huawei.support.mobile.enterprise.config.AppConfig.isLogin(context) && !com.huawei.support.mobile.enterprise.config.AppConfig.isLogout(context) ? true : false;
        netStateMap.put("loginStatus", loginStatus);
        String netState = JsonUtil.toJson(netStateMap);

        if (webView != null)
        {
            webView.loadUrl("javascript:HW.NativeJs.netWorkChanged('" + netState + "')");
        }
    }

    public void toastMessage(String payload)
    {

        // Shows the page's text as a toast unchanged.
        ToastUtils.showText(context, payload);
    }

}
