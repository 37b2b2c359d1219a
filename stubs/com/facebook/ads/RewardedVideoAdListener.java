// Stand-in for Facebook Audience Network's com.facebook.ads.RewardedVideoAdListener (the SDK can't
// be had here): the events of a rewarded video.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
