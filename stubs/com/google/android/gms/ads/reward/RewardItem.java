// Stand-in for Google Mobile Ads, which the game only names: the reward of a rewarded video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
