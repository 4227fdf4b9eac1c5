package com.huawei.hedex.mobile.resource;

public final class R {
}
