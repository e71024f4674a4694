package com.ss.android.ugc.lib.video.bitrate.select.strategy;

import com.ss.android.ugc.lib.video.bitrate.select.model.BitrateSelection;
import com.ss.android.ugc.playerkit.simapicommon.model.BitRate2;

import java.util.List;

/**
 * A rule that picks one gear out of the offered ones (null when there is none).
 */
public interface BitrateSelector {
    BitrateSelection select(List<BitRate2> gears);
}
