/*
 * Builds a validated creation spec for preloading views, carrying an orientation and an AppCompat
 * view inflater class name for LayoutCreator. The Builder setters check each value and throw on
 * anything outside the allowed set. A built spec therefore holds only accepted values, or null for
 * fields never set.
 */
package com.bytedance.otis.ultimate.inflater

import android.annotation.SuppressLint
import android.content.res.Configuration
import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator

class PreloadSpec(
    override val orientation: Int?,
    override val appCompatViewInflaterClass: String?
) : LayoutCreator.Factory.CreationSpec {

    class Builder {
        private var orientation: Int? = null
        private var appCompatViewInflaterClass: String? = null

        /**
         * 设置预加载 View 的 orientation
         */
        @SuppressLint("SwitchIntDef")
            fun orientation(orientation: Int): Builder {
            // UNDEFINED is normalized, so passing it stores PORTRAIT; any value other than the
            // three constants throws IllegalArgumentException.
            when (orientation) {
                Configuration.ORIENTATION_UNDEFINED -> this.orientation = Configuration.ORIENTATION_PORTRAIT
                Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE -> this.orientation = orientation
                else -> throw IllegalArgumentException("Invalid orientation $orientation, orientation must be ORIENTATION_UNDEFINED, ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.")
            }
            return this
        }

        /**
         * 设置预加载 View 的 appCompatViewInflaterClass
         */
        fun appCompatViewInflaterClass(appCompatViewInflaterClass: String?): Builder {
            // A null argument matches no case, so it also falls to the else branch and throws
            // IllegalStateException.
            when (appCompatViewInflaterClass) {
                "automatic",
                "widget",
                "androidx",
                "androidx-material",
                "support",
                "support-material" -> this.appCompatViewInflaterClass = appCompatViewInflaterClass
                else -> throw IllegalStateException("Invalid appCompatViewInflaterClass $appCompatViewInflaterClass, appCompatViewInflaterClass must be automatic, widget, androidx, androidx-material, support or support-material.")
            }
            return this
        }

        /**
         * Fields left unset pass through as null.
         */
        fun build(): PreloadSpec {
            return PreloadSpec(orientation, appCompatViewInflaterClass)
        }
    }
}
