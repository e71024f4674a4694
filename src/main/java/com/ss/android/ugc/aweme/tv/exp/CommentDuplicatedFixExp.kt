/*
 * Holds the comment_duplicated_fix_enable experiment: a constant ENABLED, a private flag read once
 * from AbMock and then cached, and a mode check that inverts ExpSwitchGate.inactive().
 */
package com.ss.android.ugc.aweme.tv.exp

import com.bytedance.ies.abmock.AbMock

/**
 * A/B试验：comment_duplicated_fix_enable
 */
object CommentDuplicatedFixExp {

    const val ENABLED = true

    @Volatile
    private var _lazy: Boolean? = null
    private val lazy: Boolean
        get() {
            // The volatile field is tested outside the lock and again inside it, so only one
            // thread reads AbMock while the value is unset.
            return _lazy ?: synchronized(this) {
                _lazy ?: try {
                    val value = AbMock.getInstance().getBoolean(
                        true,
                        /* key = */ "comment_duplicated_fix_enable",
                        31744,
                        true
                    )
                    _lazy = value
                    value
                } catch (e: Throwable) {
                    // A failed read caches FALLBACK_VALUE (false), so later calls return false
                    // without asking AbMock again.
                    val value = isFallbackEnabled()
                    _lazy = value
                    value
                }
            }
        }

    // isFallbackEnabled: 实验取值异常时的代码默认值
    private const val FALLBACK_VALUE = false
    @JvmStatic
    fun isFallbackEnabled(): Boolean {
        return FALLBACK_VALUE
    }

    @JvmStatic
    fun isNotLiteMode(): Boolean {
        return !ExpSwitchGate.inactive()
    }
}
