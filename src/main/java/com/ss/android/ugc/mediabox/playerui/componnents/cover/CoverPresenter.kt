/*
 * Base class for player UI parts that put a cover view over a video. onBind reads the attachment
 * as a CoverSource, keeps its controller, makes the cover view the player's primary UI, then calls
 * the hooks in a fixed order: onPrepare, onPlayerEvent (only for a non-null attachment), bindCover
 * (only when setViewScope returns true) and onAttach. onStop calls onDetach before the parent
 * stop, so it undoes what onAttach set up. The cover view is found by id once and then reused.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.cover

import android.view.View
import com.ss.android.ugc.mediabox.attachment.Attachment
import com.ss.android.ugc.mediabox.playerui.PlayerUiComponent
import com.ss.android.ugc.mediabox.playerui.R
import com.ss.android.ugc.mediabox.playerui.model.CoverController
import com.ss.android.ugc.mediabox.playerui.model.CoverSource
import com.ss.android.ugc.mediabox.playerui.api.ViewProvider
import com.ss.android.ugc.mediabox.playerui.state.ToggleState

abstract class CoverPresenter(private val toggleState: ToggleState?) : PlayerUiComponent() {

    protected val presenterTag = "MediaBoxCoverPresenter"
    /**
     * The lookup runs on the first findCoverView call and the result is cached. NONE mode does no
     * locking, so it relies on being read from one thread.
     */
    private val coverViewLazy = lazy(LazyThreadSafetyMode.NONE) {
        view.findViewById<View>(getCoverViewId())
    }

    /**
     * Set only in onBind. It is null when the attachment is not a CoverSource or has no
     * controller, and the hooks still receive that null.
     */
    protected var controller: CoverController? = null
        private set

    protected fun findCoverView(): View =
            coverViewLazy.value

    /**
     * Every read of view goes through findCoverView, so the player gets the same cached cover
     * view.
     */
    private val viewProvider = object : ViewProvider {
        override val view: View
            get() = findCoverView()
    }

    /**
     * Final, so subclasses change behaviour only through the hooks it calls.
     */
    final override fun onBind(attachment: Attachment?) {
        super.onBind(attachment)
        val coverSource = attachment as? CoverSource
        controller = coverSource?.controller
        player?.primaryUi = viewProvider
        onPrepare()
        attachment?.let { onPlayerEvent(it) }
        // When setViewScope returns false, bindCover is skipped, but onAttach still runs.
        if (setViewScope(controller)) {
            bindCover(controller)
        }
        onAttach()
    }

    /**
     * Returns true when the cover should be loaded through bindCover; it may also change the
     * view's visibility.
     */
    abstract fun setViewScope(controller: CoverController?): Boolean

    abstract fun onPlayerEvent(attachment: Attachment)

    abstract fun bindCover(controller: CoverController?)

    open fun onPrepare() {

    }

    abstract fun onAttach()

    abstract fun onDetach()

    /**
     * onDetach runs before super.onStop, so subclass cleanup happens while the component is still
     * in its stopped-but-not-finished state.
     */
    override fun onStop() {
        onDetach()
        super.onStop()
    }

    /**
     * This is the id the lazy cover-view lookup searches for inside view.
     */
    fun getCoverViewId(): Int {
        return R.id.player_cover_view_id
    }
}
