/*
 * Adds a ControlsState host, given at construction, for subclasses to read.
 */
package com.ss.android.ugc.mediabox.playerui.componnents.control.seekbar.basic.presenter

import com.ss.android.ugc.mediabox.playerui.state.ControlsState

abstract class HostedPresenter(
    protected val host: ControlsState
) : BasePresenter()
