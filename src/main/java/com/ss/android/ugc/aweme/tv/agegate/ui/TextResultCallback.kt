/*
 * Functional interface that delivers one nullable text result; callers may pass a lambda.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

fun interface TextResultCallback {
    fun onResult(text: String?)
}
