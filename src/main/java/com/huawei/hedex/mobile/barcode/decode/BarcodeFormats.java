/*
 * Three fixed lists of ZXing formats for the decoder's defaults: product codes, the other linear
 * codes, and matrix or stacked codes. No format appears in more than one group.
 */
package com.huawei.hedex.mobile.barcode.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The formats the scanner looks for when the caller names none: retail product codes, the other
 * one-dimensional codes, and the two-dimensional ones (serial-number labels and QR codes).
 */
final class BarcodeFormats {

    /**
     * Wrapped as unmodifiable, so a caller that adds to a list gets UnsupportedOperationException
     * instead of changing the shared default.
     */
    static final Collection<BarcodeFormat> PRIMARY = Collections.unmodifiableList(Arrays.asList(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8));

    static final Collection<BarcodeFormat> SECONDARY = Collections.unmodifiableList(Arrays.asList(
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
            BarcodeFormat.CODABAR));

    static final Collection<BarcodeFormat> TERTIARY = Collections.unmodifiableList(Arrays.asList(
            BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417));

    /**
     * No instances; only the static lists are used.
     */
    private BarcodeFormats() {
    }
}
