package app.model;

import android.util.Pair;

import java.util.Map;

/**
 * Hands out ads one at a time, each with the parameters to load it with; null when none is left.
 */
public interface AdIterator<T> {

    /**
     * Gives null, not an exception, once no ad is left; each call hands out the next ad.
     */
    Pair<T, Map<String, Object>> next();
}
