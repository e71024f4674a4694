/*
 * Supplies Lottie with bitmaps decoded from base64 data URIs held in each image asset's fileName.
 * It requests ALPHA_8 bitmaps, scaled from the default density and resized to the asset's declared
 * width and height.
 */
package com.ss.android.ugc.aweme.tv.splash.animation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.DisplayMetrics
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.utils.Utils

class Base64ImageFactory : ImageAssetDelegate {
  override fun fetchBitmap(asset: LottieImageAsset?): Bitmap? {
    asset ?: return null
    val data = asset.fileName
    val opts = BitmapFactory.Options()
    opts.inScaled = true
    opts.inDensity = DisplayMetrics.DENSITY_DEFAULT
    opts.inPreferredConfig = Bitmap.Config.ALPHA_8

    // Anything that is not a data URI with a base64 marker throws instead of returning null, so
    // every image asset must be embedded.
    if (!data.startsWith("data:") || data.indexOf("base64,") <= 0) {
      throw RuntimeException("LottieBase64Alpha8ImageFactory only support base64 image assets.")
    }

    val bytes: ByteArray

    try {
      // Decodes everything after the first comma; malformed base64 returns null.
      bytes = Base64.decode(data.substring(data.indexOf(',') + 1), 0)
    } catch (t: IllegalArgumentException) {
      // Failed to parse base64 in asset
      return null
    }

    var bitmap: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, opts)
    bitmap = Utils.resizeBitmapIfNeeded(bitmap, asset.width, asset.height)
    return bitmap
  }
}
