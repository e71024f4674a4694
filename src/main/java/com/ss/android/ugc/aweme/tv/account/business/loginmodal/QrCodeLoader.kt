/*
 * Renders a string as a QR code bitmap and shows it as the placeholder image of a SmartImageView.
 * Both entry points convert a dp size to pixels and build a QrCodeGenerator for QR_CODE text. They
 * differ only in that the second passes pointCoordinateSize to generate. An empty string returns
 * early and leaves the view unchanged.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginmodal

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.xml.util.StringUtils
import com.google.zxing.BarcodeFormat
import com.ss.android.ugc.aweme.tv.account.business.api.QrCodeGenerator
import com.ss.android.ugc.display.utils.DensityUtils

object QrCodeLoader {

  fun loadQrCode(
      data: String, wQrcode: SmartImageView,
      context: Context, resources: Resources,
      qrcodeSize: Float = 112f
  ) {
    if (StringUtils.isNullOrEmpty(data)) return

    // For example, the default 112dp at density 2.0 gives about 224px, truncated by toInt.
    val qrCodeSize = DensityUtils.dpToPx(context, qrcodeSize).toInt()
    val qrcodeBitmap = QrCodeGenerator(
        data,
        null,
        "TEXT_TYPE",
        BarcodeFormat.QR_CODE.toString(),
        qrCodeSize
    ).generate()

    // The bitmap is wrapped in a BitmapDrawable with the given resources so it can be set as the
    // view's placeholder.
    wQrcode.setPlaceholderImage(BitmapDrawable(resources, qrcodeBitmap))
  }

  fun loadQrCodeWithSize(
      clientId: String, wQrcode: SmartImageView,
      context: Context, resources: Resources,
      qrcodeSize: Float, pointCoordinateSize: Int = 20
  ) {
    if (StringUtils.isNullOrEmpty(clientId)) return

    val qrCodeSize = DensityUtils.dpToPx(context, qrcodeSize).toInt()
    val qrcodeBitmap = QrCodeGenerator(
        clientId,
        null,
        "TEXT_TYPE",
        BarcodeFormat.QR_CODE.toString(),
        qrCodeSize
    ).generate(pointCoordinateSize)

    wQrcode.setPlaceholderImage(BitmapDrawable(resources, qrcodeBitmap))
  }
}
