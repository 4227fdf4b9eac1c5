/*
 * Carries the progress of the file being uploaded: its name, its index in the upload list, its
 * size and the bytes sent so far. HttpUploadTask keeps one instance and resets it for each file.
 * That same object goes into every start and progress message, so a receiver that keeps it will
 * see it change.
 */
package com.huawei.hedex.mobile.common.component.http.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hedex.mobile.common.utility.ParcelableReflector;

/**
 * 上传附件进度参数模型
 */
public class HttpUploadProgress implements Parcelable {
    public static final Parcelable.Creator<HttpUploadProgress> CREATOR = new Parcelable.Creator<HttpUploadProgress>() {
        @Override
        public HttpUploadProgress createFromParcel(final Parcel in) {
            HttpUploadProgress result = new HttpUploadProgress();
            ParcelableReflector.readFields(in, result);
            return result;
        }

        @Override
        public HttpUploadProgress[] newArray(final int size) {
            return new HttpUploadProgress[size];
        }
    };

    public String getName() {
        return name;
    }

    public int getPosition() {
        return post;
    }

    public int getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPosition(final int post) {
        this.post = post;
    }

    public void setProgress(final int progress) {
        this.progress = progress;
    }

    public void setTotal(final long total) {
        this.total = total;
    }

    /**
     * Index of the current file in the task's parameter list; it is exposed through getPosition.
     */
    private int post;
    private int progress;
    private String name;

    /**
     * File length in bytes. The progress value is capped at this number.
     */
    private long total;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        ParcelableReflector.writeFields(dest, this);
    }
}
