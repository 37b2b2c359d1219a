/*
 * Returns the default WebView user agent, computed once and cached in a volatile static. The value
 * is computed only on the main thread: a main-thread caller computes it directly, while any other
 * caller posts the work to the main looper and blocks on lock until the value is set.
 */
package app.model;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class UserAgentProvider
{
    private static volatile String userAgent;
    private static final Object lock = new Object();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread()
    {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    private static String fetchUserAgent(Context context)
    {
        synchronized(lock) {
            if(userAgent == null) {
                try {
                    // Before API 17 there is no static getter, so a throwaway WebView is built to
                    // read its settings.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        userAgent = new WebView(context).getSettings().getUserAgentString();
                    } else {
                        userAgent = WebSettings.getDefaultUserAgent(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback when the lookup throws: a fixed template filled with the OS
                    // release, device model and build id.
                    userAgent = String.format(
                            "Mozilla/5.0 (Linux; Android %s; %s Build/%s; wv; app) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/57.0.2987.132 Mobile Safari/537.36",
                            Build.VERSION.RELEASE, Build.MODEL, Build.ID);
                }
            }
            // Wakes background callers waiting below, even when the value was already cached.
            lock.notifyAll();
            return userAgent;
        }
    }

    public static String getUserAgent(Context context)
    {
        if(userAgent != null) {
            return userAgent;
        }
        if(isMainThread()) {
            return fetchUserAgent(context);
        }
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                fetchUserAgent(context);
            }
        });
        synchronized(lock) {
            // This check under the lock covers the case where the posted task finished before this
            // thread got here; wait would otherwise have no notify left to come.
            if(userAgent != null) {
                return userAgent;
            }
            try {
                lock.wait();
                return userAgent;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
