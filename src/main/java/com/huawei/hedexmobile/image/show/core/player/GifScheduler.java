/*
 * Process-wide single-thread scheduler that runs delayed GIF frame tasks for all players and can
 * cancel them all at once. Because one thread runs everything, tasks never overlap, and a slow
 * frame delays every other player.
 */
package com.huawei.hedexmobile.image.show.core.player;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The one background thread that GIF players decode and show their frames on.
 */
public class GifScheduler {
    private static final GifScheduler INSTANCE = new GifScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "gif-player");
            // A daemon thread, so a pending frame does not keep the JVM alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    private final List<ScheduledFuture<?>> tasks = new ArrayList<ScheduledFuture<?>>();

    public static GifScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(Runnable task, long delay, TimeUnit unit) {
        // finished tasks are dropped so the list holds only what is still to run
        for (int i = tasks.size() - 1; i >= 0; i--) {
            if (tasks.get(i).isDone()) {
                tasks.remove(i);
            }
        }
        // Both schedule and cancelAll lock the instance, so a task cannot be added while the list
        // is being cleared.
        tasks.add(executor.schedule(task, delay, unit));
    }

    /**
     * Cancels every task still to run, whichever player scheduled it.
     */
    public static void cancelAll() {
        synchronized (INSTANCE) {
            for (ScheduledFuture<?> task : INSTANCE.tasks) {
                // Passing false lets a frame that is already running finish; only tasks not yet
                // started are stopped.
                task.cancel(false);
            }
            INSTANCE.tasks.clear();
        }
    }
}
