/*
 * Posts one app feedback entry to the server off the UI thread and hands the server's trimmed
 * reply to a FinishCallback. doInBackground delegates to postFeedback, which builds query
 * parameters from the AppFeedbackEntity, posts to the URL configured under app_feedback_url and
 * reads the body as UTF-8. onPostExecute then delegates to handleResult on the UI thread. The two
 * steps pass the answer through the reply field rather than through the AsyncTask result:
 * postFeedback writes it and handleResult reads it.
 */
package com.huawei.support.mobile.enterprise.module.web.jsintf;

import android.os.AsyncTask;

import com.huawei.hedex.mobile.common.component.network.HttpClientComponent;
import com.huawei.hedex.mobile.common.component.network.HttpRequest;
import com.huawei.hedex.mobile.common.utility.HtmlUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.config.ServerUrlManager;
import com.huawei.support.mobile.enterprise.common.entity.AppFeedbackEntity;
import com.huawei.support.mobile.enterprise.module.web.FinishCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

//抽离出的异步网络请求内容
class FeedbackSubmitTask extends AsyncTask<Void, Void, String> {

    /**
     * Its context is the Context passed to the HTTP post.
     */
    final WebIntf webIntf;
    private AppFeedbackEntity feedback;
    private FinishCallback callback;
    // the reply for the callback, handed on in onPostExecute, on the UI thread (the callback loads
    // the page's answer)
    private String reply;

    public FeedbackSubmitTask(WebIntf intf, AppFeedbackEntity feedback, FinishCallback callback) {
        this.webIntf = intf;
        this.feedback = feedback;
        this.callback = callback;
    }

    protected String postFeedback(Void... params) {
        String retValue = "";
        // reply is only set when a callback exists, so a non-null reply in handleResult implies a
        // non-null callback. Presetting it to an empty string means every failure path still
        // delivers an empty reply.
        if (callback != null) {
            reply = "";
        }
         try {
            HashMap<String, Object> urlParams = new HashMap<String, Object>();
            // Name, sender mail and content are URL-encoded as UTF-8, while phone and userid go in
            // as they are. The content is first converted by HtmlUtils.toHtml, and after
            // URLEncoder its spaces are re-encoded by encodeSpacesForUrl.
            urlParams.put("name", URLEncoder.encode(feedback.getName(),"UTF-8"));
            urlParams.put("phone", feedback.getPhone());
            urlParams.put("userid", feedback.getUserid());
            urlParams.put("mailFrom",URLEncoder.encode(feedback.getMailFrom(),"UTF-8"));
            urlParams.put("appcontent", HtmlUtils.encodeSpacesForUrl(URLEncoder.encode(HtmlUtils.toHtml(feedback.getAppcontent()),"UTF-8")));
             String app="app_feedback_url";
             ServerUrlManager serverUrlManager = ServerUrlManager.getInstance();
             String urlBase = serverUrlManager.getUrl(app);

           HttpRequest request = new HttpRequest(urlBase);
            request.setParams(urlParams);
            // The parameters travel in the query string that HttpRequest builds onto the base URL.
            String url = request.getUrl();
            HttpClientComponent httpClient = new HttpClientComponent();
            HttpResponse response = httpClient.post(url, null, null, webIntf.context);
            if (response == null) {
                return retValue;
            }
            // A missing status line does not stop the read; only a present status other than 200
            // returns the empty value.
            if (response.getStatusLine() != null && response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return retValue;
            }
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream retStream = entity.getContent();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                // The stream is copied in 1024-byte chunks until read returns -1 and then decoded
                // in one step, so a multi-byte UTF-8 character split across two chunks still
                // decodes intact.
                byte[] buff = new byte[1024];
                int read;
                while ((read = retStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, read);
                }

                retValue = outputStream.toString("UTF-8").trim();

                if (callback != null) {
                    reply = retValue;
                }

                return retValue;
            }
        } catch (UnsupportedEncodingException e) {
            Logger.logThrowable(WebIntf.tag, e);
        } catch (IllegalStateException e) {
            Logger.logThrowable(WebIntf.tag, e);
        } catch (IOException e) {
            Logger.logThrowable(WebIntf.tag, e);
        }

        return retValue;
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        if (reply != null) {
            callback.onFinish(reply);
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return postFeedback(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }
}
