package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each event to all its listeners, in the order they were given or added. The adapters
 * give it their timeout, the request's event reporter and the caller's callback; a null among
 * them (no reporter outside AdManager) is left out.
 */
public class AdCallbackWrapper<T> extends AdListener2<T> {

    /**
     * Raw AdCallback, so listeners of any ad type can be held; each event reaches them without a
     * type check.
     */
    private final List<AdCallback> listeners = new ArrayList<AdCallback>();

    public AdCallbackWrapper(AdCallback... listeners) {
        for (AdCallback listener : listeners) {
            addListener(listener);
        }
    }

    /**
     * Null is ignored, so callers may pass an optional listener unchecked. A listener added twice
     * is kept twice and hears every event twice.
     */
    public void addListener(AdCallback listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    // a copy, so a listener that adds another while an event is passed on does not break the loop
    private List<AdCallback> snapshot() {
        return new ArrayList<AdCallback>(listeners);
    }

    /**
     * Every event below is passed on the same way: a listener that throws stops delivery to the
     * listeners after it.
     */
    @Override
    public void onLoad(T ad) {
        for (AdCallback listener : snapshot()) {
            listener.onLoad(ad);
        }
    }

    @Override
    public void onLoaded(T ad) {
        for (AdCallback listener : snapshot()) {
            listener.onLoaded(ad);
        }
    }

    @Override
    public void onFailed(T ad, int code, String message, Object tag) {
        for (AdCallback listener : snapshot()) {
            listener.onFailed(ad, code, message, tag);
        }
    }

    @Override
    public void onBind(T ad) {
        for (AdCallback listener : snapshot()) {
            listener.onBind(ad);
        }
    }

    @Override
    public void onShown(T ad) {
        for (AdCallback listener : snapshot()) {
            listener.onShown(ad);
        }
    }

    @Override
    public void onImpression(T ad) {
        for (AdCallback listener : snapshot()) {
            listener.onImpression(ad);
        }
    }

    @Override
    public void onDismissed(T ad) {
        for (AdCallback listener : snapshot()) {
            listener.onDismissed(ad);
        }
    }

    @Override
    public void onClicked(T ad) {
        for (AdCallback listener : snapshot()) {
            listener.onClicked(ad);
        }
    }

    @Override
    public void onLeave(T ad) {
        for (AdCallback listener : snapshot()) {
            listener.onLeave(ad);
        }
    }

    @Override
    public void onRewarded(T ad, AdCallback.Reward reward) {
        for (AdCallback listener : snapshot()) {
            listener.onRewarded(ad, reward);
        }
    }
}
