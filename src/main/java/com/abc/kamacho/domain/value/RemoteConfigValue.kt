/*
 * Remote config keys, each constant holding its key string: infeed ad weights, a my-page banner
 * URL, and review title, message and positive-button texts.
 */
package com.abc.kamacho.domain.value

enum class RemoteConfigValue(val value: String) {
    InfeedWeightAmoad("infeed_weight_amoad"),
    InfeedWeightFan("infeed_weight_fan"),
    InfeedWeightAdmob("infeed_weight_admob"),
    InfeedWeightAppLovin("infeed_weight_applovin"),
    MyPageBannerUrl("mypage_banner_url"),
    ReviewTitle("review_title"),
    ReviewMessage("review_message"),
    ReviewButtonPositive("review_button_positive"),
}
