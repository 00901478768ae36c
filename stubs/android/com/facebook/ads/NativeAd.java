// Stand-in for the Facebook Audience Network SDK (NativeAd): a placeholder native ad with fixed texts and
// solid-colour images; a click on the registered view reports onAdClicked to the ad's listener.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public static class Image {
        private final int color;
        private final int width;
        private final int height;

        Image(int color, int width, int height) {
            this.color = color;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Unlike the Audience Network SDK, which downloads the image from its URL, this stub at once
     * sets a solid-colour drawable of the image's size.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image == null || imageView == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(image.color);
        drawable.setSize(image.width, image.height);
        imageView.setImageDrawable(drawable);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public Image getAdIcon() {
        return new Image(0xFF3F51B5, 64, 64);
    }

    public Image getAdCoverImage() {
        return new Image(0xFF7986CB, 320, 168);
    }

    public String getAdTitle() {
        return "Ad title";
    }

    public String getAdBody() {
        return "Ad body";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdClicked(this);
            }
        });
    }
}
