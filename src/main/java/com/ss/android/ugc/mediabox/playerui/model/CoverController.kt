package com.ss.android.ugc.mediabox.playerui.model

import android.view.View

interface CoverController {

    /**
     * Presenters compare this id with player ids from events. On a mismatch, the event belongs to
     * another video and is ignored.
     */
    val videoId: String?

    val coverUrl: String?

    /**
     * with video [videoId], get cover placeholder
     */
    fun getPlaceholderFor(videoId: String?): CoverPlaceholder?

    /**
     * with video [videoId], whether this controller related to it.
     */
    fun isActiveFor(videoId: String?): Boolean

    /**
     * should hide cover view just like it has not been bound
     */
    fun shouldHideFor(videoId: String?): Boolean

    /**
     * binding extra behaviour here
     */
    fun bindView(view: View)

    /**
     * unbinding extra behaviour here
     */
    fun unbindView(view: View)

    /**
     * check whether [view] has already been attached this controller
     */
    fun hasCoverView(view: View?): Boolean

    /**
     * check whether [view] has already been added to hierarchy
     */
    fun isAttachedTo(view: View?): Boolean
}
