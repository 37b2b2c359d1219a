/*
 * Runs tasks on a shared thread pool. runOffMainThread sends work to the pool only when called
 * from the main thread and otherwise runs it inline on the caller's thread.
 */
package app.model;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor2 {

    public static final void execute(Runnable runnable) {
        executor().execute(runnable);
    }

    /**
     * 在主线程上调用时交给线程池执行，否则直接在当前线程执行
     */
    public static void runOffMainThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            execute(runnable);
        } else {
            runnable.run();
        }
    }

    private static ExecutorService executor() {
        return ExecutorHolder.EXECUTOR;
    }

    /**
     * The pool is created the first time executor() reads this holder. It keeps one core thread
     * per processor and up to 64 threads, and extra idle threads end after 2 seconds.
     */
    static class ExecutorHolder {
        /**
         * A SynchronousQueue holds no tasks, so each task needs a free or new thread. Once all 64
         * are busy, CallerRunsPolicy runs the task on the thread that submitted it, even the main
         * thread.
         */
        private static ExecutorService EXECUTOR = new ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(), 64, 2L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());
    }

}
