/*
 * One-method hook that GifPlayer hands to its GifHeaderParser through setCallback.
 */
package com.huawei.hedexmobile.image.show.core.player;

public abstract interface Callback {
  public abstract void onFinished();
}
