/*
 * LiveData that hands each value set to at most one observer, once. setValue raises the pending
 * flag. Every observer is wrapped, and a wrapper delivers only if it atomically clears that flag.
 * As a result, later observers and configuration-change re-subscriptions do not get the value
 * again.
 */
package com.ss.android.ugc.aweme.tv.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending : AtomicBoolean = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hasActiveObservers()
        super.observe(owner, Observer { t ->
            dispatchIfPending(this, observer, t)
        })
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    fun clear() {
        // Goes through setValue, so it also raises the pending flag, and the next observer
        // receives null.
        setValue(null)
    }


    companion object {
        private const val TAG = "SingleLiveEvent"

        private fun <T> dispatchIfPending(receiver: SingleLiveEvent<T>, observer: Observer<in T>, it: T?) {
            if (receiver.pending.compareAndSet(true, false)) {
                // Unchecked cast: a null from clear is passed on as is.
                observer.onChanged(it as T)
            }
        }
    }
}
