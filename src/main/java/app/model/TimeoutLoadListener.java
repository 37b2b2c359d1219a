/*
 * Adds a load timeout to an ad listener. startTimeout only builds the timer, start() schedules it,
 * and onLoaded or onFailed cancel it. Without the earlier startTimeout call, start does nothing.
 * On expiry the given callback gets onFailed with reason 3 and "timeout" on the main looper.
 */
package app.model;

import org.slf4j.Logger;

// Ad timeout mechanism
// Cancelled when the ad reports loaded or failed

public class TimeoutLoadListener<T> extends AdListener2<T> {
	DelayedTask timer;

	public void startTimeout(final T value, long timeout, final AdCallback<T> listener, final Logger logger){
		timer = new DelayedTask(timeout, new Runnable() {
			@Override
			public void run() {
				logger.debug("onTimeout");
				if(listener != null) listener.onFailed(value, 3, "timeout", null);
			}
		});
	}

	@Override
	public void onLoaded(T value) {
		if(timer != null) timer.cancel();
	}

	@Override
	public void onFailed(T value, int reason, String message, Object report) {
		if(timer != null) timer.cancel();
	}

	public void start(){
		if(timer != null) timer.schedule();
	}
}
