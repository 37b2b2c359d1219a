package app.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * One ad of one network and format. load answers through the callback it is given (loaded or
 * failed, then display events); release frees what the network holds for it.
 */
public interface Ad2<T> extends AbstractAd {

    /**
     * The adapters post every callback through this handler, so callers get them on the main thread.
     */
    Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * params carries what the adapter reads for this request; the outcome comes back only through
     * callback, never as a return value.
     */
    void load(Context context, Map<String, Object> params, AdCallback<T> callback);

    void release();
}
