package com.huawei.hedex.mobile.common;

public final class R {
}
