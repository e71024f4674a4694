// Stand-in for the layout inflater library's CompatLifecycleOwner (the maker's "otis" inflater, not
// served by any registry): the lifecycle of the Activity behind a context, whatever lifecycle
// library that Activity uses, so cached views can be dropped when it is destroyed.
package com.bytedance.otis.ultimate.inflater.compat.lifecycle

import android.content.Context

interface CompatLifecycleOwner {

    /** Which lifecycle library this owner follows (stored with each cache item). */
    val type: String

    /** hashCode() of the Activity whose lifecycle this is. */
    val hostHashcode: Int

    /** [observer].onDestroy(this) is called once the Activity is destroyed. */
    fun addObserver(observer: CompatLifecycleObserver)

    interface Factory {
        /** An owner for the Activity behind [context], or null when this factory cannot follow it. */
        fun create(context: Context): CompatLifecycleOwner?
    }
}
