/*
 * Phases of CaptureHandler: scanning frames, paused after a success, or shut down.
 */
package com.huawei.hedex.mobile.barcode.decode;

enum DecodeState {
    PREVIEW,
    SUCCESS,
    DONE
}
