/*
 * Tracks which app package is in the foreground and broadcasts each change. It also runs other
 * Service classes inside this one, creating and attaching them itself. Static helpers send intents
 * to this service, and onHandleIntent routes them by action. Those handlers either edit a shared
 * map of requested polling intervals or create, start and destroy hosted services on the main
 * thread. A RepeatingTask on its own HandlerThread polls the top package at the shortest requested
 * interval, only while the screen is on and at least one requester is registered. A static
 * receiver follows screen and user-present broadcasts and sends at most one automatic user-present
 * notification per screen-on.
 */
package com.lorratec.common;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.lorratec.util.ResidentIntentService;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import support.Actions;
import app.model.DeviceUtils;
import android.support.v4.content.LocalBroadcastManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.model.RepeatingTask;

public class Common extends ResidentIntentService {
	static final Logger logger = LoggerFactory.getLogger(Common.class.getSimpleName());

	/**
	 * Set in onCreate; quitting this looper in onDestroy ends the polling thread.
	 */
	private volatile Looper looper;
	private volatile Handler handler;
	/**
	 * Hosted service lifecycle calls are posted here so they run on the main thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ActivityManager activityManager;
	/**
	 * Held as Object because it is only fetched on Lollipop and later; it stays null before that
	 * and is passed to DeviceUtils unchanged.
	 */
	private Object usageStatsManager = null;

	private RepeatingTask topChecker;
	/**
	 * Last reported foreground package; null until the first detection, so the first broadcast
	 * carries a null "from".
	 */
	private String topPackageName = null;

	/**
	 * Hosted service instances keyed by class name, filled by createService and emptied in
	 * onDestroy.
	 */
	private final Map<String, Service> services = new HashMap<String, Service>();

	/**
	 * Stays null if the reflective lookup fails, and startServiceSafely then falls back to a plain
	 * startService.
	 */
	private static Method attachMethod;

	private static final String actionStart = Actions.prefix()+".common.START";
	private static final String actionUseManualUserPresent =  Actions.prefix()+".common.USE_MANUAL_USER_PRESENT";
	private static final String actionSendManualUserPresent =  Actions.prefix()+".common.SEND_MANUAL_USER_PRESENT";
	public static final String actionManualUserPresent =  Actions.prefix()+".common.MANUAL_USER_PRESENT";
	private static final String actionStartAppTopChecker =  Actions.prefix()+".common.START_APP_TOP_CHECKER";
	private static final String actionStopAppTopChecker =  Actions.prefix()+".common.STOP_APP_TOP_CHECKER";
	public static final String actionAppTop =  Actions.prefix()+".common.ACTION_APP_TOP";
	private static final String actionStartService =  Actions.prefix()+".common.START_SERVICE";
	private static final String actionStopService =  Actions.prefix()+".common.STOP_SERVICE";

	/**
	 * Requester name to interval in ms; static, so it outlives a recreated service, and guarded by
	 * synchronizing on itself because intent handling and the screen receiver both call
	 * updateChecker.
	 */
	private static final Map<String, Long> intervals = new HashMap<String, Long>();
	/**
	 * Passed as the startId to hosted onStartCommand calls and incremented on each dispatch.
	 */
	private int startCount = 0;

