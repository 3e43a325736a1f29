// Stand-in for the Facebook Audience Network SDK (Ad): an empty interface; no ad is shown.
package com.facebook.ads;

public interface Ad {
}
