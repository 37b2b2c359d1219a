package app.model;

import android.os.Handler;

/**
 * Runs the callback on the handler's thread every intervalMillis until it returns true or stop is
 * called. Like ConditionPoller, but the interval can be changed while it runs (it applies from the
 * next run) and it can be stopped from outside.
 */
public class RepeatingTask {

    public interface Callback {
        // Returns true when the task should stop.
        boolean run();
    }

    final Handler handler;
    final Callback callback;
    volatile long intervalMillis;
    volatile boolean running = false;

    public RepeatingTask(Handler handler, Callback callback, long intervalMillis) {
        this.handler = handler;
        this.callback = callback;
        this.intervalMillis = intervalMillis;
    }

    final Runnable task = new Runnable() {
        @Override
        public void run() {
            boolean stop = false;
            try {
                // A null callback stops after a single pass. If the callback throws, the finally
                // block still reposts while running is set, and then the exception leaves the
                // task.
                stop = callback == null || callback.run();
            } finally {
                // stop() while the callback ran wins over its answer
                if (!stop && running) {
                    // intervalMillis is read at this point, so setInterval takes effect from the
                    // next run.
                    handler.postDelayed(this, intervalMillis);
                }
                // A true answer clears running, so isRunning reports false once the task has ended
                // itself.
                running = running && !stop;
            }
        }
    };

    public void start(long delayMillis) {
        // Dropping a queued run first keeps a restart from running two loops at once.
        handler.removeCallbacks(task);
        running = true;
        // The first run waits delayMillis; every later run waits intervalMillis.
        handler.postDelayed(task, delayMillis);
    }

    public void setInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(task);
    }

    public boolean isRunning() {
        return running;
    }
}
