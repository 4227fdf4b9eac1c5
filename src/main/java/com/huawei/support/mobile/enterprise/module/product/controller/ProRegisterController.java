/*
 * Drives the product registration screen: it looks up a product by serial number, submits
 * registration data, loads the signed-in user's profile, keeps a cached region list with a
 * thirty-day refresh, and builds bottom-anchored date and region picker dialogs. Network calls go
 * through HttpUtils listeners or an anonymous RegistTask subclass. Their replies are parsed here
 * from a head/errorcode and body JSON shape, and every outcome is reported to the
 * ProRegisterRender returned by getRender(). Region data flows from the server into AppConfig
 * through parseZoneInfo. getZoneInfo reads it back, falling back to the bundled asset file. The
 * context passed at construction is shared by storage, HTTP calls and dialogs.
 */
package com.huawei.support.mobile.enterprise.module.product.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.huawei.hedex.mobile.common.component.network.HttpClientComponent;
import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.component.network.HttpRequestListener;
import com.huawei.hedex.mobile.common.component.network.HttpResult;
import com.huawei.hedex.mobile.common.component.network.HttpUtils;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.module.login.LocalUserInfo;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.common.render.RenderHolder;
import com.huawei.support.mobile.enterprise.common.entity.RegistProductEntity;
import com.huawei.support.mobile.enterprise.common.entity.SecondZoneInfoEntity;
import com.huawei.support.mobile.enterprise.common.entity.ZoneInfoEntity;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.config.AppConfig;
import com.huawei.support.mobile.enterprise.module.product.render.ProRegisterRender;
import com.huawei.support.mobile.enterprise.module.product.view.DatePicker;
import com.huawei.support.mobile.enterprise.module.product.view.ZonePicker;
import com.huawei.support.mobile.enterprise.module.web.ui.UserInfoLoader;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品注册逻辑处理层
 *
 */
public class ProRegisterController extends RenderHolder<ProRegisterRender>
{
    /**
     * Evaluates to 401.
     */
    public static final int ERRORCODE_TOO_FREQUENCY = 400 + 1;
    
    /**
     * Evaluates to 1002. getProductInfo substitutes it for listener error codes 10003 and 10004,
     * so the render sees a single timeout code.
     */
    public static final int ERRORCODE_TIMEOUT = 1000 + 2;

    /**
     * Evaluates to 1001.
     */
    public static final int ERRORCODE_NO_NETWORK = 1000 + 1;

    /**
     * zoneinfo存储在本地assets文件中的名字
     */
    private static final String ASSETS_ZONEINFO_FILENAME = "zoneinfo.json";

    /**
     * zoneinfo刷新时间间隔 单位为秒，30*24*60*60
     */
    private static final long REFRESH_ZONEINFO_INTERVAL = 30 * 24 * 60 * 60;

    /**
     * Log tag used by every Logger call in this class, including the static helpers.
     */
    static final String TAG = ProRegisterController.class.getSimpleName();

    /**
     * Set once by the constructor. It is used for AppConfig storage, asset loading,
     * HttpClientComponent, UserInfoLoader and both dialog builders.
     */
    Context context;

    /**
     * Fallback code 0, used for empty or headless registration replies and for null or non-numeric
     * errorcodes in both parse methods.
     */
    private static final int ERRORCODE_REGIST_FAILED = 0;

    private static final String MESSAGE_REGIST_FAILED = "Regist Failed";

    /**
     * Message for every product lookup failure decided by parseProductInfo. Transport errors
     * instead carry the listener's own message.
     */
    private static final String MESSAGE_GET_PRODUCTINFO_FAILED = "Get product info Failed";

    public ProRegisterController(Context context, ProRegisterRender render)
    {
        super(render);
        this.context = context;
    }

