// Stand-in for the layout inflater library's AndroidXLifecycleOwner (the maker's "otis" inflater,
// not served by any registry): a CompatLifecycleOwner over an androidx LifecycleOwner Activity.
package com.bytedance.otis.ultimate.inflater.compat.lifecycle

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class AndroidXLifecycleOwner(private val owner: LifecycleOwner) : CompatLifecycleOwner {

    override val type: String
        get() = TYPE

    override val hostHashcode: Int
        get() = owner.hashCode()

    /** Must run on the main thread, as androidx requires. */
    override fun addObserver(observer: CompatLifecycleObserver) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            observer.onDestroy(this)
            return
        }
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(source: LifecycleOwner) {
                source.lifecycle.removeObserver(this)
                observer.onDestroy(this@AndroidXLifecycleOwner)
            }
        })
    }

    override fun equals(other: Any?): Boolean =
        other is AndroidXLifecycleOwner && other.owner === owner

    override fun hashCode(): Int = owner.hashCode()

    /** Makes an owner when the Activity behind the context is an androidx LifecycleOwner. */
    class Factory : CompatLifecycleOwner.Factory {
        override fun create(context: Context): CompatLifecycleOwner? {
            var c: Context? = context
            while (c !is Activity && c is ContextWrapper) {
                c = c.baseContext
            }
            return (c as? LifecycleOwner)?.let { AndroidXLifecycleOwner(it) }
        }
    }

    companion object {
        const val TYPE = "androidx"
    }
}
