package com.ss.android.ugc.playerkit.videoview.factory;

import com.ss.android.ugc.playerkit.session.SessionState;
import com.ss.android.ugc.playerkit.videoview.url.VideoProcessor;

/**
 * Creates a video processor for a session state.
 */
public interface ProcessorFactory {
    /**
     * PlayerManager.getProcessor calls this with a state that may be null.
     */
    VideoProcessor createProcessor(SessionState state);
}
