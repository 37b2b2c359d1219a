/*
 * Runs Runnables on one shared thread pool, which the nested holder class creates on the first
 * execute call through the JVM's class initialization.
 */
package app.model;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static ExecutorService getExecutor() {
        return ExecutorHolder.executor;
    }

    public static final void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    static class ExecutorHolder {
        /**
         * The SynchronousQueue holds no tasks, so each task goes to an idle thread or a new one up
         * to 64; beyond that, CallerRunsPolicy runs it on the calling thread. Threads above the
         * CPU count end after 2 idle seconds.
         */
        private static ExecutorService executor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), 64,
                2, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());
    }
}
