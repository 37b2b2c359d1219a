/*
 * Runs a task once on the main looper after a fixed delay. schedule() restarts the countdown by
 * dropping any pending post first, cancel() drops it, and the task's exceptions are swallowed.
 */
package app.model;

import android.os.Handler;
import android.os.Looper;

public class DelayedTask {
	final long delayMillis;
	final Runnable task;
	final Runnable runner = new Runnable() {
		@Override
		public void run() {
			try {
				task.run();
			} catch (Exception ignored) {}
		}
	};

	final Handler handler = new Handler(Looper.getMainLooper());

	public DelayedTask(long delayMillis, Runnable task){
		this.delayMillis = delayMillis;
		this.task = task;
	}

	public void schedule(){
		// A zero or negative delay never posts, so the task never runs.
		if(delayMillis > 0){
			handler.removeCallbacks(runner);
			handler.postDelayed(runner, delayMillis);
		}
	}

	public void cancel(){
		handler.removeCallbacks(runner);
	}
}
