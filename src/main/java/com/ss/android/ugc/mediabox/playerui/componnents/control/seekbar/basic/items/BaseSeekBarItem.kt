/*
 * Base for the seek-bar view components: it holds the shared ControlsState, inflates whatever
 * layout resource a subclass names, and asks the subclass for its behaviour only once, caching the
 * result so every later createPresenter call returns that same instance.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.playerui.state.ControlsState
import com.ss.android.ugc.mediabox.view.ViewComponent

abstract class BaseSeekBarItem(
    id: Int,
    layoutParams: ViewGroup.LayoutParams? = null,
    val style: ControlsState
) : ViewComponent(id, layoutParams) {

    private var behavior: ViewBehavior? = null

    /**
     * Final so that subclasses only supply createBehavior and cannot get around the cache.
     */
    final override fun createPresenter(): ViewBehavior {
        if (behavior == null) {
            behavior = createBehavior()
        }
        return behavior!!
    }

    override fun createView(context: Context, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(getLayoutId(), parent, false)
    }

    abstract fun createBehavior(): ViewBehavior

    abstract fun getLayoutId(): Int

}
