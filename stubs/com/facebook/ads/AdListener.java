// Stand-in for the Facebook Audience Network SDK (AdListener).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);
}
