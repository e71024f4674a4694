package com.bytedance.android.sdk.ticketguard

import android.util.Log

/** Debug line, logged under tag: "message".logD(TAG). */
fun String.logD(tag: String) {
    Log.d(tag, this)
}

/** Error line, the receiver being the tag: TAG.e("what failed, e=", detail). */
fun String.e(message: String, detail: String?) {
    Log.e(this, message + (detail ?: ""))
}
