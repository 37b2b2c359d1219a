// Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardItem (the SDK can't be had
// here): the reward of a rewarded video. No stand-in video is ever shown, so none is given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
