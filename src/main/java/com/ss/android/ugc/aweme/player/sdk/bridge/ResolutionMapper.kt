package com.ss.android.ugc.aweme.player.sdk.bridge

import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution
import com.ss.ttvideoengine.Resolution
import com.ss.android.ugc.aweme.video.preload.enginepreloader.ResolutionMapper as GearMapper

/**
 * The player layer's gear mapping, as the bridge classes call it; the mapping itself is the
 * preloader's ResolutionMapper.
 */
object ResolutionMapper {
    @JvmStatic
    fun toPlayerResolution(resolution: Resolution?): PlayerResolution =
        if (resolution == null) PlayerResolution.Undefine else GearMapper.toPlayerResolution(resolution)

    @JvmStatic
    fun toEngineResolution(resolution: PlayerResolution?): Resolution = GearMapper.toResolution(resolution)
}
