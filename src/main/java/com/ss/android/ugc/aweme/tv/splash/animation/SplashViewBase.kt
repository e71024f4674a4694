/*
 * Contract for splash views: createView builds the view tree, then bindView sets it up and starts
 * it.
 */
package com.ss.android.ugc.aweme.tv.splash.animation

import android.content.Context
import android.view.View

abstract class SplashViewBase(private val onStart: () -> Unit, private val onProgress: (Long) -> Unit) {
  abstract fun createView(context: Context): View
  abstract fun bindView(context: Context)
}
