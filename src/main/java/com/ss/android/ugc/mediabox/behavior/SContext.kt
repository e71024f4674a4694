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

    /** The activity the view is shown in; null when its context is not an activity. */
    val activity: FragmentActivity?
        get() = view.context as? FragmentActivity

    val lifecycleOwner: LifecycleOwner
        // Falls back to the activity when no fragment is set.
        get() = fragment ?: activity<FragmentActivity>()

    /** The view model of class c in the view manager's store (see getViewModel). */
    fun <T : ViewModelTags> get(c: Class<T>?): T? = getViewModel(c)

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
