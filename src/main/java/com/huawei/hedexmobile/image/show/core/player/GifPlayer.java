/*
 * Plays an animated GIF by passing decoded frames to a FrameListener from the shared GifScheduler.
 * Each constructor parses the header of the file or byte data and hands both to a GifDecoder
 * backed by a BitmapAllocator, then schedules itself only when the data is animated. Each run
 * shows one frame, decodes the following one ahead of time and re-queues itself after the rest of
 * the frame delay.
 */
package com.huawei.hedexmobile.image.show.core.player;

import android.graphics.Bitmap;
import android.util.Log;

import com.huawei.hedexmobile.image.show.core.decoder.GifDecoder;
import com.huawei.hedexmobile.image.show.core.decoder.GifHeader;
import com.huawei.hedexmobile.image.show.core.decoder.GifHeaderParser;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class GifPlayer implements Runnable {
  private static final String TAG = GifPlayer.class.getSimpleName();
  String filePath;
  BitmapAllocator allocator;
  GifHeaderParser parser;
  GifDecoder decoder;
  GifScheduler scheduler;
  FrameListener listener;
  /**
   * Wait before the next run: the decoder's delay minus the time spent decoding nextFrame ahead,
   * never below zero.
   */
  int delayMillis = 0;
  int decodeMillis;
  boolean loaded;
  Bitmap currentFrame;
  Bitmap nextFrame;
  
  public GifPlayer(String filePath, FrameListener listener) {
    this.filePath = filePath;
    // Must be set before loadFile, because its IOException path reports the failure through this
    // listener.
    this.listener = listener;
    loadFile();
    // Only a loaded, animated file is played.
    if (loaded && parser.isAnimated()) {
      scheduler = GifScheduler.getInstance();
      scheduler.schedule(this, 400L, TimeUnit.MILLISECONDS);
    }
  }
  
  public GifPlayer(byte[] data, FrameListener listener) {
    this.listener = listener;
    loadBytes(data);
    if (parser.isAnimated() == true) {
      scheduler = GifScheduler.getInstance();
      scheduler.schedule(this, 300L, TimeUnit.MILLISECONDS);
    }
  }
  
  private void loadBytes(byte[] data) {
    allocator = new BitmapAllocator();
    parser = new GifHeaderParser();
    parser.setData(data);
    parser.setCallback(new BytesFailureCallback(this));
    GifHeader gif = parser.parseHeader();
    decoder = new GifDecoder(allocator);
    decoder.setData(gif, data);
  }
  
  private void loadFile() {
    allocator = new BitmapAllocator();
    try {
      File file = new File(filePath);
      // If this throws, parser is never created, which is why the file constructor checks loaded
      // before calling isAnimated.
      byte[] data = FileUtils.readFile(file);
      parser = new GifHeaderParser();
      parser.setData(data);
      parser.setCallback(new FileFailureCallback(this));
      GifHeader gif = parser.parseHeader();
      decoder = new GifDecoder(allocator);
      decoder.setData(gif, data);
      loaded = true;
    } catch (IOException e) {
      Log.e(TAG, e.getMessage());
      loaded = false;
      listener.onFrame(null, false);
    }
  }
  
  // Shows the prepared frame, then decodes the next one and keeps the rest of its delay.
  void renderFrame() {
    // Null on the first run, or if the last decode returned null; a frame is then decoded on the
    // spot.
    if (nextFrame != null) {
      currentFrame = nextFrame;
    } else {
      decoder.advance();
      currentFrame = decoder.getNextFrame();
    }
    listener.onFrame(currentFrame,true);
    decoder.advance();
    // Only the decode ahead is timed, and its cost comes out of the frame delay: a 100 ms delay
    // with 30 ms of decoding leaves 70 ms, while 120 ms of decoding gives -20, which is clamped to
    // 0.
    long start = System.currentTimeMillis();
    nextFrame = decoder.getNextFrame();
    decodeMillis = ((int)(System.currentTimeMillis() - start));
    delayMillis = (decoder.getDelay() - decodeMillis);
    delayMillis = (delayMillis < 0 ? 0 : delayMillis);
  }
  
  public void cancel() {
    GifScheduler.cancelAll();
  }
  
  @Override
  public void run() {
    renderFrame();
    // Re-queues itself after every frame, with no stop condition of its own.
    scheduler.schedule(this, delayMillis, TimeUnit.MILLISECONDS);
  }
}
