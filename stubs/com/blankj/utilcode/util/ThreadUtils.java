// Stand-in for blankj AndroidUtilCode's com.blankj.utilcode.util.ThreadUtils: background tasks whose
// results are delivered on the main thread, and delayed main-thread runs.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    /** One cached pool of daemon threads serves both the "cached" and the "io" calls. */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ThreadUtils");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtils() {
    }

    public static <T> void executeByCached(Task<T> task) {
        POOL.execute(task);
    }

    public static <T> void executeByIo(Task<T> task) {
        POOL.execute(task);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** doInBackground runs on the pool; onSuccess or onFail then runs on the main thread. */
    public abstract static class Task<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        public abstract void onFail(Throwable t);

        @Override
        public final void run() {
            try {
                final T result = doInBackground();
                runOnUiThreadDelayed(() -> onSuccess(result), 0);
            } catch (final Throwable t) {
                runOnUiThreadDelayed(() -> onFail(t), 0);
            }
        }
    }

    public abstract static class SimpleTask<T> extends Task<T> {
        @Override
        public void onFail(Throwable t) {
            Log.e("ThreadUtils", "onFail: ", t);
        }
    }
}
