/*
 * CoordinatorLayout behavior that lifts its child by as much as a Snackbar overlaps it. Changes to
 * the Snackbar's layout or position are tracked through layoutDependsOn.
 */
package com.abc.kamacho.presentation.view.widget

import android.content.Context
import android.os.Build
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.util.AttributeSet
import android.view.View

/**
 * to move snack bar to upper
 */
class SnackbarMoveUpwardBehavior : CoordinatorLayout.Behavior<View> {

    /**
     * CoordinatorLayout needs this two-argument constructor to create a behavior named in a layout
     * attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : super() {}

    override fun layoutDependsOn(parent: CoordinatorLayout?, child: View?, dependency: View?): Boolean {
        return SNACKBAR_BEHAVIOR_ENABLED && dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout?, child: View?,
                                        dependency: View?): Boolean {
        // Example with a Snackbar 100 high: fully shown, with translation 0, the child moves to
        // -100. Halfway in, at 50, it moves to -50. Hidden, at 100, it moves to 0. min() stops the
        // child from ever moving down.
        val translationY = Math.min(0f, dependency!!.translationY - dependency.height)
        child!!.translationY = translationY
        // Returning true tells the parent that the child's position changed.
        return true
    }

    companion object {
        /**
         * Below HONEYCOMB no Snackbar is tracked as a dependency, so the child never moves.
         */
        private val SNACKBAR_BEHAVIOR_ENABLED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
    }
}
