/*
 * Property delegate for a FeedViewModel whose sharing depends on a flag.
 */
package com.ss.android.ugc.aweme.tv.feed

import kotlin.reflect.KProperty

/**
 * 带条件控制的懒加载委托；enabled 时走 synchronized 单例，disabled 时每次调用现场 new。
 */
class ConditionalLazy(
    private val valueFactory: () -> FeedViewModel,
    enabledCheck: () -> Boolean
) {
    /**
     * The flag is read on the first access and then stays fixed for this delegate.
     */
    private val enabledLazy = lazy(enabledCheck)
    @Volatile private var cachedValue: FeedViewModel? = null

    private val isEnabled: Boolean get() = enabledLazy.value

    operator fun getValue(thisRef: Any?, property: KProperty<*>): FeedViewModel = if (isEnabled) {
        // Double-checked locking on the FeedViewModel class object, which is one lock shared by
        // every ConditionalLazy instance.
        cachedValue ?: synchronized(FeedViewModel::class.java) {
            cachedValue ?: valueFactory().also { cachedValue = it }
        }
    } else {
        valueFactory()
    }
}
