/*
 * Holds runnables to run one at a time in FIFO order; runNext and onTaskDone both remove and run
 * the head. A task enqueued with notifyDoneOnComplete is wrapped so that finishing it calls
 * onTaskDone, chaining straight into the next task. A task enqueued without the flag ends the
 * chain until runNext is called again.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class RunnableQueue {

    final List<Runnable> tasks = new ArrayList<Runnable>();

    public RunnableQueue() {

    }

    public void enqueue(final Runnable task, boolean notifyDoneOnComplete) {
        if (notifyDoneOnComplete) {
            tasks.add(new Runnable() {
                @Override
                public void run() {
                    // A null task is tolerated inside the wrapper; the chain still advances.
                    if (task != null) {
                        task.run();
                    }
                    onTaskDone();
                }
            });
        }
        else {
            tasks.add(task);
        }
    }

    public void runNext() {
        if (tasks.size() > 0) {
            Runnable task = tasks.remove(0);
            task.run();
        }
    }

    public void onTaskDone() {
        if (tasks.size() > 0) {
            Runnable task = tasks.remove(0);
            task.run();
        }
    }

}
