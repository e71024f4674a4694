/*
 * Wraps a Runnable that onInvalidate clears, so any run after invalidation does nothing.
 */
package com.bytedance.otis.ultimate.inflater.internal

import com.bytedance.otis.ultimate.inflater.ui.LayoutCreator

internal class LayoutCreatorInvalidateRunnable(private var real: Runnable?) :
    LayoutCreator.InvalidateListener, Runnable {

    override fun run() {
        real?.run()
    }

    override fun onInvalidate() {
        real = null
    }

}
