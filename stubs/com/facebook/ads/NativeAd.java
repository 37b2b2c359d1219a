// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (the SDK can't be had here):
// loading answers "no fill" (AdError.NO_FILL) through the listener, on the main thread, so the ad is
// never loaded and has no assets (every getter answers null).
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Rating {
        private final double value;

        Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        AdError.postNoFill(adListener, this);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
    }

    public Image getAdCoverImage() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdSubtitle() {
        return null;
    }

    public Rating getAdStarRating() {
        return null;
    }

    // The SDK watches these views for clicks and impressions; an ad that never loads has none.
    public void registerViewForInteraction(View view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    // No ad ever loads here, so no ad image exists to fetch.
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }
}
