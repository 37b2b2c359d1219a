package app.model;

import android.content.Context;
import android.util.Pair;

import java.util.Map;

/**
 * The "fall" strategy of a placement: loads the ad of the placement's first unit group and, when it
 * fails, the next group's, until one loads; the caller hears of the failure once, when every group
 * has failed. Once loaded, it stands for the loaded ad (getTracking), and that ad's events reach
 * the caller with this object as the ad.
 */
public class FallAd implements AdProvider<FallAd> {

    /**
     * current is the group being tried; loaded is set at most once, so one FallAd stands for one
     * loaded ad.
     */
    private Ad2 current;
    private Ad2 loaded;

    @Override
    public void load(Context context, Map<String, Object> params, AdCallback<FallAd> callback) {
        // The 4 and "no unit loaded" are reported only when the iterator yields no group at all.
        loadNext(context, AdUnitFactory.createIterator(params), callback, 4, "no unit loaded", null);
    }

    private void loadNext(final Context context, final AdIterator<Ad2> units, final AdCallback<FallAd> callback, int code, String message, Object tag) {
        Pair<Ad2, Map<String, Object>> next = units.next();
        if (next == null) {
            // the failure of the last group tried (or "no unit loaded" when there was none)
            current = null;
            AdUtil.dispatchFailed(MAIN_HANDLER, callback, this, code, message, tag);
            return;
        }
        final Ad2 ad = next.first;
        // Set before load, so callbacks that arrive while load is running already match.
        current = ad;
        ad.load(context, next.second, new AdListener2() {
            // A group fails once: a timeout and a late network answer for the same ad move on only once.
            private boolean failed = false;

            @Override
            public void onLoad(Object a) {
                // Events from a group that was given up on are dropped.
                if (ad == current) {
                    callback.onLoad(FallAd.this);
                }
            }

            @Override
            public void onLoaded(Object a) {
                // Only the first success counts, and never after this group has failed.
                if (ad == current && !failed && loaded == null) {
                    loaded = ad;
                    callback.onLoaded(FallAd.this);
                }
            }

            @Override
            public void onFailed(Object a, int code, String message, Object tag) {
                if (ad == current && !failed && loaded == null) {
                    // The group is marked and released before the next one starts, so its later
                    // callbacks are ignored.
                    failed = true;
                    ad.release();
                    loadNext(context, units, callback, code, message, tag);
                }
            }

            @Override
            public void onBind(Object a) {
                // Display events pass only for the ad that loaded.
                if (ad == loaded) {
                    callback.onBind(FallAd.this);
                }
            }

            @Override
            public void onShown(Object a) {
                if (ad == loaded) {
                    callback.onShown(FallAd.this);
                }
            }

            @Override
            public void onImpression(Object a) {
                if (ad == loaded) {
                    callback.onImpression(FallAd.this);
                }
            }

            @Override
            public void onDismissed(Object a) {
                if (ad == loaded) {
                    callback.onDismissed(FallAd.this);
                }
            }

            @Override
            public void onClicked(Object a) {
                if (ad == loaded) {
                    callback.onClicked(FallAd.this);
                }
            }

            @Override
            public void onLeave(Object a) {
                if (ad == loaded) {
                    callback.onLeave(FallAd.this);
                }
            }

            @Override
            public void onRewarded(Object a, AdCallback.Reward reward) {
                if (ad == loaded) {
                    callback.onRewarded(FallAd.this, reward);
                }
            }
        });
    }

    @Override
    public AdTracker getTracking() {
        return AdManager.unwrapAd(loaded);
    }

    @Override
    public void release() {
        // Releases the loaded ad if there is one, otherwise the one still loading; clearing
        // current drops any later result from the group in flight.
        Ad2 ad = loaded != null ? loaded : current;
        current = null;
        if (ad != null) {
            ad.release();
        }
    }
}
