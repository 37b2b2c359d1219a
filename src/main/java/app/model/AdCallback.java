package app.model;

/**
 * Everything that happens to an ad, from the load request to the reward. AdListener2 is the same
 * callback with empty bodies, for callers that only want some of the events.
 */
public interface AdCallback<T> {

    /**
     * What a rewarded ad grants; the networks' reward objects carry nothing the code reads.
     */
    interface Reward {
    }

    /**
     * The request has started; onLoaded or onFailed later reports how it ended.
     */
    void onLoad(T ad);

    void onLoaded(T ad);

    /**
     * code and message describe the failure; tag is passed on unread by this interface.
     */
    void onFailed(T ad, int code, String message, Object tag);

    void onBind(T ad);

    void onShown(T ad);

    void onImpression(T ad);

    void onDismissed(T ad);

    void onClicked(T ad);

    void onLeave(T ad);

    void onRewarded(T ad, AdCallback.Reward reward);
}