	static {
		try {
			// Class.forName throws if ActivityThread is absent, which is caught below and leaves
			// attachMethod null.
			final Method method = Service.class.getMethod("attach", new Class[]{
				Context.class,
				Class.forName("android.app.ActivityThread"),
				String.class,
				IBinder.class,
				Application.class,
				Object.class
			});
			method.setAccessible(true);
			attachMethod = method;
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	static final ScreenStateReceiver lockscreenReceiver = new ScreenStateReceiver();

	public Common() {
		super("Common");
	}

    /**
     * The name identifies the requester; the service ignores null names and intervals of zero or
     * less.
     */
    public static void startAppTopChecker(Context context, String name, long interval) {
        try {
            final Intent intent = new Intent(context, Common.class);
            intent.setAction(actionStartAppTopChecker);
            intent.putExtra("name", name);
            intent.putExtra("interval", interval);
            context.startService(intent);
        } catch (Exception e) {
        	logger.error("startAppTopChecker", e);
        }
    }

    /**
     * Uses the class name as the key, so a later stop with the same class removes the same entry.
     */
    public static void startAppTopChecker(Context context, Class<?> serviceClass, long interval) {
    	startAppTopChecker(context, serviceClass.getName(), interval);
    }

    public static void stopAppTopChecker(Context context, String name) {
        try {
            final Intent intent = new Intent(context, Common.class);
            intent.setAction(actionStopAppTopChecker);
            intent.putExtra("name", name);
            context.startService(intent);
        } catch (Exception e) {
        	logger.error("stopAppTopChecker", e);
        }
    }

    public static void stopAppTopChecker(Context context, Class<?> serviceClass) {
    	stopAppTopChecker(context, serviceClass.getName());
    }

	/**
	 * When attach is available, the target intent is wrapped so this service creates and drives
	 * the target itself; otherwise the system starts it directly.
	 */
	public static void startServiceSafely(Context context, Class<? extends Service> serviceClass, Intent serviceIntent) {
		try {
			if (attachMethod == null) {
				context.startService(serviceIntent);
			}
			else {
	            final Intent intent = new Intent(context, Common.class);
	            intent.setAction(actionStartService);
	            intent.putExtra("name", serviceClass.getName());
	            intent.putExtra(Intent.EXTRA_INTENT, serviceIntent);
	            context.startService(intent);
			}
		} catch (Exception e) {
			logger.error("startService", e);
		}
    }

	private void handleScreenOff() {
		updateChecker(false);
	}

	private void handleScreenOn() {
		updateChecker(true);
	}

	/**
	 * Stops polling on screen off and resumes it on screen on.
	 */
	final BroadcastReceiver screenReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent != null ? intent.getAction() : null;
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				handleScreenOff();
			}
			else if (Intent.ACTION_SCREEN_ON.equals(action)) {
				handleScreenOn();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		// Polling gets its own thread so top-package lookups run off the main thread.
		final HandlerThread thread = new HandlerThread("AppTopChecker", 1);
		thread.start();
		looper = thread.getLooper();
		handler = new Handler(looper);

		activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			usageStatsManager = getSystemService(Context.USAGE_STATS_SERVICE);
		}

		// updateChecker sets the actual interval through setInterval when it starts this task.
		topChecker = new RepeatingTask(handler, new RepeatingTask.Callback() {

			@Override
			public boolean run() {
				String runningPackageName = DeviceUtils.getTopPackageName(activityManager, usageStatsManager);
				// A null result means no package could be determined; it is skipped so the last
				// known package is kept.
				if (runningPackageName != null) {
					checkTopPackage(runningPackageName);
				}
				return false;
			}
		}, 400);

		DeviceUtils.registerReceiver(this, screenReceiver, DeviceUtils.addActions(new IntentFilter(), Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF));

		// Starts polling right away if the screen is already on and requesters exist from before.
		updateChecker(DeviceUtils.isScreenOn(this));
		registerLockscreenReceiver(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		DeviceUtils.unregisterReceiver(this, screenReceiver);

		looper.quit();

		// Hosted services receive onDestroy directly here instead of through mainHandler.
		for (Service service : services.values()) {
			service.onDestroy();
		}
		services.clear();
	}

	/**
	 * Returns true only on a change. Example: stored "a", detected "b" broadcasts from=a to=b,
	 * stores "b" and returns true; a second "b" returns false.
	 */
	boolean checkTopPackage(String topRunningPackageName) {
		if (logger.isTraceEnabled()) {
			logger.trace("checkAppTopPackageName topRunningPackageName:"+topRunningPackageName);
		}

		if (topRunningPackageName != null &&
				!topRunningPackageName.equals(topPackageName)) {
			if (logger.isDebugEnabled()) {
				logger.debug("checkAppTopPackageName changed from:"+topPackageName+" to:"+topRunningPackageName);
			}

			final Intent intent = new Intent(actionAppTop);
			// Limits the app-wide broadcast to this app's own receivers; the local broadcast
			// reaches in-process listeners.
			intent.setPackage(getPackageName());
			intent.putExtra("from", topPackageName);
			intent.putExtra("to", topRunningPackageName);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			sendBroadcast(intent);

			topPackageName = topRunningPackageName;
			return true;
		}
		return false;
	}

	private void handleStart() {
		if (logger.isDebugEnabled()) {
			logger.debug("handleStart");
		}
	}

	private void handleStartAppTopChecker(String name, long interval) {
		if (logger.isDebugEnabled()) {
			logger.debug("handleStartAppTopChecker name:"+name+" interval:"+interval);
		}

		// Invalid requests leave the map untouched; a repeated name replaces its earlier interval.
		if (name != null && interval > 0) {
			synchronized (intervals) {
				intervals.put(name, interval);
			}
			updateChecker(DeviceUtils.isScreenOn(this));
		}
	}

	private void handleStopAppTopChecker(String name) {
		if (logger.isDebugEnabled()) {
			logger.debug("handleStopAppTopChecker name:"+name);
		}

		synchronized (intervals) {
			intervals.remove(name);
		}
		updateChecker(DeviceUtils.isScreenOn(this));
	}

	/**
	 * Builds the service through its no-arg constructor and attaches it with the base context and
	 * application, passing null for thread and token. Any exception yields null.
	 */
	private Service createService(String name) {
		Service service = null;
		try {
			service = (Service)Class.forName(name).newInstance();

			attachMethod.invoke(service,
					getBaseContext(), //contextImpl
					null, //mainThread,
					name, //className,
                    null, //token,
                    getApplication(), //application,
                    null
            );
			// Stored before onCreate so the instance is in the map by the time its own onCreate
			// runs.
			services.put(name, service);
			service.onCreate();
		} catch (Exception e) {
			logger.error("createService: ", e);
			service = null;
		}
		return service;
	}

	private void dispatchStartCommand(final String name, final Intent intent) {
		// Reuses an existing instance, so repeated starts reach the same object and only the first
		// triggers onCreate.
		final Service service = services.containsKey(name) ?
				services.get(name) : createService(name);
		if (service != null) {
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					// Flags are always 0; startCount gives each call a new id.
					service.onStartCommand(intent, 0, startCount++);
				}
			});
		}
	}

	private void destroyService(final String name) {
		final Service service = services.containsKey(name) ?
				services.get(name) : null;
		if (service != null) {
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					service.onDestroy();
					// Removed only after onDestroy has run on the main thread.
					services.remove(name);
				}
			});
		}
	}

	/**
	 * Example: intervals {a:1000, b:150} gives 150, which is raised to 200; with the screen on,
	 * the task starts if idle and polls every 200 ms. An empty map leaves Long.MAX_VALUE, but
	 * enabled is false, so the task stops.
	 */
	private void updateChecker(boolean screenOn) {
		synchronized (intervals) {
			if (topChecker != null) {
				final boolean enabled = intervals.size() > 0 &&
						screenOn;
				// use the shortest requested interval, but not below 200 ms
				long interval = Long.MAX_VALUE;
				for (Long element : intervals.values()) {
					interval = element < interval ? element : interval;
				}
				if (interval < 200) {
					interval = 200;
				}

				if (enabled) {
					final boolean running = topChecker.isRunning();
					if (!running) {
						// A delay of 0 makes the first check immediate; setInterval then applies
						// the shortest interval whether or not the task was already running.
						topChecker.start(0);
					}
					topChecker.setInterval(interval);

					if (logger.isDebugEnabled()) {
						logger.debug("checkAppTopChecker start interval:"+interval+" running:"+running);
					}
				}
				else {
					topChecker.stop();
					if (logger.isDebugEnabled()) {
						logger.debug("checkAppTopChecker stop");
					}
				}
			}
		}
	}

	@Override
	public void onHandleIntent(final Intent intent) {
		// Null intents are ignored; unknown actions fall through and do nothing, while exceptions
		// are logged along with the elapsed time.
		if (intent == null) {
			return;
		}
		final String action = intent.getAction();

		if (logger.isDebugEnabled()) {
			logger.debug("onHandleIntent intent:"+intent);
		}

		final long time = System.currentTimeMillis();
		try {
			if (actionStart.equals(action)) {
				handleStart();
			}
			else if (actionStartAppTopChecker.equals(action)) {
				// Defaults to 400 ms when the caller gave no interval.
				handleStartAppTopChecker(intent.getStringExtra("name"), intent.getLongExtra("interval", 400));
			}
			else if (actionStopAppTopChecker.equals(action)) {
				handleStopAppTopChecker(intent.getStringExtra("name"));
			}
			else if (actionStartService.equals(action)) {
				final String name = intent.getStringExtra("name");
				final Intent startCommandIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
				// Service start is handed to the main thread, where createService and the map
				// access run.
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						dispatchStartCommand(name, startCommandIntent);
					}
				});
			}
			else if (actionStopService.equals(action)) {
				final String name = intent.getStringExtra("name");
				// destroyService posts again, so onDestroy runs in a later main-thread message.
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						destroyService(name);
					}
				});
			}
		} catch (Exception e) {
			logger.error("onHandleIntent action:"+action, e);
		} finally {
			if (logger.isDebugEnabled()) {
				logger.debug("onHandleIntent action:"+action+" used:"+(System.currentTimeMillis()-time)+"ms");
			}
		}
	}

	private static void sendManualUserPresent(Context context, boolean manual) {
		try {
			Intent intent = new Intent(actionManualUserPresent);
			intent.setPackage(context.getPackageName());
			// True when triggered by a real USER_PRESENT, false when sent on an explicit request.
			intent.putExtra("from_user_present", manual);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			logger.error("sendManualUserPresent", e);
		}
	}

	private static void registerLockscreenReceiver(Context context) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_USER_PRESENT);

			filter.addAction(actionUseManualUserPresent);
			filter.addAction(actionSendManualUserPresent);
			filter.addAction(actionManualUserPresent);

			// Highest priority, so this receiver gets ordered screen broadcasts before
			// lower-priority ones.
			filter.setPriority(Integer.MAX_VALUE);
			context.getApplicationContext().registerReceiver(lockscreenReceiver, filter);

			lockscreenReceiver.setScreenOn(DeviceUtils.isScreenOn(context));
		} catch (IllegalArgumentException e) {
		} catch (Exception e) {
			logger.error("registerLockscreenReceiver", e);
		}
	}

	/**
	 * Keeps screen and user-present state across broadcasts; one static instance is shared for the
	 * whole process.
	 */
	static class ScreenStateReceiver extends BroadcastReceiver {
		boolean screenOn = false;
		boolean manualPresentRequested = false;
		int userPresentOffCount = 0, userPresentOnCount = 0;

		public void setScreenOn(boolean screenOn) {
			this.screenOn = screenOn;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (logger.isDebugEnabled()) {
				logger.debug("onReceive intent:"+intent
        				+" screenState:"+DeviceUtils.getScreenState(context)+" keyguardLockState:"+DeviceUtils.getKeyguardLockState(context)+" keyguardSecureState:"+DeviceUtils.getKeyguardSecureState(context)
        				+" keyguardRestrictedInputModeState:"+DeviceUtils.getKeyguardRestrictedInputModeState(context)
        				+" userPresentScreenOffCount:"+userPresentOffCount+" userPresentScreenOnCount:"+userPresentOnCount);
			}

			final String action = intent != null ? intent.getAction() : null;
			// Screen off clears any pending manual request and resets the off-screen present
			// count.
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				screenOn = false;

				manualPresentRequested = false;
				userPresentOffCount = 0;
			}
			else if (Intent.ACTION_SCREEN_ON.equals(action)) {
				screenOn = true;

				userPresentOnCount =0;
			}
			else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				if (screenOn) {
					// Example: screen on, two USER_PRESENT broadcasts; the first moves the count
					// 0→1 and sends unless a manual request is pending, and the second moves it
					// 1→2 and sends nothing until SCREEN_ON resets it.
					if (userPresentOnCount++ == 0) {
						if (!manualPresentRequested) sendManualUserPresent(context, true);
					}
			    }
				else {
					userPresentOffCount++;
				}
			}
			else if (actionUseManualUserPresent.equals(action)) {
				// Suppresses the automatic notification until a send request arrives while the
				// screen is on.
				manualPresentRequested = true;
			}
			else if (actionSendManualUserPresent.equals(action)) {
				if (screenOn && manualPresentRequested) {
					// Sends with false and clears the flag, so each request yields one
					// notification.
					sendManualUserPresent(context, false);
					manualPresentRequested = false;
				}
			}
		}
	};
}
