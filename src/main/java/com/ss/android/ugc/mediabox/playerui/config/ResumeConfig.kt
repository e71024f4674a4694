package com.ss.android.ugc.mediabox.playerui.config

import com.ss.android.ugc.mediabox.playerui.state.ChildFlags

/**
 * The resume-playback settings of a player UI state: PlayerUiLayout hands the state's ChildFlags
 * (visible, enabled) to ResumePlaybackComponent as its config.
 */
typealias ResumeConfig = ChildFlags
