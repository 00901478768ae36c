/*
 * ImageView that clips its image to the shape of a mask drawable. onDraw paints the mask into an
 * offscreen layer, then draws the image in a second layer with SRC_ATOP. As a result, the image
 * shows only where the mask has pixels. onSizeChanged supplies the bounds both layers and the mask
 * use.
 */
package com.abc.kamacho.presentation.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.abc.kamacho.R
import kotlin.jvm.JvmOverloads

/**
 * Round border to ImageView
 */
class ImageIconInfeedView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : ImageView(context, set) {
    internal var mMaskedPaint = Paint()
    internal var mCopyPaint: Paint
    private var mBounds: Rect? = null
    private var mBoundsF: RectF? = null
    internal var mMaskDrawable: Drawable

    init {
        mMaskedPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP))
        mCopyPaint = Paint()
        mMaskDrawable = context.resources.getDrawable(R.drawable.ad_round_infeed_icon)
    }

    /**
     * Both rectangles are rebuilt on every size change so the layers and the mask span the whole
     * view. onDraw uses them, so they must exist before the first draw.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mBounds = Rect(0, 0, w, h)
        mBoundsF = RectF(mBounds)
    }

    /**
     * invalidate makes the next onDraw clip against the new mask.
     */
    fun setMaskDrawable(res: Int) {
        mMaskDrawable = context.resources.getDrawable(res)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // 12: alpha and full-color layer flags
        val sc = canvas.saveLayer(mBoundsF, mCopyPaint, 12)
        mMaskDrawable.setBounds(mBounds)
        mMaskDrawable.draw(canvas)
        // When this layer is restored, SRC_ATOP keeps the image only over the mask's painted
        // pixels, and the mask's alpha shapes its edges.
        canvas.saveLayer(mBoundsF, mMaskedPaint, 0)
        super.onDraw(canvas)
        // Restoring to the first save count pops both layers. The masked image is composited onto
        // the mask layer, then onto the view.
        canvas.restoreToCount(sc)
    }
}
