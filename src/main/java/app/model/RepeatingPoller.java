/*
 * Runs a check repeatedly on an Android Handler. schedule posts the poll task after a delay, and
 * each run re-posts itself every intervalMillis until the condition returns true. Calling schedule
 * again first removes the pending run, so each poller keeps a single chain. The running flag
 * records whether a further run is pending.
 */
package app.model;

import android.os.Handler;

public class RepeatingPoller {

    public interface PollCondition {
        // Returns true when polling should stop.
        boolean check();
    }

    final Handler handler;
    final PollCondition condition;
    long intervalMillis;

    boolean running = false;

    public RepeatingPoller(Handler handler, PollCondition condition, long intervalMillis) {
        this.handler = handler;
        this.condition = condition;
        this.intervalMillis = intervalMillis;
    }

    public void schedule(long delayMillis) {
        handler.removeCallbacks(pollTask);

        handler.postDelayed(pollTask, delayMillis);
        running = true;
    }

    /**
     * A null condition stops after the first run. If check throws, stop stays false, so the task
     * is re-posted and running stays true before the exception propagates.
     */
    final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            boolean stop = false;
            try {
                stop = condition == null || condition.check();
            } finally {
                if (!stop) {
                    handler.postDelayed(this, intervalMillis);
                }
                running = !stop;
            }
        }
    };

}
