/*
 * Wraps the gifdecoder library's StandardGifDecoder behind this package's own header and provider
 * types. Callers hand over a parsed header together with the raw bytes, then step frame by frame:
 * advance, read the frame, read its delay, and repeat. Buffers come from the given BitmapProvider
 * through ProviderBridge.
 */
package com.huawei.hedexmobile.image.show.core.decoder;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.StandardGifDecoder;

/**
 * Decodes the frames of a GIF one after another, handing on to the served gifdecoder library;
 * the frames are drawn into what the BitmapProvider gives.
 */
public class GifDecoder {
    private final StandardGifDecoder decoder;

    public GifDecoder(BitmapProvider provider) {
        // The bridge adapts this package's provider to the interface the library expects.
        decoder = new StandardGifDecoder(new ProviderBridge(provider));
    }

    public void setData(GifHeader header, byte[] data) {
        // The header must come from parsing these same bytes. The library starts before the first
        // frame, so advance() has to be called before the first getNextFrame().
        decoder.setData(header.header, data);
    }

    /**
     * Moves on to the next frame, back to the first after the last.
     */
    public void advance() {
        decoder.advance();
    }

    /**
     * The frame the decoder stands at, or null when it cannot be decoded.
     */
    public Bitmap getNextFrame() {
        return decoder.getNextFrame();
    }

    /**
     * How long, in milliseconds, the frame the decoder stands at is shown.
     */
    public int getDelay() {
        return decoder.getNextDelay();
    }

    /**
     * The library asks for buffers and gives them back; the provider keeps no pool, so what is
     * given back is left to the garbage collector.
     */
    private static final class ProviderBridge implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {
        private final BitmapProvider provider;

        ProviderBridge(BitmapProvider provider) {
            this.provider = provider;
        }

        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return provider.obtainBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return provider.obtainByteArray(size);
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return provider.obtainIntArray(size);
        }

        @Override
        public void release(int[] array) {
        }
    }
}
