// Stand-in for the Google Mobile Ads SDK (formats.NativeAd): base of the native ad formats, with the Image
// asset type and the texts both formats carry; placeholder images are solid-colour drawables made in code.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public CharSequence getHeadline() {
        return "Ad title";
    }

    public CharSequence getBody() {
        return "Ad body";
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    static Image placeholderImage(final int color, final int width, final int height) {
        return new Image() {
            @Override
            public Drawable getDrawable() {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(color);
                drawable.setSize(width, height);
                return drawable;
            }
        };
    }
}
