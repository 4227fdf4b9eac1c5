/*
 * Three reply targets: the topic itself, a floor, or a quote.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

// 回复对象
enum ReplyTarget {
    topic, floor, quote
}
