package com.ss.android.ugc.aweme.utils

import com.ss.android.ugc.aweme.tv.common.disposable.LifecycleListener

/**
 * Flushes all tasks of [DeferredMainExecutor] when started.
 */
class DeferredExecutorFlusher : LifecycleListener {

    /**
     * Each later start flushes again; the flag stays true.
     */
    override fun onStart() = DeferredMainExecutor.flush()

    override fun onStop() = Unit
    override fun onDestroy() = Unit

}