    /**
     * 拼接注册接口具体参数，键值对字符串格式
     */
    private String generateRegistParms(RegistProductEntity data)
    {
        // Builds a form-style body of fifteen key=value pairs in fixed order, joined by '&' with
        // none after zhName. Values are appended exactly as returned, so a null getter result
        // appears as the text null.
        StringBuffer params = new StringBuffer();
        params.append("productName=").append(data.getProductName()).append("&");
        params.append("contractNo=").append(data.getContractNo()).append("&");
        params.append("esnNo=").append(data.getEsnNo()).append("&");
        params.append("purchaseDate=").append(data.getPurchaseDate()).append("&");
        params.append("purchaseChannel=").append(data.getPurchaseChannel()).append("&");
        params.append("secPhoneNum=").append(data.getSecPhoneNum()).append("&");
        params.append("address=").append(data.getAddress()).append("&");
        params.append("company=").append(data.getCompany()).append("&");
        params.append("firstAreaId=").append(data.getFirstAreaId()).append("&");
        params.append("secAreaId=").append(data.getSecAreaId()).append("&");
        params.append("email=").append(data.getEmail()).append("&");
        params.append("enName=").append(data.getEnName()).append("&");
        params.append("phone=").append(data.getPhone()).append("&");
        params.append("userId=").append(data.getUserId()).append("&");
        params.append("zhName=").append(data.getZhName());

        return params.toString();
    }

    /**
     * 拼接注册接口具体参数，Map格式
     */
    private HashMap<String, Object> generateRegistParms1(RegistProductEntity data)
    {
        // Holds the same fifteen keys as generateRegistParms. regist gives this map to an
        // HttpRequest and then uses only that request's URL, while the string form becomes the
        // POST body.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("productName", data.getProductName());
        params.put("contractNo", data.getContractNo());
        params.put("esnNo", data.getEsnNo());
        params.put("purchaseDate", data.getPurchaseDate());
        params.put("purchaseChannel", data.getPurchaseChannel());
        params.put("secPhoneNum", data.getSecPhoneNum());
        params.put("address", data.getAddress());
        params.put("company", data.getCompany());
        params.put("firstAreaId", data.getFirstAreaId());
        params.put("secAreaId", data.getSecAreaId());
        params.put("email", data.getEmail());
        params.put("enName", data.getEnName());
        params.put("phone", data.getPhone());
        params.put("userId", data.getUserId());
        params.put("zhName", data.getZhName());

        return params;
    }

    /**
     * 加载Assets里面的zoneinfo
     * 
     */
    private static String loadAssetsCategory(Context context)
    {
        // Returns an empty string for a null context or when the asset cannot be opened. Otherwise
        // it returns the whole file text; parseZoneInfoFromStream closes the stream after reading.
        Logger.debug(TAG, "[loadAssetsCategory]");

        String info = "";
        if (context == null)
        {
            return info;
        }
        try
        {
            InputStream stream = context.getAssets().open(ASSETS_ZONEINFO_FILENAME);

            info = parseZoneInfoFromStream(stream);

        }
        catch (IOException e)
        {
            Logger.logThrowable(TAG, e);
        }

        return info;
    }

    /**
     * 解析产品信息
     */
    final void parseProductInfo(String result)
    {
        String errorcode = null;

        Logger.debug(TAG, "[parseProductInfo] result : " + result);

        // Expects {head:{errorcode}, body:{SN, pdmInfo:{product}}}. The errorcode is compared as
        // text, so only "0" counts as success.
        JSONObject xresultInfoJsonObject = JsonUtils.parseObject(result);

        JSONObject headJSONObject = JsonUtils.getJSONObject(xresultInfoJsonObject, "head");

        errorcode = JsonUtils.getString(headJSONObject, "errorcode");

        // 返回结果成功
        if ("0".equalsIgnoreCase(errorcode))
        {
            JSONObject bodyJSONObject = JsonUtils.getJSONObject(xresultInfoJsonObject, "body");
            // The serial number passed to the render is the one in the server's reply, not the
            // value the caller sent.
            String esnno = JsonUtils.getString(bodyJSONObject, "SN");
            JSONObject pdmInfoJSONObject = JsonUtils.getJSONObject(bodyJSONObject, "pdmInfo");
            String productName = JsonUtils.getString(pdmInfoJSONObject, "product");

            getRender().onGetProductInfoSuccessed(productName, esnno);
        }
        else
        {
            // A null or non-numeric errorcode is reported as ERRORCODE_REGIST_FAILED.
            getRender().onGetProductInfoFailed(parseErrorCode(errorcode, ERRORCODE_REGIST_FAILED),
                    MESSAGE_GET_PRODUCTINFO_FAILED);
        }
    }

