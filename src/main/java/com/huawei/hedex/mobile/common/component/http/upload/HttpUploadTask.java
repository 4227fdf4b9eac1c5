/*
 * Uploads a list of files one after another on a background thread, each as a multipart POST.
 * Start, progress and the final outcome are reported to an optional Handler as Messages.
 * doInBackground walks the params, resets the shared progress object, sends the request, and
 * parses the JSON reply into one HttpAttachResultDto per file. The first failure ends the batch
 * and leaves its code in HttpUploadResult. Byte counts flow from GSUploadOutputStream through the
 * listener to publishProgress and onProgressUpdate, and cancelTask can stop the batch between
 * files or abort the request in flight.
 */
package com.huawei.hedex.mobile.common.component.http.upload;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.component.network.HttpsClient;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.JsonUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUploadTask extends AsyncTask<Void, HttpUploadProgress, HttpUploadResult> {
    /**
     * 上传开始 UPLOAD_START
     */
    public static final int UPLOAD_START = 100;

    /**
     * 上传成功 UPLOAD_SUCCESS
     */
    public static final int UPLOAD_SUCCESS = 200;

    /**
     * 上传进度更新 UPLOAD_PROGRESS
     */
    public static final int UPLOAD_PROGRESS = 300;

    /**
     * 上传失败 UPLOAD_FAILURE
     */
    public static final int UPLOAD_FAILURE 	= 400;

    /**
     * 取消上传 UPLOAD_CANCEL
     */
    public static final int UPLOAD_CANCEL 	= 500;
    
    /**
     * Read in order by doInBackground. The entries are not copied, so a MIME type filled in here
     * is visible to the caller.
     */
    private ArrayList<HttpUploadParam> uploadParams;
    /**
     * May be null, in which case no messages are sent.
     */
    private Handler backHandler;
    private static final String TAG = HttpUploadTask.class.getSimpleName();
    private static String defualtMineType = "application/octet-stream";
    HttpUploadProgress progress;
    /**
     * Holds the request for the current file so that cancelTask can abort it. It is replaced for
     * each file.
     */
    private HttpPost httpPost = null;

    /**
     * Checked only at the start of each loop pass, so it stops the batch before the next file, not
     * in the middle of a transfer.
     */
    private boolean interruptFlags = false;

    private IwarProgressListener listener;

    public HttpUploadTask(ArrayList<HttpUploadParam> params, Handler handler) {
        this.uploadParams = params;
        this.backHandler = handler;
        progress = new HttpUploadProgress();
        // Called on the writing thread for every write. Example: a 1000-byte file in a 1200-byte
        // multipart body reports counts up to 1200, and these are capped to 1000.
        listener = new IwarProgressListener() {
            @Override
            public void transferred(int num) {
                int result;
                // Progress and total both count bytes; progress never passes the total.
                if (num > progress.getTotal()) {
                    result = (int) progress.getTotal();
                } else {
                    result = num;
                }
                progress.setProgress(result);
                publishProgress(progress);
            }
        };
    }

    private void initUploadParamMimeType(HttpUploadParam params) {
        if (StringUtils.isEmpty(params.getMimeType())) {
            // getContentTypeFor maps by file-name extension and returns null for an unknown
            // extension, which falls back to application/octet-stream.
            String mimeType = URLConnection.getFileNameMap().getContentTypeFor(params.getFilePath());
            if (StringUtils.isEmpty(mimeType)) {
                mimeType = defualtMineType;
            }
            params.setMimeType(mimeType);
        }
    }

    private boolean isJSONArrayHasData(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the shared progress object, already reset for the new file, so the receiver learns the
     * name, index and size before any bytes go out.
     */
    private void uploadStartCallBackEvent() {
        if (backHandler != null) {
            Message msg = new Message();
            msg.obj = progress;
            msg.what = UPLOAD_START;
            backHandler.sendMessage(msg);
        }
    }

    /**
     * Sets the flag, aborts any request in flight so that a blocked execute fails, and then
     * cancels the AsyncTask with interruption. It returns the result of cancel.
     */
    public boolean cancelTask() {
        interruptFlags = true;
        if (httpPost != null && !httpPost.isAborted()) {
            httpPost.abort();
        }
        return cancel(true);
    }

    @Override
    protected HttpUploadResult doInBackground(Void... params) {
        // The list is attached before the loop, so even an early return carries the beans gathered
        // so far.
        HttpUploadResult result = new HttpUploadResult();
        List<HttpAttachResultDto> confirmResult = new ArrayList<HttpAttachResultDto>();
        result.setResult(confirmResult);
        for (int i = 0; i < uploadParams.size(); i++) {
            if (interruptFlags) {
                break;
            }
            HttpUploadParam uploadParam = uploadParams.get(i);
            File attachFile = new File(uploadParam.getFilePath());
            initUploadParamMimeType(uploadParam);

            progress.setTotal(attachFile.length());
            progress.setName(attachFile.getName());
            progress.setPosition(i);
            progress.setProgress(0);
       
            uploadStartCallBackEvent();
            try {
                httpPost = new HttpPost(uploadParam.getUplaodUrl());
                Logger.debug(TAG, "[doInBackground] upload url : " + uploadParam.getUplaodUrl());
                String cookie = HttpConfig.getInstance().getCookie2(uploadParam.getUplaodUrl());
                if (!StringUtils.isEmpty(cookie)) {
                    httpPost.addHeader("Cookie", cookie);
                }
                HttpMultipartEntity entity = new HttpMultipartEntity(listener);
                FileBody cbFile = new FileBody(attachFile, uploadParam.getMimeType());
                entity.addPart(attachFile.getName(), cbFile);

                httpPost.setEntity(entity);

                HttpResponse httpResponse = HttpsClient.newHttpsClient().execute(httpPost);
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                Logger.debug(TAG, "[---upload-----]statusCode:" + statusCode);
                // The status is stored first, so a non-200 reply that breaks the loop leaves that
                // status as the result code.
                result.setCode(statusCode);
                if (statusCode == 200) {
                    String content = "";
                    InputStream inputStream = httpResponse.getEntity().getContent();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String readLine;
                    final int bufferSize = 1024;
                    int readSize;
                    char[] buffer2 = new char[bufferSize];
                    while ((readSize = bufferedReader.read(buffer2)) != -1) {
                        readLine = new String(buffer2, 0, readSize);
                        content += readLine;
                    }
                    bufferedReader.close();
                    Logger.debug(TAG, "[---upload-----content]content:" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject headJsonObj = JsonUtils.getJSONObject(jsonObject, "head");
                    String errorcode = JsonUtils.getString(headJsonObj, "errorcode");
                    // A head errorcode of "701" or "601" ends the whole batch with that value as
                    // the code, and files after this one are not sent.
                    if (errorcode.equals("701")) {
                        result.setCode(701);
                        return result;
                    } else if (errorcode.equals("601")) {
                        result.setCode(601);
                        return result;
                    }
                    // getJSONObject and getJSONArray throw JSONException if "body" or "attachs" is
                    // missing, and that ends the batch with code 1003.
                    JSONArray attachsJsonArray = jsonObject.getJSONObject("body").getJSONArray("attachs");

                    if (!isJSONArrayHasData(attachsJsonArray)) {
                        result.setCode(940);
                        return result;
                    }
                    // Only the first element of "attachs" is used, because each request carries
                    // one file.
                    JSONObject attachResultJsonObj = attachsJsonArray.getJSONObject(0);
                    HttpAttachResultDto bean = JsonUtil.toBean(attachResultJsonObj, HttpAttachResultDto.class);
                    if (bean == null) {
                        result.setCode(950);
                        return result;
                    } else {
                        confirmResult.add(bean);
                    }

                } else {
                    // Example: with three files and a 500 reply on the second, the loop stops with
                    // code 500 and one bean in the list. The third file is not sent.
                    break;
                }
            } catch (UnsupportedEncodingException e) {
                confirmResult.add(null);
                Logger.logThrowable(TAG, e);
                result.setCode(1000);
                return result;
            } catch (ClientProtocolException e) {
                confirmResult.add(null);
                Logger.logThrowable(TAG, e);
                result.setCode(1001);
                return result;
            } catch (IOException e) {
                confirmResult.add(null);
                Logger.logThrowable(TAG, e);
                result.setCode(1002);
                return result;
            } catch (JSONException e) {
                confirmResult.add(null);
                Logger.logThrowable(TAG, e);
                result.setCode(1003);
                return result;
            }
        }
        return result;
    }

    /**
     * Runs on the main thread and passes the result as obj. Code 200 means the loop ran to its
     * end, or the flag stopped it after a file that succeeded; this is reported as UPLOAD_SUCCESS.
     * An empty list leaves code 0 and reports UPLOAD_FAILURE.
     */
    @Override
    protected void onPostExecute(HttpUploadResult result) {
        if (backHandler == null) {
            super.onPostExecute(result);
            return;
        }
        Message msg = new Message();
        msg.obj = result;
        if (result == null) {
            msg.what = UPLOAD_FAILURE;
            backHandler.sendMessage(msg);
            super.onPostExecute(result);
            return;
        }
        if (this.isCancelled()) {
            msg.what = UPLOAD_CANCEL;
            backHandler.sendMessage(msg);
            super.onPostExecute(result);
            return;
        }
        if (result.getCode() == HttpStatus.SC_OK) {
            msg.what = UPLOAD_SUCCESS;
            backHandler.sendMessage(msg);
        } else {
            msg.what = UPLOAD_FAILURE;
            backHandler.sendMessage(msg);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        // The cancel message carries no obj.
        if (backHandler != null) {
            Message msg = new Message();
            msg.what = UPLOAD_CANCEL;
            backHandler.sendMessage(msg);
        }
        super.onCancelled();
    }

    @Override
    protected void onProgressUpdate(final HttpUploadProgress... values) {
        // values[0] is the shared progress object. One message is sent per stream write, and the
        // handler may read the object after later updates have changed it.
        final Message msg = new Message();
        msg.obj = values[0];
        msg.what = UPLOAD_PROGRESS;
        if (backHandler != null) {
            backHandler.sendMessage(msg);
        }
        super.onProgressUpdate(values);
    }
}
