// Stand-in for MoPub's com.mopub.mobileads.MoPubErrorCode (the SDK can't be had here): why a MoPub
// ad failed to load.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    /**
     * Only NO_FILL here; MoPub's enum has many more codes.
     */
    NO_FILL
}
