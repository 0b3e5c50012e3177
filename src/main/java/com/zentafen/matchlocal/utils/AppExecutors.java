package com.zentafen.matchlocal.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for local disk work (database writes), run in submission order.
 */
public final class AppExecutors {
    private static final ExecutorService DISK_IO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "app-disk-io");
        thread.setDaemon(true);
        return thread;
    });

    private AppExecutors() {
    }

    public static void execute(Runnable task) {
        DISK_IO.execute(task);
    }
}
