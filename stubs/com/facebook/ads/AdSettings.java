// Stand-in for the Facebook Audience Network SDK: there is no ad network
// behind it, so a test device needs no registering.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
