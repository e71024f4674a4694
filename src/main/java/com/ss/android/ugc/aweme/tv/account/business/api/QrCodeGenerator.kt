package com.ss.android.ugc.aweme.tv.account.business.api

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Draws the login QR code (or another [format] of zxing) of [content] as a [size] x [size] bitmap,
 * black on white, with [logo] (when given) in the middle. [contentType] "TEXT_TYPE" encodes the
 * text as it is (UTF-8).
 */
class QrCodeGenerator(
    private val content: String,
    private val logo: Bitmap?,
    private val contentType: String,
    private val format: String,
    private val size: Int,
) {
    /** The code with zxing's narrow quiet zone (one module). */
    fun generate(): Bitmap = generate(0)

    /** The code with a white border of [pointCoordinateSize] px around it (inside [size]). */
    fun generate(pointCoordinateSize: Int): Bitmap {
        val border = pointCoordinateSize.coerceIn(0, size / 4)
        val codeSize = (size - 2 * border).coerceAtLeast(1)
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.MARGIN to if (border > 0) 0 else 1,
            // A logo covers the middle: the highest error correction keeps the code readable.
            EncodeHintType.ERROR_CORRECTION to if (logo != null) ErrorCorrectionLevel.H else ErrorCorrectionLevel.M,
        )
        val text = if (contentType == "TEXT_TYPE") content else content.trim()
        val matrix = MultiFormatWriter().encode(text, BarcodeFormat.valueOf(format), codeSize, codeSize, hints)
        val pixels = IntArray(size * size) { Color.WHITE }
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (matrix[x, y]) pixels[(y + border) * size + x + border] = Color.BLACK
            }
        }
        val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        if (logo == null) return bitmap
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val logoSize = size / 5
        val left = (size - logoSize) / 2
        Canvas(result).drawBitmap(logo, null, Rect(left, left, left + logoSize, left + logoSize), null)
        return result
    }
}
