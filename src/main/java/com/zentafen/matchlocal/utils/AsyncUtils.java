package com.zentafen.matchlocal.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short tasks off the main thread on a small shared pool.
 */
public final class AsyncUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "async-utils");
        thread.setDaemon(true);
        return thread;
    });

    private AsyncUtils() {
    }

    public static void runAsync(Runnable task) {
        POOL.execute(task);
    }
}
