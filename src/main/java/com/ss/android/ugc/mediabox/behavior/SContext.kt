package com.ss.android.ugc.mediabox.behavior

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.ss.android.ugc.mediabox.view.ViewManager
import com.ss.android.ugc.mediabox.viewmodel.ViewModelTags

/**
 * scoped view providing context
 */
class SContext(view: View) {

    var token: ViewManager? = null

    private val view: View = view

    private val fragment: Fragment? = null

    fun getContext(): Context {
        return view.context
    }

    fun <T : FragmentActivity> activity(): T {
        // At runtime the cast is checked only against FragmentActivity; a wrapped context throws
        // ClassCastException.
        return view.context as T
    }

    fun getLifecycleOwner(): LifecycleOwner {
        // Falls back to the activity when no fragment is set.
        return fragment ?: activity<FragmentActivity>()
    }

    /**
     * Returns null instead of throwing when token or c is null or the queue is not a
     * ViewModelStoreOwner.
     */
    fun <T : ViewModelTags> getViewModel(c: Class<T>?): T? {
        return try {
            ViewModelProvider(token!!.queue as ViewModelStoreOwner)[c!!]
        } catch (e: Throwable) {
            null
        }
    }
}
