/*
 * Contract for picking a SubtitleInfo from a SubtitleModel for a given player type, with a
 * separate variant named as bypassing any cache.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import com.ss.android.ugc.playerkit.model.SubtitleInfo;
import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType;
import com.ss.android.ugc.playerkit.simapicommon.model.SubtitleModel;

public interface AudioSelector {
    SubtitleInfo selectAudio(SubtitleModel audio, PlayerType playerType);
    SubtitleInfo selectAudioWithoutCache(SubtitleModel audio, PlayerType playerType);
}
