// Stand-in for the Facebook Audience Network SDK: an ad that was requested.
package com.facebook.ads;

public interface Ad {
}
