/*
 * The seek bar's own container. Its children come from style.seekBar.viewItems, and its behaviour
 * is a single composite built at construction, so the base-class cache always holds that
 * composite.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ss.android.ugc.mediabox.behavior.CompositeBehavior
import com.ss.android.ugc.mediabox.behavior.ViewBehavior
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.playerui.state.ControlsState
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter.PlayerSourcePresenter
import com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter.SeekbarPresenter
import com.ss.android.ugc.mediabox.view.ViewComponent

class SeekBarContainerItem(
    id: Int,
    layoutParams: ViewGroup.LayoutParams? = null,
    style: ControlsState
) : BaseSeekBarItem(id, layoutParams, style) {

    /**
     * Copied once here, so items added to viewItems later do not appear.
     */
    private var childItems: List<ViewComponent> = ArrayList<ViewComponent>().apply {
        style.seekBar.viewItems.forEach { add(it) }
    }
    /**
     * PlayerSourcePresenter is added first, then SeekbarPresenter, then the style's extra
     * behaviours in list order.
     */
    private val behavior: CompositeBehavior = CompositeBehavior().apply {
        addBehavior(PlayerSourcePresenter())
        addBehavior(SeekbarPresenter(style))
        style.seekBar.behaviors.forEach { addBehavior(it) }
    }

    override fun createBehavior(): ViewBehavior {
        return behavior
    }

    override fun createChildren(): List<ViewComponent> {
        return childItems
    }

    override fun createView(context: Context, parent: ViewGroup?): View {
        // A ready-made style.view is used as it is, and in that case getLayoutId is never
        // consulted.
        return style.view ?: super.createView(context, parent)
    }

    override fun getLayoutId(): Int {
        // A null resId falls back to sb_seekbar.
        return style.seekBar.resId?:R.layout.sb_seekbar
    }
}
