package app.model;

/**
 * AdCallback with every event ignored: callers override only the events they care about, and may
 * call super for the rest.
 */
public abstract class AdListener2<T> implements AdCallback<T> {

    /**
     * Every body is empty, so a subclass may call super on any event without effect.
     */
    @Override
    public void onLoad(T ad) {
    }

    @Override
    public void onLoaded(T ad) {
    }

    /**
     * A failure is dropped here as well; override onFailed to see load errors.
     */
    @Override
    public void onFailed(T ad, int code, String message, Object tag) {
    }

    @Override
    public void onBind(T ad) {
    }

    @Override
    public void onShown(T ad) {
    }

    @Override
    public void onImpression(T ad) {
    }

    @Override
    public void onDismissed(T ad) {
    }

    @Override
    public void onClicked(T ad) {
    }

    @Override
    public void onLeave(T ad) {
    }

    @Override
    public void onRewarded(T ad, AdCallback.Reward reward) {
    }
}
