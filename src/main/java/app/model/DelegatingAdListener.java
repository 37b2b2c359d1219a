/*
 * Wraps an optional AdCallback so that subclasses can observe ad events. Every callback is
 * forwarded to the delegate when one is set. Bind, shown, impression, dismissed, clicked, leave
 * and rewarded are first passed to recordEvent with the method name as the event string, while
 * load, loaded and failed are forwarded without recording.
 */
package app.model;

public abstract class DelegatingAdListener<T> implements AdCallback<T> {
    /**
     * Null after the no-argument constructor, in which case events are only recorded.
     */
    final AdCallback<T> delegate;

    public DelegatingAdListener(AdCallback<T> delegate) {
        this.delegate = delegate;
    }

    public DelegatingAdListener() {
        this.delegate = null;
    }

    @Override
    public void onLoad(T ad) {
        if (delegate != null) {
            delegate.onLoad(ad);
        }
    }

    @Override
    public void onLoaded(T ad) {
        if (delegate != null) {
            delegate.onLoaded(ad);
        }
    }

    @Override
    public void onFailed(T ad, int code, String message, Object tag) {
        if (delegate != null) {
            delegate.onFailed(ad, code, message, tag);
        }
    }

    @Override
    public void onBind(T ad) {
        // Recording comes before forwarding, so an exception from recordEvent keeps the delegate
        // from seeing the event.
        recordEvent(ad, "onBind");
        if (delegate != null) {
            delegate.onBind(ad);
        }
    }

    @Override
    public void onShown(T ad) {
        recordEvent(ad, "onShown");
        if (delegate != null) {
            delegate.onShown(ad);
        }
    }

    @Override
    public void onImpression(T ad) {
        recordEvent(ad, "onImpression");
        if (delegate != null) {
            delegate.onImpression(ad);
        }
    }

    @Override
    public void onDismissed(T ad) {
        recordEvent(ad, "onDismissed");
        if (delegate != null) {
            delegate.onDismissed(ad);
        }
    }

    @Override
    public void onClicked(T ad) {
        recordEvent(ad, "onClicked");
        if (delegate != null) {
            delegate.onClicked(ad);
        }
    }

    @Override
    public void onLeave(T ad) {
        recordEvent(ad, "onLeave");
        if (delegate != null) {
            delegate.onLeave(ad);
        }
    }

    @Override
    public void onRewarded(T ad, AdCallback.Reward reward) {
        recordEvent(ad, "onRewarded");
        if (delegate != null) {
            delegate.onRewarded(ad, reward);
        }
    }

    /**
     * Receives the exact callback name, such as "onClicked", together with whatever ad the caller
     * passed.
     */
    protected abstract void recordEvent(T ad, String event);
}
