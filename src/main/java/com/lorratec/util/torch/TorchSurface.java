/*
 * A SurfaceView that holds a Camera reference and publishes its on/off state through a
 * StateHolder. stop() and surfaceDestroyed both go through stopCamera, which is synchronized with
 * isOpen on the view instance. When a camera is actually released, notifyState posts a new
 * TimedState to the view's message queue. The holder starts in the "off" state, stamped with the
 * creation time.
 */
package com.lorratec.util.torch;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import model.Holder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("deprecation")
public class TorchSurface extends SurfaceView implements SurfaceHolder.Callback {

	private Logger log = LoggerFactory.getLogger(TorchSurface.class.getSimpleName());
	private Camera camera;
	private StateHolder stateHolder;
	
	public TorchSurface(Context context) {
		super(context);
		init();
	}

	public TorchSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		if(log.isDebugEnabled())
			log.debug("init");
		
		getHolder().addCallback(this);
		stateHolder = new StateHolder(new TimedState(false, System.currentTimeMillis()));
	}
	
	public synchronized boolean isOpen() {
		return camera != null;
	}
	
	public synchronized void stop() {
		stopCamera();
	}
	
	/**
	 * Preview is stopped before release. Nulling the field makes later calls no-ops and makes
	 * isOpen report false.
	 */
	private synchronized void stopCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
			// This sits inside the null check, so a state update is posted only when a camera was
			// really released.
			notifyState();
		}
	}
	
	private void notifyState() {
		post(new Runnable() {
			public void run() {
				// isOpen is read when the runnable runs, not at release time, and the timestamp is
				// taken at that moment too.
				stateHolder.update(new TimedState(isOpen(), System.currentTimeMillis()));
			}
		});
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if(log.isDebugEnabled())
			log.debug("surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if(log.isDebugEnabled())
			log.debug("surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(log.isDebugEnabled())
			log.debug("surfaceDestroyed");
		
		// Losing the surface releases the camera through the same path as stop().
		stopCamera();
	}

	public class TimedState {
		public final boolean on;
		public final long timestamp;
		public TimedState(boolean on, long timestamp) {
			this.on = on;
			this.timestamp = timestamp;
		}
		public String toString() {
			return "[on:" + on + "timestamp:" + timestamp + "]";
		}
	}

	public class StateHolder extends Holder<TimedState> {
		public StateHolder(TimedState initialValue) {
			super(initialValue);
		}
	}
}
