/*
 * Runs a check over and over on the given Handler. start posts pollTask after a delay. Each run
 * re-posts itself every intervalMillis until the condition returns true or is null, and keeps
 * running in step with that.
 */
package app.model;

import android.os.Handler;

public class ConditionPoller
{
    final Runnable pollTask = new Runnable()
    {
        @Override
        public void run()
        {
            boolean stop = false;
            try {
                stop = condition == null || condition.check();
            } finally {
                // If check throws, stop stays false, so the task is still re-posted before the
                // exception propagates.
                if(!stop) {
                    handler.postDelayed(this, intervalMillis);
                }
                running = !stop;
            }
        }
    };

    final Handler handler;
    final Condition condition;
    long intervalMillis;
    boolean running = false;

    public ConditionPoller(Handler handler, Condition condition, long intervalMillis)
    {
        this.handler = handler;
        this.condition = condition;
        this.intervalMillis = intervalMillis;
    }

    public void start(long delayMillis)
    {
        handler.removeCallbacks(pollTask);
        handler.postDelayed(pollTask, delayMillis);
        running = true;
    }

    public interface Condition
    {
        boolean check();
    }
}
