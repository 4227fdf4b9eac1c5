/*
 * Builds HttpUploadParam entries and appends them to a list the caller owns. The single-file
 * method targets the common server URL, with the upload type added as a query parameter, and sets
 * a MIME type. The batch method adds one entry per path, all pointing at the configured
 * "bbs_uploadattach" URL.
 */
package com.huawei.hedex.mobile.enterprise.bbs.helper;

import com.huawei.hedex.mobile.common.component.http.HttpConfig;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadParam;
import com.huawei.hedex.mobile.enterprise.bbs.config.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * <上传参数构建帮助类>
 *
 */
public class HttpUploadHelper {


    /**
     * 上传视频
     */
    public static final String UPLOAD_TYPE_VIDEO ="GroupSpace.Video";

    /**
     * 上传图片
     */
    public static final String UPLOAD_TYPE_GS_IMAGE="GroupSpace.Image";

    /**
     * DSDP图片上传
     */
    public static final String UPLOAD_TYPE_DSDP_IMAGE="DSDP.Image";


    /**
     * The type is joined with "&type=", so the server URL is expected to carry a query string
     * already; for example, type GroupSpace.Image yields "<serverUrl>&type=GroupSpace.Image".
     */
    public static void addGSUploadParam(
            ArrayList<HttpUploadParam> paramList, String filePath,
            String type, String mimeType) {
        String url = HttpConfig.getInstance().getServerUrl();
        HttpUploadParam param = new HttpUploadParam();
        param.setFilePath(filePath);
        param.setUplaodUrl(url+"&type="+type);
        param.setMimeType(mimeType);
        paramList.add(param);
    }

    public static void addGSUploadParams(
            ArrayList<HttpUploadParam> paramList, List<String> paths,
            String mimeType) {

        // Entries are added in path order, all with the same URL; an empty path list adds nothing.
        int len = paths.size();
        String url = ServerConfig.getUrlByKey("bbs_uploadattach");

        for (int i = 0; i < len; i++) {
            HttpUploadParam param = new HttpUploadParam();
            param.setFilePath(paths.get(i));
            param.setUplaodUrl(url);
            paramList.add(param);
        }
    }

}
