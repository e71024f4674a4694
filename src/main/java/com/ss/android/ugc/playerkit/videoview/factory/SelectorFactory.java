package com.ss.android.ugc.playerkit.videoview.factory;

import com.ss.android.ugc.lib.video.bitrate.select.strategy.BitrateSelector;
import com.ss.android.ugc.playerkit.session.SessionState;

/**
 * Creates a bitrate selector for a session state.
 */
public interface SelectorFactory {
    /**
     * state may be null when the scene name is empty or has no session.
     */
    BitrateSelector createSelector(SessionState state);
}
