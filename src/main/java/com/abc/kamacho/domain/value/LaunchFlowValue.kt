/*
 * The launch flow kinds; these constants carry no id or label.
 */
package com.abc.kamacho.domain.value

enum class LaunchFlowValue {
    Staraight,
    RecommendIcon,
    GreetingListTutorial,
    Interstitial,
    None
}
