/*
 * Supplies two background threads. One is a single daemon thread that runs core tasks one at a
 * time, in the order they were submitted. The other is a HandlerThread, started when first asked
 * for, whose looper takes short timed work.
 */
package com.tencent.common.threadpool;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The program's worker threads: one for core tasks such as requests, and a looper for short timed
 * work.
 */
public class BrowserExecutorSupplier {
    private static final ExecutorService sCoreExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "core-task");
            // A daemon thread does not on its own keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });
    private static HandlerThread sShortTimeThread;

    public static ExecutorService coreTaskExecutor() {
        return sCoreExecutor;
    }

    /**
     * Synchronized so that two callers cannot start two threads. A thread that has ended, for
     * example after its looper quit, is replaced by a new one. getLooper waits until the new
     * thread has prepared its looper.
     */
    public static synchronized Looper getLooperForRunShortTime() {
        if (sShortTimeThread == null || !sShortTimeThread.isAlive()) {
            sShortTimeThread = new HandlerThread("short-time");
            sShortTimeThread.start();
        }
        return sShortTimeThread.getLooper();
    }
}
