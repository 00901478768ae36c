/*
 * Reports whether a bitmap holds a readable barcode. It copies the pixels into an int array and
 * builds a ZXing luminance source with a HybridBinarizer, then lets MultiFormatReader try to
 * decode it; if the decode fails, the result stays null and the function returns false.
 */
package com.abc.kamacho.extension.imageview

import android.graphics.Bitmap

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/**
 *
 * ビットマップのQRコード判定
 */
fun Bitmap.isQrCode(): Boolean {

    var result: Result? = null
    var source: RGBLuminanceSource? = null
    // ビットマップをintの配列に
    val pixels = IntArray(this.getWidth() * this.getHeight())
    // The stride equals the width, so the rows fill the width*height array exactly with no gaps.
    this.getPixels(pixels, 0 ,this.getWidth() ,0 ,0 ,this.getWidth() ,this.getHeight())
    try {
        // RGBデータからRGBLuminanceSourceを作成
        source = RGBLuminanceSource(this.getWidth() ,this.getHeight() ,pixels)
        val bBitmap = BinaryBitmap(HybridBinarizer(source))
        // デコードしてみる。できなかったら例外となりnullのまま
        val reader = MultiFormatReader()
        // decode throws instead of returning null when nothing is found, so the two catches below
        // lead to the false result.
        result = reader.decode(bBitmap)
    } catch (e: ReaderException) {
        e.printStackTrace()
    } catch (e: ArrayIndexOutOfBoundsException) {
        e.printStackTrace()
    }

    return result != null
}
