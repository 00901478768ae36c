// Stand-in for the Facebook Audience Network SDK (AbstractAdListener): an AdListener with empty callbacks.
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener {
    @Override
    public void onAdClicked(Ad ad) {
    }
}
