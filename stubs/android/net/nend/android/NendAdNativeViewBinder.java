// Stand-in for the nend SDK (NendAdNativeViewBinder): the ids of the views an ad is shown in.
package net.nend.android;

import android.view.View;

public class NendAdNativeViewBinder {
    final int adImageId;
    final int logoImageId;
    final int titleId;
    final int promotionNameId;
    final int prId;
    final NendAdNative.AdvertisingExplicitly prText;

    private NendAdNativeViewBinder(Builder builder) {
        adImageId = builder.adImageId;
        logoImageId = builder.logoImageId;
        titleId = builder.titleId;
        promotionNameId = builder.promotionNameId;
        prId = builder.prId;
        prText = builder.prText;
    }

    public NendAdNativeViewHolder createViewHolder(View view) {
        return new NendAdNativeViewHolder(view, this);
    }

    public static class Builder {
        private int adImageId;
        private int logoImageId;
        private int titleId;
        private int promotionNameId;
        private int prId;
        private NendAdNative.AdvertisingExplicitly prText = NendAdNative.AdvertisingExplicitly.PR;

        public Builder adImageId(int id) {
            adImageId = id;
            return this;
        }

        public Builder logoImageId(int id) {
            logoImageId = id;
            return this;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder promotionNameId(int id) {
            promotionNameId = id;
            return this;
        }

        public Builder prId(int id, NendAdNative.AdvertisingExplicitly text) {
            prId = id;
            prText = text;
            return this;
        }

        public NendAdNativeViewBinder build() {
            return new NendAdNativeViewBinder(this);
        }
    }
}
