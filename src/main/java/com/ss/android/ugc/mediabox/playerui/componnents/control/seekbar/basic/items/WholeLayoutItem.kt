/*
 * Root of the seek-bar UI. It inflates a full-size layout that holds the bar container, the time
 * description and any extra items, and drives them all through one composite behaviour. Both lists
 * of extras are read once, at construction.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.items

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.mediabox.behavior.CompositeBehavior
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.playerui.state.ControlsState
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter.PlayerSourcePresenter
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter.SeekbarVisibilityPresenter
import com.ss.android.ugc.mediabox.view.ViewComponent

class WholeLayoutItem(
    id: Int,
    style: ControlsState,
    viewItems: List<ViewComponent>?,
    listeners: List<ViewBehavior>?
) :
    BaseSeekBarItem(id, null, style) {

    private var childItems: List<ViewComponent> = ArrayList<ViewComponent>().apply {
        // The order is fixed: container first, time description second, extras last. A null list
        // adds nothing.
        add(SeekBarContainerItem(R.id.sb_seekbar_container, style = style))
        add(TimeDescItem(R.id.sb_progress_desc_container, style = style))
        viewItems?.forEach {
            add(it)
        }
    }
    private val behavior: CompositeBehavior = CompositeBehavior().apply {
        // With null listeners, only these two built-in presenters run.
        addBehavior(PlayerSourcePresenter())
        addBehavior(SeekbarVisibilityPresenter())
        listeners?.forEach {
            addBehavior(it)
        }
    }

    override fun createBehavior(): ViewBehavior {
        return behavior
    }

    override fun createChildren(): List<ViewComponent> {
        return childItems
    }

    override fun createView(context: Context, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(getLayoutId(), parent, false).apply {
            // Because the view is inflated with attachToRoot false, it carries layout params only
            // when a parent was given. With a null parent this block is skipped and the size from
            // the XML stays.
            layoutParams.takeIf { it is ViewGroup.LayoutParams }?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Assigning the params back makes the view apply the forced MATCH_PARENT size.
                layoutParams = it
            }
        }
    }

    override fun getLayoutId(): Int {
        return style.progress?:R.layout.sb_seekbar_whole_layout
    }
}