    /**
     * Converts a textual code to an int, using fallback when the text is null or not a base-10
     * integer. Integer.parseInt throws NumberFormatException in both cases. For example, "E12"
     * yields fallback, while "-3" yields -3.
     */
    private static int parseErrorCode(String errorcode, int fallback)
    {
        try
        {
            return Integer.parseInt(errorcode);
        }
        catch (NumberFormatException e)
        {
            return fallback;
        }
    }

    /**
     * 解析注册结果
     */
    final void parseRegistResult(RegistProductEntity regist, String result)
    {
        Logger.debug(TAG, "[parseRegistResult] result : " + result);
        // regist's doRequest returns the empty string for a null response, a non-200 status or a
        // failed read, so all of those end here as code 0.
        if (TextUtils.isEmpty(result))
        {
            getRender().onRegistFailed(ERRORCODE_REGIST_FAILED, MESSAGE_REGIST_FAILED);
            return;
        }

        JSONObject xresultInfoJsonObject = JsonUtils.parseObject(result);
        JSONObject headJSONObject = JsonUtils.getJSONObject(xresultInfoJsonObject, "head");
        // When no head object is obtained from the body, failure is reported with code 0 and no
        // errorcode is read.
        if (headJSONObject == null)
        {
            getRender().onRegistFailed(ERRORCODE_REGIST_FAILED, MESSAGE_REGIST_FAILED);
        }
        else
        {
            String errorcode = JsonUtils.getString(headJSONObject, "errorcode");

            // 返回成功
            if ("0".equalsIgnoreCase(errorcode))
            {
                // On success the render gets back the entity that was submitted, not data parsed
                // from the reply.
                getRender().onRegistSuccessed(regist);
            }
            else
            {
                // 返回失败并上报错误码
                getRender().onRegistFailed(parseErrorCode(errorcode, ERRORCODE_REGIST_FAILED), MESSAGE_REGIST_FAILED);
            }
        }
    }

    /**
     * 解析zoneInfo
     */
    final void parseZoneInfo(String zoneinfo)
    {
        Logger.debug(TAG, "[parseZoneInfo] zoneinfo : " + zoneinfo);

        JSONObject zoneinfoJSONObject = JsonUtils.parseObject(zoneinfo);
        JSONObject headJSONObject = JsonUtils.getJSONObject(zoneinfoJSONObject, "head");

        // The cache changes only when errorcode is "0" and the body holds a non-empty
        // firstLevelList. Any other reply leaves both the cached list and its timestamp untouched,
        // so checkZoneInfo keeps asking for a refresh.
        String errorcode = JsonUtils.getString(headJSONObject, "errorcode");

        // 返回成功
        if ("0".equalsIgnoreCase(errorcode))
        {
            JSONObject bodyJSONObject = JsonUtils.getJSONObject(zoneinfoJSONObject, "body");
            JSONArray jsonArray = JsonUtils.getJSONArray(bodyJSONObject, "firstLevelList");

            // Only the array is cached, not the whole reply. An array is the shape
            // convertStringToObjetList later parses as a list.
            if (jsonArray != null && jsonArray.length() > 0)
            {
                // 缓存
                boolean result = AppConfig.saveZoneinfo(context, jsonArray.toString());

                // 保存zoneinfo更新时间
                AppConfig.saveZoneinfoUpdateTime(context, System.currentTimeMillis());

                // result is the value returned by saveZoneinfo and is only logged; the update time
                // above is saved whatever it is.
                Logger.debug(TAG, "[parseZoneInfo] save zoneinfo successed : " + result);
            }
        }
    }

    /**
     * InputStream 转 String
     */
    private static String parseZoneInfoFromStream(InputStream stream)
    {
        // Returns null only for a null stream. A read failure returns whatever text was read
        // before it, and the stream is closed in every case.
        if (stream == null)
        {
            return null;
        }
        else
        {
            String info = "";

            try
            {
                // Decodes as UTF-8 and reads up to 1024 chars per pass, appending each chunk. For
                // example, a 2500-char file takes passes of 1024, 1024 and 452 chars when each
                // read fills the buffer.
                BufferedReader br = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                char[] tmp = new char[1024];
                int i;
                while ((i = br.read(tmp)) != -1)
                {
                    info += new String(tmp, 0, i);
                }
            }
            catch (IOException e)
            {
                Logger.logThrowable(TAG, e);
            }
            finally
            {
                try
                {
                    stream.close();
                }
                catch (IOException e)
                {
                    Logger.logThrowable(TAG, e);
                }
            }

            return info;
        }
    }

