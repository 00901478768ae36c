/*
 * Crops a vertically centred region starting at x=0 whose aspect is ratioWidth:ratioHeight, then
 * scales it to the requested width. For 1:1 on a 600×800 bitmap, size is 600, cropHeight is 600
 * and y starts at 100, and the result is width×width.
 */
package com.abc.kamacho.extension.imageview

import android.graphics.Bitmap

fun Bitmap.trimng(width: Int, ratioWidth: Float, ratioHeight: Float): Bitmap {

    val w = this.width
    val h = this.height

    val size: Int

    if (ratioWidth == ratioHeight) {
        size = Math.min(w, h)
    } else if (ratioWidth < ratioHeight) {
        size = Math.min(w, (h / ratioHeight * ratioWidth).toInt())
    } else if (ratioWidth > ratioHeight) {
        size = w
    } else {
        size = w
    }

    val cropHeight = (size / ratioWidth * ratioHeight).toInt()
    val retargetHeight = h - cropHeight
    try {
        val crop = Bitmap.createBitmap(this, 0, retargetHeight / 2, size, cropHeight, null, true)
        return Bitmap.createScaledBitmap(crop, width, (width / ratioWidth * ratioHeight).toInt(), true)
    } catch (e: Exception) {
        // On any exception the original bitmap is returned uncropped and unscaled.
        return this
    }
}
