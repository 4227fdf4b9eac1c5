/*
 * Thin wrapper that carries the library's parsed header from GifHeaderParser to GifDecoder.
 */
package com.huawei.hedexmobile.image.show.core.decoder;

/**
 * The header of a GIF as GifHeaderParser read it: size, colour tables and frames. It holds the
 * header of the served gifdecoder library (com.github.bumptech.glide:gifdecoder), which does the
 * reading and decoding.
 */
public class GifHeader {
    /**
     * Package-private so GifDecoder.setData can hand it to the library.
     */
    final com.bumptech.glide.gifdecoder.GifHeader header;

    GifHeader(com.bumptech.glide.gifdecoder.GifHeader header) {
        this.header = header;
    }
}
