// Stand-in for the Facebook Audience Network SDK (AdListener): the callback of a click on an ad.
package com.facebook.ads;

public interface AdListener {
    void onAdClicked(Ad ad);
}
