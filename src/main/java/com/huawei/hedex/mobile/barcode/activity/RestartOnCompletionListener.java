/*
 * Rewinds the beep player to position zero when playback completes, so the next start() in
 * handleDecode plays the sound again from the beginning.
 */
package com.huawei.hedex.mobile.barcode.activity;

import android.media.MediaPlayer;

final class RestartOnCompletionListener implements MediaPlayer.OnCompletionListener {

    final CaptureActivity activity;

    RestartOnCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
