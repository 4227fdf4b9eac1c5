package com.huawei.hedexmobile.image;

public final class R {
}
