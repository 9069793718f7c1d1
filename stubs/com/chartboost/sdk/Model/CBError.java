// Stand-in for the Chartboost SDK, which no registry serves: the reasons an ad fails.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        INTERNAL, INTERNET_UNAVAILABLE, INTERNET_UNAVAILABLE_AT_SHOW, ASSETS_DOWNLOAD_FAILURE, NO_AD_FOUND
    }
}
