/*
 * Wraps ZXing's planar YUV source over a window of the frame: the width and height given to super
 * are the window's, and every read goes to the wrapped source, which takes rows of the Y plane at
 * the left and top offset. renderBitmap turns the window's luminance matrix into an ARGB bitmap.
 */
package com.huawei.hedex.mobile.barcode.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * The luminance (Y plane) of a camera preview frame, cropped to the scan window, for ZXing to
 * decode. ZXing's own planar YUV source does the reading; this adds the greyscale bitmap of the crop
 * that the decode result carries.
 */
public final class YuvLuminanceSource extends LuminanceSource {

    private final PlanarYUVLuminanceSource source;

    public YuvLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
            int width, int height) {
        super(width, height);
        // The final false means rows are not mirrored; PlanarYUVLuminanceSource throws
        // IllegalArgumentException when the window runs past the frame's edge.
        source = new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight, left, top, width, height, false);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        // The crop comes back as a PlanarYUVLuminanceSource rather than this type, so it has no
        // renderBitmap; left and top are relative to this window.
        return source.crop(left, top, width, height);
    }

    /**
     * The crop as an opaque grey image, one pixel per luminance byte.
     */
    public Bitmap renderBitmap() {
        int width = getWidth();
        int height = getHeight();
        // Exactly width*height bytes, row by row, covering the window only.
        byte[] luminance = source.getMatrix();
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Multiplying by 0x00010101 copies the byte into red, green and blue, so 0x80 becomes
            // 0xFF808080; the & 0xFF keeps bytes above 127 from turning negative.
            pixels[i] = 0xFF000000 | (luminance[i] & 0xFF) * 0x00010101;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
