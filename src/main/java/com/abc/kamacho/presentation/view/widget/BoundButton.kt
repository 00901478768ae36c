/*
 * Button that plays a different animation resource at each stage of a touch: one on press, one on
 * release, and one once the finger is dragged outside the button. The cancelled flag carries state
 * between events, so a release after a drag-out plays no release animation. Each event is still
 * passed to Button, so pressed state and click handling keep working.
 */
package com.abc.kamacho.presentation.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import com.abc.kamacho.R

/**
 * click effect to button using animation
 */
class BoundButton : Button {

    /**
     * Loaded once in initialize, which every constructor calls, so the non-null assertions in this
     * class hold.
     */
    private var pathUp: Animation? = null
    private var pathDown: Animation? = null
    private var pathCancel: Animation? = null

    /**
     * True once the current gesture has left the bounds. A new press clears it, and so does the
     * release that ends a cancelled gesture.
     */
    private var cancelled = false

    internal constructor(context: Context) : super(context) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initialize(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initialize(context)
    }

    private fun initialize(context: Context) {
        pathDown = AnimationUtils.loadAnimation(context, R.anim.button_bound_down)
        pathCancel = AnimationUtils.loadAnimation(context, R.anim.button_bound_cancel)
        pathUp = AnimationUtils.loadAnimation(context, R.anim.button_bound_up)
        // Only the release animation gets the custom curve. Press and cancel keep the
        // interpolators their resources define.
        pathUp!!.setInterpolator(BoundButtonInterpolator())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                cancelled = false
                startAnimation(pathDown)
            }

            MotionEvent.ACTION_UP ->
                if (cancelled) {
                    cancelled = false
                } else {
                    startAnimation(pathUp)
                }

            MotionEvent.ACTION_MOVE -> if (!cancelled) {
                // Touch coordinates are relative to this view, so x or y below 0 or beyond width
                // or height means the finger is outside. The !cancelled guard starts the cancel
                // animation only once per gesture.
                if (event.x < 0 || width < event.x || event.y < 0 || height < event.y) {
                    cancelled = true
                    startAnimation(pathCancel)
                }
            }
        }
        // Other actions, such as ACTION_CANCEL, start no animation, but the event still reaches
        // Button.
        return super.onTouchEvent(event)
    }
}
