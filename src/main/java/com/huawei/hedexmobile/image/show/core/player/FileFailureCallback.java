/*
 * Registered with the header parser when GifPlayer loads from a file path; when finished, it
 * reports a null frame with playing false to the listener.
 */
package com.huawei.hedexmobile.image.show.core.player;

class FileFailureCallback implements Callback {
  final GifPlayer player;
  
  FileFailureCallback(GifPlayer player) {
    this.player = player;
  }
  
  @Override
  public void onFinished() {
    player.listener.onFrame(null,false);
  }
}
