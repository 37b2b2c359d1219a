// Stand-in for Google Mobile Ads' com.google.android.gms.ads.VideoController (the SDK can't be had
// here): the video of a native ad. No stand-in ad is ever loaded, so none has video.
package com.google.android.gms.ads;

public final class VideoController {

    private VideoController() {
    }

    public boolean hasVideoContent() {
        return false;
    }
}
