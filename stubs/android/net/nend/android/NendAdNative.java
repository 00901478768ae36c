// Stand-in for the nend SDK (NendAdNative): a placeholder native ad, and the kinds of "PR" label.
package net.nend.android;

public class NendAdNative {

    public enum AdvertisingExplicitly {
        PR("PR");

        private final String text;

        AdvertisingExplicitly(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public String getTitleText() {
        return "Ad title";
    }

    public String getPromotionName() {
        return "Advertiser";
    }
}
