// Stand-in for Google Play services' com.google.android.gms.common.api.PendingResult (the SDK can't
// be had here). The stand-ins do their work when the call is made, so the result is already known
// here; like the real one it reaches the callback on the main thread, never inside the call.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
