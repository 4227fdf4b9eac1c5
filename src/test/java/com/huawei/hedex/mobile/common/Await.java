/*
 * Polls a condition and runs the main looper between polls, failing with an AssertionError after
 * 15 seconds of wall-clock time.
 */
package com.huawei.hedex.mobile.common;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/**
 * Runs the main looper until the condition holds: background tasks post their results there.
 */
public final class Await {
    private Await() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads make progress before the next idle.
            Thread.sleep(10);
        }
    }
}
