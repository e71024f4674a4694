package com.ss.android.ugc.aweme.tv.profilev2.ui

import android.view.KeyEvent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.AndroidViewModel
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler

/**
 * Abstract base fragment for profile secondary content panes.
 *
 * Provides:
 * - Whether focus switches to the left pane
 * - A content state change callback
 */
abstract class AbsProfileSecondaryFragment<VM : AndroidViewModel, VDB : ViewDataBinding> :
    BaseFragment<VM, VDB>(), KeyEventHandler {
    var onContentStateChangedCallback: ((Boolean) -> Unit)? = null
    /**
     * Every key gets the same result, 1, whatever the key code or event action.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = 1
    /**
     * Defaults to true, so focus moves to the left pane unless a subclass overrides this.
     */
    open val isFocusSwitchToLeftPane: Boolean
        get() = true
}
