/*
 * Reads enable_language_alignment from AbMock the first time it is needed, keeps it in a volatile
 * field under the object's lock, and serves that value for the rest of the process.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B试验：enable_language_alignment
 *
 * 首次读取后缓存取值。
 */
object LanguageAlignmentExp {

    @Volatile
    private var _lazy: Boolean? = null
    private val lazy: Boolean
        get() {
            return _lazy ?: synchronized(this) {
                // If getBoolean throws, nothing is cached and the next call tries again.
                _lazy ?: AbMock.getInstance().getBoolean(
                    true,
                    /* key = */ "enable_language_alignment",
                    31744,
                    false
                ).also { _lazy = it }
            }
        }

    // enable_language_alignment: 语言对齐开关
    fun isLanguageAlignmentEnabled(): Boolean {
        // There is no @JvmStatic on this method, so Java callers reach it through INSTANCE.
        return lazy
    }
}
