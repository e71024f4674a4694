package com.bytedance.otis.ultimate.inflater.internal.context

import android.content.Context
import android.view.ContextThemeWrapper
import com.bytedance.otis.ultimate.inflater.UltimateInflater

/**
 * The context a preload creates its views with: the given context under the application's theme
 * (the generated theme id when there is one, else the configured one), so views made off an
 * Activity still get the app's styles.
 */
internal class UltimateInflaterContext private constructor(base: Context, themeId: Int) :
    ContextThemeWrapper(base, themeId) {

    companion object {
        fun create(context: Context): Context {
            if (context is UltimateInflaterContext) return context
            val generated = UltimateInflaterApplicationTheme.getThemeId()
            val themeId = if (generated != 0) generated else UltimateInflater.applicationThemeId
            return if (themeId != 0) UltimateInflaterContext(context, themeId) else context
        }
    }
}
