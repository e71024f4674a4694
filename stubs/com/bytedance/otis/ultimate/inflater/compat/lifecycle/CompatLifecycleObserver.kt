// Stand-in for the layout inflater library's CompatLifecycleObserver (the maker's "otis" inflater,
// not served by any registry): told when a CompatLifecycleOwner's Activity is destroyed.
package com.bytedance.otis.ultimate.inflater.compat.lifecycle

interface CompatLifecycleObserver {
    fun onDestroy(lifecycleOwner: CompatLifecycleOwner)
}
