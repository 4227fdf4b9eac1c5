package com.huawei.support.mobile.enterprise.common.component.filedownload;

public class FileDownloadBase {
}
