/*
 * Describes one file to upload: its local path, its MIME type, its target URL, and some status
 * fields. Both directions of Parcelable go through ParcelableReflector, so a parcel made by
 * writeToParcel must be read back through CREATOR. HttpUploadTask reads the path and the URL, and
 * it may fill in the MIME type on this same instance.
 */
package com.huawei.hedex.mobile.common.component.http.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hedex.mobile.common.utility.ParcelableReflector;

/**
 * 上传附件参数
 */
public class HttpUploadParam implements Parcelable {
    public static final Parcelable.Creator<HttpUploadParam> CREATOR = new Parcelable.Creator<HttpUploadParam>() {
        @Override
        public HttpUploadParam createFromParcel(final Parcel in) {
            HttpUploadParam result = new HttpUploadParam();
            ParcelableReflector.readFields(in, result);
            return result;
        }

        @Override
        public HttpUploadParam[] newArray(final int size) {
            return new HttpUploadParam[size];
        }
    };
    /**
     * Path of the local file. HttpUploadTask builds a File from it and uses that file's length as
     * the progress total.
     */
    private String filePath;
    /**
     * When empty, HttpUploadTask sets it from the file name's extension, or to
     * application/octet-stream if no match is found.
     */
    private String mimeType;
    /**
     * URL that the file is POSTed to. It is also the key used to look up the cookie for that
     * request.
     */
    private String uplaodUrl;
    private String type;
    private boolean isFinish = false;
    private boolean isSuccessed = true;
    private int total;
    private int progress;
    private int position;

    public String getFilePath() {
        return filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public String getUplaodUrl() {
        return uplaodUrl;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public boolean isSuccessed() {
        return isSuccessed;
    }

    public void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    public void setFinish(final boolean isFinish) {
        this.isFinish = isFinish;
    }

    public void setMimeType(final String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    public void setProgress(final int progress) {
        this.progress = progress;
    }

    public void setSuccessed(final boolean isSuccessed) {
        this.isSuccessed = isSuccessed;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setUplaodUrl(final String uplaodUrl) {
        this.uplaodUrl = uplaodUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        ParcelableReflector.writeFields(dest, this);
    }
}
