/*
 * Keeps one lazily created shared builder; each read of its factory property returns a new
 * AndroidX-based lifecycle owner factory.
 */
package com.bytedance.otis.ultimate.inflater.compat.lifecycle.impl

import com.bytedance.otis.ultimate.inflater.compat.lifecycle.AndroidXLifecycleOwner
import com.bytedance.otis.ultimate.inflater.compat.lifecycle.CompatLifecycleOwner

class CompatLifecycleOwnerFactoryStaticBuilder {
    companion object {
        /**
         * The default lazy mode is synchronized, so concurrent first reads of instance still share
         * one builder.
         */
        private val INSTANCE: CompatLifecycleOwnerFactoryStaticBuilder by lazy {
            CompatLifecycleOwnerFactoryStaticBuilder()
        }

        val instance: CompatLifecycleOwnerFactoryStaticBuilder
            get() = INSTANCE
    }

    val factory: CompatLifecycleOwner.Factory
        get() {
            return AndroidXLifecycleOwner.Factory()
        }
}
