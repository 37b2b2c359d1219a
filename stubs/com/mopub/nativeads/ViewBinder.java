// Stand-in for MoPub's com.mopub.nativeads.ViewBinder (the SDK can't be had here): which views of a
// native-ad layout show which asset. The ids only matter to MoPub's native-ad renderer, which the
// stand-in has none of, so they are not kept.
package com.mopub.nativeads;

public class ViewBinder {

    private ViewBinder() {
    }

    public static final class Builder {

        public Builder(int layoutId) {
        }

        public Builder titleId(int titleId) {
            return this;
        }

        public Builder textId(int textId) {
            return this;
        }

        public Builder callToActionId(int callToActionId) {
            return this;
        }

        public Builder mainImageId(int mainImageId) {
            return this;
        }

        public Builder iconImageId(int iconImageId) {
            return this;
        }

        public Builder privacyInformationIconImageId(int privacyInformationIconImageId) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
