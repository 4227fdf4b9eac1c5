package com.huawei.hedex.mobile.enterprise.bbs.helper;

import android.text.TextUtils;

import com.huawei.hedex.mobile.common.component.http.ResultCallback;
import com.huawei.hedex.mobile.common.component.http.converter.ResponseConverter;
import com.huawei.hedex.mobile.common.component.http.request.AsyncHttpTask;
import com.huawei.hedex.mobile.common.component.http.request.HttpMethod;
import com.huawei.hedex.mobile.common.component.http.request.HttpRequestParams;
import com.huawei.hedex.mobile.common.component.http.request.HttpResponse;
import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.config.BbsConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片静默下载器
 */
public class ImageDownloader {
    private static final String TAG = ImageDownloader.class.getSimpleName();
    private final String directory =BbsConstants.cacheDir+File.separator;

    /**
     * Set by about() and never cleared; once set, a finished download no longer starts the next
     * queued one.
     */
    boolean isAbout = false;

    /**
     * True while a download is in flight. Both callbacks clear it, and joinQueue reads it to
     * decide whether to start a download right away.
     */
    boolean isRun = false;

    /**
     * The head of the queue is the URL being downloaded; it is removed only in onSuccess, so after
     * a failure it stays at the head.
     */
    private List<String> downQueue = new ArrayList<String>();

    /**
     * URL of the current download; the converter reads it to pick the file name, which works
     * because only one download runs at a time.
     */
    String converterHandlerUrl = null;

    /**
     * 图片处理
     */
    private ResponseConverter<InputStream, HttpResponse<String>> converter =  new ResponseConverter<InputStream, HttpResponse<String>>() {

        @Override
        public void setContentLength(long arg0) {
        }

        @Override
        public HttpResponse<String> convert(InputStream body) {
            HttpResponse<String> responeBody = new HttpResponse<String>();
            String path = saveImage(converterHandlerUrl, body);
            responeBody.setBody(path);
            return responeBody;
        }
    };

    /**
     * 图片加载情况
     */
    private ResultCallback<String> responeHandler = new ResultCallback<String>() {

        @Override
        public void onFail(int statuCode, String errorCode, String errorString) {
            isRun = false;
        }

        @Override
        public void onSuccess(String result) {
            // Drops the finished head, then chains the next queued URL unless about() has been
            // called.
            isRun = false;
            removeFirstQueue();
            String url = getFirstQueue();
            if (!TextUtils.isEmpty(url) && !isAbout) {
                loadImage(url);
            }
        }
    };

