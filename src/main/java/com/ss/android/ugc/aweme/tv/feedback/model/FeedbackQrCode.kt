/*
 * URL of the feedback QR code, taken from a response or a default.
 */
package com.ss.android.ugc.aweme.tv.feedback.model

class FeedbackQrCode(val qrCodeUrl: String)
