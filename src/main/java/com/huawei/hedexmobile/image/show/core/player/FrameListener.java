/*
 * Receives each frame GifPlayer shows with playing true, or null with false after a load failure.
 */
package com.huawei.hedexmobile.image.show.core.player;

import android.graphics.Bitmap;

public abstract interface FrameListener {
	public void onFrame(Bitmap bitmap,boolean playing);
}
