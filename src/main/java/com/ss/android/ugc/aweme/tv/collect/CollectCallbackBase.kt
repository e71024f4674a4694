/*
 * Base callback with empty, overridable hooks for collect state changes and resets.
 */
package com.ss.android.ugc.aweme.tv.collect

open class CollectCallbackBase {

    open fun onCollectStateChanged(isPrimary: Boolean, mode: Int) {
    }

    open fun onCollectReset() {
    }
}
