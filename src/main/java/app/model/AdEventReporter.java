/*
 * Turns ad lifecycle callbacks into named events and passes them to an event listener. Each
 * AdExtras callback casts its ad to T and calls the matching report method. That method builds a
 * key from the placement, the ad and an action word, merges the constructor's base map with the
 * current Params map, and calls send. The Params object is read again on every event, so setParams
 * affects only later events.
 */
package app.model;

import com.facebook.ads.AdError;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.loopme.common.LoopMeError;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter<T extends Ad2> implements AdExtras {
    private final AdManager.EventListener sender;
    private final String placement;
    private final Map<String, Object> baseParams;
    private Params paramsSource;

    /**
     * Only sender and placement are checked. A null params map is allowed and is treated as empty
     * by mergeParams and reportFail.
     */
    public AdEventReporter(AdManager.EventListener sender, String placement, Map<String, Object> params) {
        if (sender == null || placement == null)
            throw new IllegalArgumentException("can not be null!");
        this.sender = sender;
        this.placement = placement;
        this.baseParams = params;
    }

    @Override
    public void onBind(Object ad) {
        // The cast is unchecked. After erasure it checks only against Ad2, so an ad of a different
        // Ad2 subtype is not rejected here.
        reportBind((T) ad);
    }

    @Override
    public void onClicked(Object ad) {
        reportClick((T) ad);
    }

    @Override
    public void onDismissed(Object ad) {
        reportDismiss((T) ad);
    }

    @Override
    public void onFailed(Object ad, int errorCode, String msg, Object realError) {
        reportFail((T) ad, errorCode, msg, realError);
    }

    @Override
    public void onImpression(Object ad) {
        reportImpression((T) ad);
    }

    @Override
    public void onLeave(Object ad) {
        reportLeave((T) ad);
    }

    @Override
    public void onLoad(Object ad) {
        reportLoad((T) ad);
    }

    @Override
    public void onLoaded(Object ad) {
        reportLoaded((T) ad);
    }

    @Override
    public void onRewarded(Object ad, AdCallback.Reward rwd) {
        reportReward((T) ad, rwd);
    }

    @Override
    public void onShown(Object ad) {
        reportShow((T) ad);
    }

    @Override
    public AdExtras copy() {
        return cloneReporter();
    }

    public AdEventReporter<T> cloneReporter() {
        // The copy shares the same listener, placement, base map reference and Params object. A
        // later setParams on either instance changes only that instance's field.
        AdEventReporter<T> d = new AdEventReporter<>(sender, placement, baseParams);
        d.setParams(paramsSource);
        return d;
    }

    public void reportLoad(T ad) {
        send(AdUtil.buildAdKey(placement, ad, "load"), mergeParams(baseParams, params()));
    }

    public void reportLoaded(T ad) {
        send(AdUtil.buildAdKey(placement, ad, "loaded"), mergeParams(baseParams, params()));
    }

    // Extracts a readable message from an ad network's error object.
    static String errorMessage(Object error) {
        // A null error gives a null "err" entry in reportFail.
        if (error == null) return null;
        // Each network check has its own try/catch on Throwable, so a failure in one check falls
        // through to the next. One such failure is that network's class being absent at runtime.
        try {
            if (error instanceof com.facebook.ads.AdError)
                return ((AdError) error).getErrorMessage();
        } catch (Throwable ignored) {
        }
        try {
            if (error instanceof com.inmobi.ads.InMobiAdRequestStatus)
                return ((InMobiAdRequestStatus) error).getMessage();
        } catch (Throwable ignored) {
        }
        try {
            if (error instanceof com.mopub.mobileads.MoPubErrorCode)
                return error.toString();
        } catch (Throwable ignored) {
        }
        try {
            if (error instanceof com.loopme.common.LoopMeError)
                return ((LoopMeError) error).getMessage();
        } catch (Throwable ignored) {
        }
        // Any other error type, or any check that threw, ends here with toString.
        return error.toString();
    }

    public void reportFail(T ad, int errorCode, String msg, Object error) {
        // A new map is filled so that the code, msg and err entries do not change the shared base
        // map. Because mergeParams lets its second map win, a Params entry named "code", "msg" or
        // "err" replaces the value set here.
        Map<String, Object> param = baseParams != null ? new HashMap<String, Object>(baseParams)
                : new HashMap<String, Object>();
        param.put("code", errorCode);
        param.put("msg", msg);
        param.put("err", errorMessage(error));
        send(AdUtil.buildAdKey(placement, ad, "fail"), mergeParams(param, params()));
    }

    public void reportBind(T ad) {
        send(AdUtil.buildAdKey(placement, ad, "bind"), mergeParams(baseParams, params()));
    }

    public void reportShow(T ad) {
        send(AdUtil.buildAdKey(placement, ad, "show"), mergeParams(baseParams, params()));
    }

    public void reportDismiss(T ad) {
        send(AdUtil.buildAdKey(placement, ad, "dismiss"), mergeParams(baseParams, params()));
    }

    public void reportClick(T ad) {
        send(AdUtil.buildAdKey(placement, ad, "click"), mergeParams(baseParams, params()));
    }

    public void reportLeave(T ad) {
        send(AdUtil.buildAdKey(placement, ad, "leave"), mergeParams(baseParams, params()));
    }

    public void reportImpression(T ad) {
        send(AdUtil.buildAdKey(placement, ad, "imp"), mergeParams(baseParams, params()));
    }

    public void reportReward(T ad, AdCallback.Reward rwd) {
        send(AdUtil.buildAdKey(placement, ad, "rwd"), mergeParams(baseParams, params()));
    }

    @Override
    public Params getParams() {
        return paramsSource;
    }

    @Override
    public void setParams(Params params) {
        paramsSource = params;
    }

    @Override
    public Object clone() {
        return cloneReporter();
    }

    public Map<String, Object> params() {
        // Returns null when no Params was set, so mergeParams then uses only the base map.
        return paramsSource != null ? paramsSource.asMap() : null;
    }

    public void send(String key, Map<String, Object> params) {
        // The map may be null when there are neither base params nor Params.
        sender.onEvent(key, params);
    }

    // Returns null only when both maps are null; entries of b override those of a.
    public static Map<String, Object> mergeParams(Map<String, Object> a, Map<String, Object> b) {
        // Example: a={x:1} and b={x:2,y:3} give {x:2,y:3}. The result is always a new map, so
        // neither input is changed.
        if (a == null && b == null)
            return null;
        Map<String, Object> m = new HashMap<String, Object>();
        if (a != null)
            m.putAll(a);
        if (b != null)
            m.putAll(b);
        return m;
    }

    public static Map<String, Object> withEntry(Map<String, Object> a, String key, Object value) {
        // A null key or value skips the insert and returns a as given, even if it is null.
        // Otherwise the passed map is changed in place, or a new map is created when a is null.
        if (key != null && value != null) {
            if (a == null)
                a = new HashMap<String, Object>();
            a.put(key, value);
        }
        return a;
    }


}
