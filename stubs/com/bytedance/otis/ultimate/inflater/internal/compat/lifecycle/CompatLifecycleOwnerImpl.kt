// Stand-in for the layout inflater library's CompatLifecycleOwnerImpl (the maker's "otis" inflater,
// not served by any registry): asks the configured lifecycle factories, in order, for an owner.
package com.bytedance.otis.ultimate.inflater.internal.compat.lifecycle

import android.content.Context
import com.bytedance.otis.ultimate.inflater.UltimateInflater
import com.bytedance.otis.ultimate.inflater.compat.lifecycle.CompatLifecycleOwner

internal object CompatLifecycleOwnerImpl {

    /** The first owner a factory makes for [context], or null (no Activity, or none follows it). */
    fun create(context: Context): CompatLifecycleOwner? {
        for (factory in UltimateInflater.lifecycleOwnerFactories) {
            factory.create(context)?.let { return it }
        }
        return null
    }
}
