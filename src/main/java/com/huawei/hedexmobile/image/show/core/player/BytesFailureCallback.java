/*
 * Registered with the header parser when GifPlayer loads byte data; when finished, it reports a
 * null frame with playing false to the player's listener.
 */
package com.huawei.hedexmobile.image.show.core.player;

class BytesFailureCallback implements Callback {
  final GifPlayer player;
  
  BytesFailureCallback(GifPlayer player) {
    this.player = player;
  }
  
  @Override
  public void onFinished() {
    player.listener.onFrame(null,false);
  }
}
