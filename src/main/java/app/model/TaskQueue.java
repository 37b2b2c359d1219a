/*
 * Holds runnables in FIFO order. runNext starts the first one. A task enqueued with sync true
 * calls onTaskFinished after it runs, which starts the next pending task, so consecutive sync
 * tasks run back to back.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue
{
    final List<Runnable> pending = new ArrayList<>();

    public void enqueue(final Runnable task, boolean sync)
    {
        if(!sync) {
            // A non-sync task does not start the next one, so a later runNext call is needed.
            pending.add(task);
        } else {
            final Runnable task2 = new Runnable()
            {
                @Override
                public void run()
                {
                    if(task != null) {
                        task.run();
                    }
                    onTaskFinished();
                }
            };
            pending.add(task2);
        }
    }

    public void runNext()
    {
        if(pending.size() > 0) {
            Runnable task = pending.remove(0);
            task.run();
        }
    }

    public void onTaskFinished()
    {
        if(pending.size() > 0) {
            Runnable task = pending.remove(0);
            task.run();
        }
    }
}