    /**
     * 检查ZoneInfo更新
     */
    public void checkZoneInfo()
    {
        // Reads the time that parseZoneInfo saved, in milliseconds from System.currentTimeMillis.
        long oldTime = AppConfig.getZoneinfoUpdateTime(context);
        // 和上次更新相差时间
        long offset = System.currentTimeMillis() - oldTime;

        // Elapsed milliseconds are cut to whole seconds and compared with the 2,592,000-second
        // interval. An update 10 days ago gives 864,000 s and returns early; 31 days gives
        // 2,678,400 s and triggers refreshZoneInfo.
        if ((offset / 1000) < REFRESH_ZONEINFO_INTERVAL)
        {
            Logger.debug(TAG, "no need to update zone info . offset : " + offset);
            return;
        }
        else
        {
            refreshZoneInfo();
        }
    }

    /**
     * 区域信息列表解析
     */
    public List<ZoneInfoEntity> convertStringToObjetList(String response)
    {
        Logger.debug(TAG, "[parseData]");
        // Returns null for null or empty input instead of attempting a parse.
        if (TextUtils.isEmpty(response))
        {
            return null;
        }

        // The anonymous TypeToken subclass captures the generic type List<ZoneInfoEntity>, which a
        // plain class literal cannot carry, so JsonUtil.fromJson can build typed elements.
        Type listType = new TypeToken<List<ZoneInfoEntity>>()
        {
        }.getType();
        List<ZoneInfoEntity> subMenuList = JsonUtil.fromJson(response, listType);
        return subMenuList;

    }

    /**
     * 格式化时间
     */
    public String getFormatDate(long mill)
    {
        // Uses the device's default time zone and produces year/month/day without zero padding.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mill);
        StringBuffer buffer = new StringBuffer();
        buffer.append(calendar.get(Calendar.YEAR)).append("/");
        // Calendar.MONTH counts from 0, so month index 0 prints as 1 and index 11 prints as 12.
        buffer.append(calendar.get(Calendar.MONTH) + 1).append("/");
        buffer.append(calendar.get(Calendar.DAY_OF_MONTH));
        return buffer.toString();
    }

    /**
     * 格式化区域
     */
    public String getFormatZone(ZoneInfoEntity firstZone, SecondZoneInfoEntity secondZone, String language)
    {
        StringBuffer buffer = new StringBuffer();
        // Locale.CHINESE.toString() is "zh", and the match ignores only case, so "ZH" selects
        // Chinese names while "zh_CN" or any other value selects English names. Both zone
        // arguments are dereferenced, so they must be non-null.
        if (StringUtils.equalsIgnoreCase(Locale.CHINESE.toString(), language))
        {
            buffer.append(firstZone.getZhName());
            buffer.append(" ");
            buffer.append(secondZone.getZhName());
        }
        else
        {
            buffer.append(firstZone.getEnName());
            buffer.append(" ");
            buffer.append(secondZone.getEnName());
        }
        return buffer.toString();
    }

