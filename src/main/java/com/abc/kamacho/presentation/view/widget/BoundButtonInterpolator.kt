/*
 * Easing curve for BoundButton's release. A cosine half-wave every 0.4 of input is scaled per
 * range so the pieces join, overshooting past 1 before settling.
 */
package com.abc.kamacho.presentation.view.widget

import android.view.animation.Interpolator

/**
 * target: BoundButton
 */
internal class BoundButtonInterpolator : Interpolator {
    /**
     * Worked values: input 0 gives 0, input 0.4 gives 2.0 from both branches, input 0.8 gives 0.5
     * from both, and input 1.0 gives 1.0.
     */
    override fun getInterpolation(input: Float): Float {
        val d = input.toDouble()
        return if (d < 0.4) {
            (Math.cos((d * 2.5 + 1) * Math.PI) / 2.0f + 0.5f).toFloat() * 2.0f
        } else if (d < 0.8) {
            (Math.cos((d * 2.5 + 1) * Math.PI) / 2.0f + 0.5f).toFloat() * 1.5f + 0.5f
        } else {
            (Math.cos((d * 2.5 + 1) * Math.PI) / 2.0f + 0.5f).toFloat() * 1.0f + 0.5f
        }
    }
}
