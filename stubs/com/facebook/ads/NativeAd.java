// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (the SDK can't be had here):
// loading always fills with the placeholder ad (PlaceholderAd), on the main thread: its words, and a
// solid-colour icon and cover image. A registered view and the views inside it that have no click
// listener of their own report clicks, and registering reports the impression.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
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
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = true;
        PlaceholderAd.postLoaded(adListener, this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
    }

    public Image getAdCoverImage() {
        // The image has a null URL, unlike the SDK's, which carries the creative's address; only
        // downloadAndDisplayImage can show it.
        return loaded ? new Image(null) : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image(null) : null;
    }

    public String getAdCallToAction() {
        return loaded ? PlaceholderAd.CALL_TO_ACTION : null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdTitle() {
        return loaded ? PlaceholderAd.TITLE : null;
    }

    public String getAdSubtitle() {
        return loaded ? PlaceholderAd.BODY : null;
    }

    /**
     * Always null here; the SDK returns the advertised app's rating when it has one.
     */
    public Rating getAdStarRating() {
        return null;
    }

    public void registerViewForInteraction(View view) {
        List<View> views = new ArrayList<>();
        addWithChildren(view, views);
        registerViewForInteraction(view, views);
    }

    private static void addWithChildren(View view, List<View> views) {
        if (!view.hasOnClickListeners()) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addWithChildren(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adListener != null) {
                        adListener.onAdClicked(NativeAd.this);
                    }
                }
            });
        }
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onLoggingImpression(NativeAd.this);
                }
            }
        });
    }

    // The placeholder's images are its solid colour; nothing is fetched.
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null) {
            imageView.setImageDrawable(new ColorDrawable(PlaceholderAd.COLOR));
        }
    }
}
