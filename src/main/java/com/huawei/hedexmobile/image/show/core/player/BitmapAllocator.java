/*
 * Serves the decoder's requests for bitmaps and arrays by allocating a new one on every call, with
 * no pooling, so no result is shared between callers.
 */
package com.huawei.hedexmobile.image.show.core.player;

import android.graphics.Bitmap;

import com.huawei.hedexmobile.image.show.core.decoder.BitmapProvider;

class BitmapAllocator implements BitmapProvider {
	@Override
	public Bitmap obtainBitmap(int w, int h, Bitmap.Config c) {
		return Bitmap.createBitmap(w, h, c);
	}

	@Override
	public byte[] obtainByteArray(int size) {
		return new byte[size];
	}

	@Override
	public int[] obtainIntArray(int size) {
		return new int[size];
	}
}
