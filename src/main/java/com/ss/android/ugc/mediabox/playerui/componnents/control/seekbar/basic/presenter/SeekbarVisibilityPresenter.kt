/*
 * Shows or hides its root view to follow playerService's controlsVisible LiveData. That LiveData
 * is observed once, from onFirstBind, with the view scope's lifecycle owner. Binding itself does
 * nothing here.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter

import android.view.View
import androidx.lifecycle.Observer
import com.ss.android.ugc.mediabox.playerui.model.VideoMeta

internal class SeekbarVisibilityPresenter : BasePresenter() {

    private val visibilityObserver = Observer<Boolean> { visible ->
        updateVisibility(visible)
    }

    /**
     * Visibility is written only when it changes. INVISIBLE counts as not visible, so true makes
     * it VISIBLE, while false leaves an INVISIBLE view as it is.
     */
    private fun updateVisibility(visible: Boolean) {
        when {
            visible && rootView.visibility != View.VISIBLE -> rootView.visibility = View.VISIBLE
            !visible && rootView.visibility == View.VISIBLE -> rootView.visibility = View.GONE
        }
    }

    override fun onFirstBind() {
        super.onFirstBind()
        playerService?.controlsVisible?.observe(viewScope.lifecycleOwner, visibilityObserver)
    }

    override fun onPlayerBound(item: VideoMeta?) {

    }
}
