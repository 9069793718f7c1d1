// Stand-in for Google Mobile Ads, which the game only names: a rewarded video. The game never
// creates one.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    boolean isLoaded();

    void show();

    void loadAd(String adUnitId, AdRequest request);
}
