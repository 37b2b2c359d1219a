/*
 * Runs each start request on one background HandlerThread that onCreate sets up. onStartCommand
 * hands the intent to onStart, which wraps it with its startId in a Message for the
 * ServiceHandler. handleMessage then passes each intent to the subclass's onHandleIntent, one at a
 * time and in arrival order. Nothing in this class stops the service once the queue is empty;
 * onDestroy only quits the looper.
 */
package com.lorratec.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ResidentIntentService extends Service {
	
	private static final Logger log = LoggerFactory.getLogger(ResidentIntentService.class.getSimpleName());
    private volatile Looper looper2;
    private volatile ServiceHandler handler2;
    private String name;
    private boolean redeliver;
    
    public ResidentIntentService(String name) {
    	this.name = name;
	}

    @Override
    public void onCreate() {
        super.onCreate();
        
        log.debug("onCreate["+name+"]");
        
        HandlerThread thread = new HandlerThread("ResidentIntentService["+name+"]");
        thread.start();
        
        // getLooper waits until the started thread has prepared its looper, so the handler is
        // always built on a running looper.
        looper2 = thread.getLooper();
        handler2 = new ServiceHandler(looper2);
    }

    final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent)msg.obj);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        
        Message msg = handler2.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler2.sendMessage(msg);
        
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	onStart(intent, startId);
        // START_REDELIVER_INTENT asks the system to resend the last intent if the process dies
        // before the work finishes; START_NOT_STICKY lets the service stay down.
        return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	log.debug("onDestroy["+name+"]");
    	// Quitting drops any messages still queued, so intents not yet handled are discarded and
    	// the thread ends.
    	looper2.quit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onHandleIntent(Intent paramIntent);
}
