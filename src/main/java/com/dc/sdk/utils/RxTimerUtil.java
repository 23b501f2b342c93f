/*
 * Lazily created singleton that builds scheduled executors whose threads are daemons named
 * dc-timer.
 */
package com.dc.sdk.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

public class RxTimerUtil {
    private static RxTimerUtil instance;

    public static RxTimerUtil getInstance() {
        if (instance == null) {
            instance = new RxTimerUtil();
        }
        return instance;
    }

    /**
     * A scheduled pool of daemon threads, so a timer never keeps the process alive.
     */
    public ScheduledThreadPoolExecutor newScheduledThreadPool(int corePoolSize) {
        // Each call makes a new pool owned by the caller; shutting it down is left to the caller.
        return new ScheduledThreadPoolExecutor(corePoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "dc-timer");
                // Daemon threads do not keep the JVM running once the other threads finish.
                t.setDaemon(true);
                return t;
            }
        });
    }
}
