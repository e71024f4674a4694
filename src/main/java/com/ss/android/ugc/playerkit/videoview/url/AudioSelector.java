package com.ss.android.ugc.playerkit.videoview.url;

import com.ss.android.ugc.playerkit.model.AudioUrlSelectResult;
import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType;
import com.ss.android.ugc.playerkit.simapicommon.model.AudioUrlModel;

/**
 * Audio counterpart of VideoSelector, choosing an audio URL per player type.
 */
public interface AudioSelector {
    AudioUrlSelectResult selectAudio(AudioUrlModel audio, PlayerType playerType);
    AudioUrlSelectResult selectAudioWithoutCache(AudioUrlModel audio, PlayerType playerType);
}
