/*
 * Wraps the library's header parser and keeps the data and the last parsed header, so isAnimated
 * can answer without parsing twice. Call setData, optionally setCallback, then parseHeader or
 * isAnimated.
 */
package com.huawei.hedexmobile.image.show.core.decoder;

import com.huawei.hedexmobile.image.show.core.player.Callback;

/**
 * Reads the header of GIF data, handing on to the served gifdecoder library. A GIF that cannot be
 * read (a damaged or cut-off file) is reported to the callback; data that is no GIF at all is a
 * still image: not animated, and no failure.
 */
public class GifHeaderParser {
    private final com.bumptech.glide.gifdecoder.GifHeaderParser parser =
            new com.bumptech.glide.gifdecoder.GifHeaderParser();
    private byte[] data;
    private Callback callback;
    private GifHeader header;

    public void setData(byte[] data) {
        this.data = data;
        // A new buffer drops the old header, so the next isAnimated parses the new data.
        this.header = null;
        parser.setData(data);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public GifHeader parseHeader() {
        header = new GifHeader(parser.parseHeader());
        // onFinished fires only when the data starts with 'G','I','F' and the status is not OK.
        // Without a callback, the failure shows only in the returned header's status.
        if (isGif() && header.header.getStatus() != com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK
                && callback != null) {
            callback.onFinished();
        }
        return header;
    }

    /**
     * True when the data holds more than one frame.
     */
    public boolean isAnimated() {
        if (header == null) {
            parseHeader();
        }
        return header.header.getStatus() == com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK
                && header.header.getNumFrames() > 1;
    }

    private boolean isGif() {
        // Null data, or data shorter than three bytes, counts as not a GIF.
        return data != null && data.length >= 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
    }
}
