/*
 * Disposes a registry entry by its id; repeated dispose calls do nothing more, and isDisposed
 * reads the registry.
 */
package com.ss.android.ugc.aweme.tv.common.disposable

import io.reactivex.disposables.Disposable

class IdDisposable(private val token: Long) : Disposable {
    override fun dispose() {
        DisposableRegistry.removeById(token)
    }

    override fun isDisposed(): Boolean {
        return DisposableRegistry.isDisposed(token)
    }
}