    /**
     * 根据SN获取产品信息
     */
    public void getProductInfo(final String esnno)
    {
        String url = ServerUrlManager.getInstance().getUrl("productregscan");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("sn", esnno);

        // The serial is posted under key "sn". onStart passes the request URL to the render, and
        // onFinished hands the reply body to parseProductInfo.
        HttpUtils.post(url, map, new HttpRequestListener()
        {

            @Override
            public void onError(int errcode, String errMessage, Throwable e)
            {
                // 超时类错误统一按超时上报
                if (errcode == 10004 || errcode == 10003)
                {
                    getRender().onGetProductInfoFailed(ERRORCODE_TIMEOUT, errMessage);
                }
                else
                {
                    // Any other code goes to the render unchanged, together with its message.
                    getRender().onGetProductInfoFailed(errcode, errMessage);
                }
            }

            @Override
            public void onFinished(HttpResult result)
            {
                // No status check happens here; parseProductInfo decides success from the body's
                // errorcode alone.
                String body = result.getBodyAsString();
                parseProductInfo(body);
            }

            @Override
            public void onProgress(HttpRequest request, int totalCount, byte[] cache)
            {
                // do nothing
            }

            @Override
            public void onStart(HttpRequest request)
            {
                getRender().onStart(request.getUrl());
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(LocalUserInfo userInfo)
    {
        // A null or invalid login skips the network and reports failure with code -1 and an empty
        // message, the same values the handler uses for message 2011.
        if (userInfo == null || !userInfo.isValid())
        {
            getRender().onGetUserInfoFailed(-1, "");
        }
        else
        {

            // The loader reports back through getUserInfoHandler rather than through a return
            // value.
            UserInfoLoader loader = new UserInfoLoader(context, getUserInfoHandler);

            loader.getUserInfoAfterLogin(userInfo);
        }
    }

    /**
     * 获取用户信息返回的消息
     */
    Handler getUserInfoHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // A what of 2010 carries a LocalUserInfo in obj and means success; 2011 means failure;
            // any other what is ignored. The no-argument Handler binds to the Looper of the thread
            // that constructs this controller, so these callbacks run on that thread.
            switch (msg.what)
            {
                case 2010:
                    getRender().onGetUserInfoSuccessed((LocalUserInfo) msg.obj);
                    break;
                case 2011:
                    getRender().onGetUserInfoFailed(-1, "");
                    break;
            }
        }
    };

    /**
     * 获取ZoneInfo 有缓存读缓存 无缓存读assets中的zoneinfo.json
     */
    public List<ZoneInfoEntity> getZoneInfo()
    {
        // 优先从本地缓存拿区域信息
        String zoneinfo = AppConfig.getZoneinfo(context);

        // 如果本地没存，则加载assets里面的
        if (TextUtils.isEmpty(zoneinfo))
        {
            // Falls back to the bundled zoneinfo.json, which must hold the same top-level JSON
            // array as the cached firstLevelList. If both sources are empty, null is returned.
            zoneinfo = loadAssetsCategory(context);
        }
        return convertStringToObjetList(zoneinfo);
    }

    /**
     * 检查ESN
     */
    public boolean isValidESN(String esn)
    {
        boolean ret = false;
        // Null or empty input is invalid.
        if (TextUtils.isEmpty(esn))
        {
            return ret;
        }
        // Each character must not be flagged by StringUtils.isIllegalChar and must be a hyphen,
        // letter or digit. For example, "AB-12" passes and "AB 12" fails at the space.
        // Character.isLetterOrDigit also accepts non-ASCII letters and digits.
        for (char ch : esn.toCharArray())
        {
            if (StringUtils.isIllegalChar(ch) || (ch != '-' && !Character.isLetterOrDigit(ch)))
            {
                return ret;
            }
        }
        ret = true;
        return ret;
    }

    /**
     * 刷新ZoneInfo
     */
    public void refreshZoneInfo()
    {
        Logger.debug(TAG, "[refreshZoneInfo]");
        String url = ServerUrlManager.getInstance().getUrl("get_zoneinfo_url");

        // Posts with no parameters. onError does nothing, so a failed refresh leaves the cached
        // zones and their timestamp as they were.
        HttpUtils.post(url, null, new HttpRequestListener()
        {

            @Override
            public void onError(int errcode, String errMessage, Throwable e)
            {
            }

            @Override
            public void onFinished(HttpResult result)
            {
                Logger.debug(TAG, "[onFinished] result : " + result.getBodyAsString());

                String zoneInfo = result.getBodyAsString();

                // 更新本地区域信息
                parseZoneInfo(zoneInfo);
            }

            @Override
            public void onProgress(HttpRequest request, int totalCount, byte[] cache)
            {
                // do nothing
            }

            @Override
            public void onStart(HttpRequest request)
            {

            }
        });
    }

    /**
     * 提交注册信息
     */
    @SuppressWarnings("deprecation")
    public void regist(final RegistProductEntity data)
    {
        final String registUrl = ServerUrlManager.getInstance().getUrl("product_registration_url");
        // Builds two forms of the same data. The map goes to an HttpRequest only so that its
        // getUrl result becomes the request URL, while the '&'-joined string is sent as the POST
        // body by HttpClientComponent.
        HashMap<String, Object> params1 = generateRegistParms1(data);
        final String params = generateRegistParms(data);
        HttpRequest httpRequest = new HttpRequest(registUrl);
        httpRequest.addParams(params1);

        String url = httpRequest.getUrl();
        new RegistTask(url)
        {
            @Override
            public String doRequest(String requestUrl)
            {
                // The render is told about the start from inside doRequest, before the post, using
                // the final request URL.
                getRender().onStart(requestUrl);

                String result = "";

                HttpClientComponent httpClient = new HttpClientComponent();

                HttpResponse httpResponse = httpClient.post(requestUrl, params, null, context);

                if (httpResponse != null)
                {
                    if (httpResponse.getStatusLine() != null)
                    {
                        // A non-200 status returns the empty string, which parseRegistResult
                        // reports as code 0. A response with no status line still has its entity
                        // read.
                        if (httpResponse.getStatusLine().getStatusCode() != 200)
                        {
                            return result;
                        }
                    }

                    HttpEntity httpEntity = httpResponse.getEntity();

                    if (httpEntity != null)
                    {
                        try
                        {
                            // result is assigned only after the whole body has been read, so any
                            // exception caught below leaves it as the empty string.
                            InputStream responseInput = httpEntity.getContent();
                            ByteArrayOutputStream os = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int currentReadCount = 0;
                            // Raw bytes are collected first and decoded once at the end as UTF-8,
                            // so a multi-byte character split across two 1024-byte reads stays
                            // intact. Surrounding whitespace is then trimmed.
                            while ((currentReadCount = responseInput.read(buffer)) != -1)
                            {
                                os.write(buffer, 0, currentReadCount);
                            }
                            result = os.toString(HTTP.UTF_8).trim();
                        }
                        catch (IllegalStateException e)
                        {
                            Logger.logThrowable(TAG, e);
                        }
                        catch (UnsupportedEncodingException e)
                        {
                            Logger.logThrowable(TAG, e);
                        }
                        catch (IOException e)
                        {
                            Logger.logThrowable(TAG, e);
                        }

                    }

                }

                return result;
            }

            @Override
            public void doResult(String result)
            {
                // data is the entity captured from regist, passed through so that a success can
                // echo it to the render.
                parseRegistResult(data, result);
            }
        }.execute();
    }

    /**
     * 显示日期选择器对话框
     */
    public DatePicker showDatePickerDialog(OnClickListener cancelListener)
    {
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier. The window is then stretched to
        // full width and pinned to the bottom.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialogWindow.setContentView(R.layout.pro_register_date);
        dialogWindow.setGravity(Gravity.BOTTOM);
        DatePicker dpDate = (DatePicker) dialogWindow.findViewById(R.id.dpDate);
        Button btnConfirm = (Button) dialogWindow.findViewById(R.id.date_confirm_btn);
        Button cancelBtn = (Button) dialogWindow.findViewById(R.id.date_cancel_btn);
        btnConfirm.setText(context.getString(R.string.res_ok));
        cancelBtn.setText(context.getString(R.string.res_cancel));

        cancelBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel only dismisses the dialog and never calls the passed listener.
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Confirm dismisses first, then calls the passed cancelListener with the confirm
                // button as the view.
                dialog.dismiss();
                cancelListener.onClick(v);
            }
        });
        // The picker is returned as soon as the dialog is shown, so the caller reads its value
        // when the listener fires.
        return dpDate;
    }

    /**
     * 显示地区选择器对话框
     */
    @SuppressWarnings("deprecation")
    public ZonePicker showZonePickerDialog(OnClickListener cancelListener)
    {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Same show-then-set-content sequence as showDatePickerDialog, using the zone layout and
        // its ids.
        dialogWindow.setContentView(R.layout.pro_register_zone);
        dialogWindow.setGravity(Gravity.BOTTOM);
        ZonePicker zpArea = (ZonePicker) dialogWindow.findViewById(R.id.zpArea);
        Button btnConfirm = (Button) dialogWindow.findViewById(R.id.zone_confirm_btn);
        Button cancelBtn = (Button) dialogWindow.findViewById(R.id.zone_cancel_btn);
        btnConfirm.setText(context.getString(R.string.res_ok));
        cancelBtn.setText(context.getString(R.string.res_cancel));
        cancelBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // As in the date dialog, only the confirm button invokes cancelListener, and only
                // after dismissing.
                dialog.dismiss();
                cancelListener.onClick(v);
            }
        });
        // Returned right away, so the caller reads the chosen zone once its listener runs.
        return zpArea;
    }

}
