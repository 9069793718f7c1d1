// Stand-in for the Chartboost SDK, which no registry serves: an ad service with no ad network
// behind it. The game reports its activities' lifecycle and asks for ads to be cached; with no
// network there is nothing to cache.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void cacheInterstitial(String location) {
    }

    public static void cacheRewardedVideo(String location) {
    }
}