    /**
     * The name is the URL's hashCode, a dash and its length: a hash of 12345 on a 20-character URL
     * gives "12345-20". An empty or null URL gives "0", and URLs matching on both values share one
     * file.
     */
    private String buildImageName(String url) {
        String code = "0";
        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "[buildImagePath] url=null");
        } else {
            code = url.hashCode() + "-" + url.length();
        }
        return code;
    }

    /**
     * Returns null when no file with the derived name exists in the cache directory.
     */
    private String findCacheImage(String url) {
        String name = buildImageName(url);
        String result = null;
        if (FileUtils.isFileInDirectory(directory, name)) {
            result = directory + name;
        }
        return result;
    }

    final String getFirstQueue() {
        String url = null;
        synchronized (downQueue) {
            if (downQueue.size() > 0) {
                url = downQueue.get(0);
            }
        }
        return url;
    }

    /**
     * An idle downloader starts the URL at once and then appends it, so it becomes the queue head
     * that onSuccess removes. While busy with A, adding B gives [A, B], and B starts after A
     * succeeds.
     */
    private void joinQueue(String url) {
        if (!isRun) {
            loadImage(url);
        }

        synchronized (downQueue) {
            downQueue.add(url);
        }
    }

    final void loadImage(String url) {
        // Set before the task starts, so joinQueue calls made meanwhile append to the queue
        // instead of starting parallel downloads.
        isRun = true;
        HttpRequestParams requestParams = new HttpRequestParams();
        requestParams.setMethod(HttpMethod.GET);
        requestParams.setUrl(url);

        this.converterHandlerUrl = url;

        (new AsyncHttpTask<String>(converter, responeHandler)).execute(requestParams);
    }

    final void removeFirstQueue() {
        synchronized (downQueue) {
            if (downQueue.size() > 0) {
                downQueue.remove(0);
            }
        }
    }

    /**
     * Returns the path only if writing succeeded, and closes the stream in every branch that writes;
     * an existing file is reused unwritten.
     */
    final String saveImage(String url, InputStream data) {
        String path = null;
        File cacheDir = new File(directory);
        // A null path is returned when the directory can neither be found nor created, or when
        // the image cannot be written.
        if (cacheDir.exists() || cacheDir.mkdirs()) {
            String name = buildImageName(url);
            if (FileUtils.isFileInDirectory(directory, name)) {
                path = directory + name;
            } else {
                File imageFile = new File(directory, name);
                FileOutputStream output = null;
                boolean saved = false;
                try {
                    imageFile.createNewFile();
                    output = new FileOutputStream(imageFile);
                    byte[] buffer = new byte[2048];
                    int len = -1;
                    while ((len = data.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                    // 刷新此缓冲区的输出流
                    output.flush();
                    saved = true;
                    Logger.info(TAG, "save image Success[path=" + imageFile + "]");
                } catch (FileNotFoundException e) {
                    Logger.error(TAG, e.getMessage());
                } catch (IOException e) {
                    Logger.error(TAG, e.getMessage());
                } finally {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            Logger.error(TAG, e.getMessage());
                        }
                    }

                    if (data != null) {
                        try {
                            data.close();
                        } catch (IOException e) {
                            Logger.error(TAG, e.getMessage());
                        }
                    }
                }
                if (saved) {
                    path = directory + name;
                } else {
                    // The partial file is deleted so a later cache check cannot treat a truncated
                    // image as cached.
                    imageFile.delete();
                }
            }
        }
        return path;
    }

    /**
     * Only stops chaining; a download already in flight still completes and is saved.
     */
    public void about() {
        isAbout = true;
    }

    public String filteHtmlImageSrc(String html, boolean needDown) {
        if (html != null) {
            Pattern p_image;
            Matcher m_image;

            // Group 1 captures everything between "<img" and ">", matched without regard to case.
            String regEx_img = "<\\s*img\\s+([^>]*)\\s*>";
            p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE);
            m_image = p_image.matcher(html);

            StringBuffer sb = new StringBuffer();

            while (m_image.find()) {
                StringBuffer sb1 = new StringBuffer("<img ");
                String img = m_image.group(1);

                // The lazy match ends at the first closing quote, so only the data-original value
                // is taken.
                Pattern p_src = Pattern.compile("data-original=\"(.*?)\"", Pattern.CASE_INSENSITIVE);
                Matcher m_src = p_src.matcher(img);

                if (m_src.find()) {
                    String data = m_src.group();
                    data = data.substring("data-original=\"".length(), data.length() - 1);
                    if (data.startsWith("http")) {
                        String path = findCacheImage(data);
                        if (!TextUtils.isEmpty(path)) {
                            m_src.appendReplacement(sb1, Matcher.quoteReplacement("src=\"file://" + path + "\" data-original=\"" + data + "\""));
                        }
                    }
                }
                m_src.appendTail(sb1);
                // The tag is rebuilt as "<img " + attributes + ">", so its original spacing is
                // normalised. quoteReplacement keeps $ and \ in paths and URLs from being read as
                // group references.
                m_image.appendReplacement(sb, Matcher.quoteReplacement(sb1.toString() + ">"));
            }
            m_image.appendTail(sb);
            html = sb.toString();
        }
        return html;
    }

    public String filterCacheImageSrc(String url, boolean needDown) {
        String path = findCacheImage(url);
        if (path != null) {
            url = "file://" + path;
        } else if (needDown) {
            joinQueue(url);
        }
        return url;
    }

}
