/*
 * Wraps an optional root view for chained lookups. findView searches the root once per id and
 * caches the result. It returns a fresh finder, with its own empty cache, around the found view so
 * that getView or setClickListener can act on it.
 */
package com.ss.android.ugc.mediabox.ui

import android.util.SparseArray
import android.view.View

class ViewFinder(private val view: View?) {

    private val viewCache: SparseArray<View?> = SparseArray()

    fun findView(id: Int): ViewFinder {
        // A cached null reads the same as a missing entry, so an id that found nothing is searched
        // again on the next call.
        var view = viewCache[id]
        if (view == null && this.view != null) {
            view = this.view.findViewById<View?>(id)
        }
        viewCache.put(id, view)
        return wrap(view)
    }

    fun <T : View> getView(): T? {
        return view as T?
    }

    fun setClickListener(listener: View.OnClickListener?): ViewFinder {
        view?.setOnClickListener(listener)
        return this
    }

    companion object {
        private fun wrap(view: View?): ViewFinder {
            return ViewFinder(view)
        }
    }
}
